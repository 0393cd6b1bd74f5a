/*
 * Holds at most one screen wake lock in a static field; acquire drops any earlier lock first, and
 * release does nothing when none is held.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the screen for an incoming push message and lets it sleep again.
 */
public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	@SuppressWarnings("deprecation")
	public static void acquire(Context context) {
		release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Turns the screen on at once and keeps it lit briefly after release.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "screenlock:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
