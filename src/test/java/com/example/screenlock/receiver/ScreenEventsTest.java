/*
 * Creates LockScreenService before each test and sends screen off and on broadcasts. Each must
 * start LockService, unless the lock is switched off or a call is ringing. Broadcasts and service
 * name lookups reuse BootAndCallTest's helpers.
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
import com.example.screenlock.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: while LockScreenService runs, screen off/on starts the lock overlay. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startScreenService() {
		// The service is created fresh for each test so its reaction to the screen broadcasts can
		// be observed.
		Robolectric.buildService(LockScreenService.class).create();
	}

	@After
	public void endCall() {
		// Clears the static call flag, which the ringing broadcast below may leave set, so later
		// tests are not affected.
		IncomingCallInterceptor.flag = false;
	}

	@Test
	public void screenOffAndOnStartTheLock() {
		// Screen off and screen on each start LockService, adding one entry each to the started
		// queue.
		BootAndCallTest.deliver(new Intent(Intent.ACTION_SCREEN_OFF));
		assertEquals(LockService.class.getName(), BootAndCallTest.name(shadowOf(app).getNextStartedService()));
		BootAndCallTest.deliver(new Intent(Intent.ACTION_SCREEN_ON));
		assertEquals(LockService.class.getName(), BootAndCallTest.name(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void noLockWhileLockIsOffOrACallRings() {
		// valid_edapplock 1 switches the lock off, so screen off starts nothing.
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 1);
		BootAndCallTest.deliver(new Intent(Intent.ACTION_SCREEN_OFF));
		assertNull(BootAndCallTest.name(shadowOf(app).getNextStartedService()));

		// The lock is switched back on, but a ringing call then blocks the screen-on start.
		Utils.saveIntegerToUserDefaults(app, "valid_edapplock", 0);
		BootAndCallTest.phone(TelephonyManager.EXTRA_STATE_RINGING);
		BootAndCallTest.deliver(new Intent(Intent.ACTION_SCREEN_ON));
		assertNull(BootAndCallTest.name(shadowOf(app).getNextStartedService()));
	}
}
