package com.example.screenlock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.service.NLService;
import com.example.screenlock.utils.Utils;

import java.util.List;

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

	/** Hands a system broadcast to the receivers the manifest declares for it, as the system does. */
	static void deliver(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertFalse(receivers.isEmpty());
		for (ResolveInfo receiver : receivers) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		ShadowLooper.idleMainLooper();
	}

	private void boot() throws Exception {
		deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	static void phone(String state) throws Exception {
		deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
	}

	private static String name(Intent intent) {
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@After
	public void endCall() {
		IncomingCallInterceptor.flag = false;
	}

	@Test
	public void bootStartsTheThreeServices() throws Exception {
		boot();
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(LockScreenService.class.getName(), name(shadowOf(app).getNextStartedService()));
		assertEquals(NLService.class.getName(), name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void bootWipesSettingsWhenPasswordForgottenOrLockOff() throws Exception {
		Utils.saveToUserDefaults(app, "pin", "1234");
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
	public void ringingStopsTheLockAndIdleStartsIt() throws Exception {
		phone(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStoppedService()));
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		assertEquals(LockService.class.getName(), name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void callsLeaveTheLockAloneWhileItIsOff() throws Exception {
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
		phone(TelephonyManager.EXTRA_STATE_RINGING);
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		assertNull(shadowOf(app).getNextStoppedService());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
