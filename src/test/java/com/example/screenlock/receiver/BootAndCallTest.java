/*
 * Sends boot and phone-state broadcasts through the application and checks which services get
 * started or stopped. deliver is the shared entry point, also used by ScreenEventsTest; it idles
 * the main looper so receivers have run before the checks. name turns a started or stopped intent
 * into a class name, or null. Each started or stopped service is popped from Robolectric's queue
 * in order, so consecutive getNext calls read successive events.
 */
package com.example.screenlock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.service.NLService;
import com.example.screenlock.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 13 and 14: boot starts or wipes the lock; a ringing call stops it until idle. */
@RunWith(RobolectricTestRunner.class)
public class BootAndCallTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends a system broadcast as the system does; the host hands it to the manifest's receivers. */
	static void deliver(Intent intent) {
		// Idling afterwards runs the receivers the broadcast queued on the main thread.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	private void boot() {
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	static void phone(String state) {
		deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
	}

	/**
	 * Returns null when the queue is empty, so assertNull can check that nothing was started or
	 * stopped.
	 */
	static String name(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/**
	 * IncomingCallInterceptor.flag is static, so it is cleared after each test to keep one test's
	 * call state from leaking into the next.
	 */
	@After
	public void endCall() {
		IncomingCallInterceptor.flag = false;
	}

	@Test
	public void bootStartsTheThreeServices() {
		// A saved PIN is enough for boot to start the lock; the three services come out in this
		// order.
		Utils.saveToUserDefaults(app, "pin", "1234");
		boot();
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(NLService.class.getName(), name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void bootWipesSettingsWhenPasswordForgottenOrLockOff() {
		Utils.saveToUserDefaults(app, "pin", "1234");
		// Two cases run in one test: a forgotten password, then the lock switched off with
		// valid_edapplock 1. Each boot clears the PIN to an empty string and starts no service.
		Utils.saveBooleanToUserDefaults(app, "Forgot_password", true);
		boot();
		assertEquals("", Utils.getFromUserDefaults(app, "pin"));
		assertNull(shadowOf(app).getNextStartedService());

		Utils.saveToUserDefaults(app, "pin", "1234");
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
		boot();
		assertEquals("", Utils.getFromUserDefaults(app, "pin"));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void ringingStopsTheLockAndIdleStartsIt() {
		// RINGING stops LockService and IDLE starts it again.
		phone(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void callsLeaveTheLockAloneWhileItIsOff() {
		// With valid_edapplock 1, neither call state stops or starts LockService.
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
		phone(TelephonyManager.EXTRA_STATE_RINGING);
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		assertNull(shadowOf(app).getNextStoppedService());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
