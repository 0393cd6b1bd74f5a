/*
 * Calls GcmMainClass.getgcm from a plain Activity and checks four things: the static fields it
 * fills, registration with GCMRegistrar, the screen wake on a message broadcast, and the offline
 * alert. Results live in static fields and in GCMRegistrar's stored state, so tests reset or rely
 * on them explicitly. The second test depends on the order of its three calls: first registration,
 * then server registration, then the no-network case.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Job 17: GcmMainClass.getgcm, the public push registration call, from an Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmMainClassTest {

	@Test
	public void getgcmGathersTheDataRegistersAndAMessageWakesTheScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// One account, a SIM country and a device id give getgcm a value to collect for each
		// field.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("owner@example.com", "com.google"));
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimCountryIso("nl");
		shadowOf(phone).setDeviceId("356938035643809");

		GcmMainClass.getgcm(activity);
		assertEquals("owner@example.com", GcmMainClass.email);
		assertEquals("com.google", GcmMainClass.acc_type);
		assertEquals("Screen Lock", GcmMainClass.name);
		assertEquals(activity.getPackageName(), GcmMainClass.package_name);
		assertEquals("nl", GcmMainClass.track_country);
		assertEquals("356938035643809", GcmMainClass.DeviceId);
		// The registration id is prefixed with the sender id.
		assertTrue(GCMRegistrar.getRegistrationId(activity).startsWith("YOUR_GCM_SENDER_ID:"));

		// A message broadcast wakes the screen: the latest wake lock was acquired exactly once and
		// is already released.
		activity.sendBroadcast(new Intent("com.frontlink.DISPLAY_MESSAGE").putExtra("message", "hello"));
		ShadowLooper.idleMainLooper();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertFalse(lock.isHeld());
	}

	@Test
	public void secondCallRegistersOnTheServerAndOfflineAlerts() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GcmMainClass.email = null; // no account on this device
		// Without an account, the first call leaves the app unregistered on the server. With no
		// device id set, DeviceId falls back to not available.
		GcmMainClass.getgcm(activity);
		assertFalse(GCMRegistrar.isRegisteredOnServer(activity));
		assertEquals("not available", GcmMainClass.DeviceId);

		// The second call registers on the server asynchronously. The loop therefore polls up to
		// 100 times at 50 ms, about five seconds, and idles the main looper between checks so
		// posted callbacks run.
		GcmMainClass.getgcm(activity);
		for (int i = 0; i < 100 && !GCMRegistrar.isRegisteredOnServer(activity); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(GCMRegistrar.isRegisteredOnServer(activity));

		// Removing the active network makes the next call show the Internet Connection Error
		// dialog instead.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GcmMainClass.getgcm(activity);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Internet Connection Error", shadowOf(alert).getTitle());
		assertEquals("Please connect to working Internet connection", shadowOf(alert).getMessage());
	}
}
