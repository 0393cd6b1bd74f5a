package com.example.screenlock.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 12: while LockScreenService runs, screen off/on starts the lock overlay. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
	}

	private String nextStarted() {
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Before
	public void startScreenService() {
		Robolectric.buildService(LockScreenService.class).create();
	}

	@After
	public void endCall() {
		IncomingCallInterceptor.flag = false;
	}

	@Test
	public void screenOffAndOnStartTheLock() {
		send(Intent.ACTION_SCREEN_OFF);
		assertEquals(LockService.class.getName(), nextStarted());
		send(Intent.ACTION_SCREEN_ON);
		assertEquals(LockService.class.getName(), nextStarted());
	}

	@Test
	public void noLockWhileLockIsOffOrACallRings() throws Exception {
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
		send(Intent.ACTION_SCREEN_OFF);
		assertNull(nextStarted());

		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 0);
		BootAndCallTest.phone(TelephonyManager.EXTRA_STATE_RINGING);
		send(Intent.ACTION_SCREEN_ON);
		assertNull(nextStarted());
	}
}
