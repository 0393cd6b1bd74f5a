/*
 * Draws patterns by synthetic touch on the real pattern view inside LockPatter and checks what is
 * saved. A pattern must be drawn twice to be kept. The first draw sets the re-enter prompt. A
 * matching second draw saves it under pattern in the AppSession preferences, sets login_type to 1
 * and finishes with RESULT_OK. Three-dot patterns and mismatched re-entries are refused with a
 * toast and leave saved state as it was. draw is also used by LockOverlayTest to unlock the
 * overlay.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.screenlock.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 10: a pattern set from the login options, drawn by touch on the real pattern view. */
@RunWith(RobolectricTestRunner.class)
public class LockPatterTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Drags a finger over the dots numbered 1..9 (row by row) of a laid-out pattern view. */
	public static void draw(View view, int... dots) {
		// Dots are numbered 1 to 9 across rows, and each touch lands in the centre of its cell in
		// a 3 by 3 grid. For dot 8, column (8-1)%3 = 1 and row (8-1)/3 = 2, so x = width*3/6 and y
		// = height*5/6.
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < dots.length; i++) {
			x = view.getWidth() * ((dots[i] - 1) % 3 * 2 + 1) / 6f;
			y = view.getHeight() * ((dots[i] - 1) / 3 * 2 + 1) / 6f;
			// The first dot is a DOWN and later dots are MOVEs, each one millisecond apart in
			// event time.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i,
					i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// The UP is sent at the last dot; with no dots given, only an UP at 0,0 is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, x, y, 0));
		// Idle so whatever the pattern view posts on completion runs before the caller checks.
		ShadowLooper.idleMainLooper();
	}

	private static View patternView(Activity activity) {
		// The pattern view that takes touches is the first child of the locPatter container.
		return ((ViewGroup) activity.findViewById(R.id.locPatter)).getChildAt(0);
	}

	@Test
	public void patternDrawnAndReenteredIsSavedAndTicked() {
		ActivityController<SettingTabActivity> tab = Robolectric.buildActivity(SettingTabActivity.class).setup();
		// A fresh settings tab marks PIN as the selected lock.
		assertEquals(R.drawable.ic_selected_setting, SettingsTest.icon(tab.get(), R.id.rdPin));
		// Tapping the pattern row starts LockPatter, which is then built from that intent.
		tab.get().findViewById(R.id.llPatter).performClick();
		Intent next = shadowOf(tab.get()).getNextStartedActivity();
		LockPatter patter = Robolectric.buildActivity(LockPatter.class, next).setup().get();

		draw(patternView(patter), 1, 4, 7, 8);
		assertEquals("Please Re-Enter Password", ((TextView) patter.findViewById(R.id.lblPatter)).getText().toString());
		draw(patternView(patter), 1, 4, 7, 8);

		assertEquals("1478", app.getSharedPreferences("AppSession", 0).getString("pattern", null));
		assertEquals(1, Utils.getIntegerFromUserDefaults(app, "login_type"));
		assertTrue(patter.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(patter).getResultCode());
		// Pausing and resuming the tab refreshes its icons: pattern selected, PIN not.
		tab.pause().resume();
		assertEquals(R.drawable.ic_selected_setting, SettingsTest.icon(tab.get(), R.id.rdPatter));
		assertEquals(R.drawable.ic_un_selected_setting, SettingsTest.icon(tab.get(), R.id.rdPin));
	}

	@Test
	public void shortPatternAndDifferentReentryAreRefused() {
		LockPatter patter = Robolectric.buildActivity(LockPatter.class).setup().get();
		// Three dots are too few and are refused at once with a toast.
		draw(patternView(patter), 1, 2, 3);
		assertEquals("Password Not Matched.. ", ShadowToast.getTextOfLatestToast());

		// 1236 followed by 1235 is a mismatch, so nothing is saved and LockPatter stays open.
		draw(patternView(patter), 1, 2, 3, 6);
		draw(patternView(patter), 1, 2, 3, 5);
		assertEquals("Password Not Matched.. ", ShadowToast.getTextOfLatestToast());
		assertNull(app.getSharedPreferences("AppSession", 0).getString("pattern", null));
		assertEquals(0, Utils.getIntegerFromUserDefaults(app, "login_type"));
		assertFalse(patter.isFinishing());
	}

	@Test
	public void shortPatternCannotReplaceASavedOne() {
		// An existing pattern 1478 must survive two matching three-dot draws.
		app.getSharedPreferences("AppSession", 0).edit().putString("pattern", "1478").commit();
		LockPatter patter = Robolectric.buildActivity(LockPatter.class).setup().get();
		draw(patternView(patter), 1, 2, 3);
		draw(patternView(patter), 1, 2, 3);
		assertEquals("1478", app.getSharedPreferences("AppSession", 0).getString("pattern", null));
		assertEquals(0, Utils.getIntegerFromUserDefaults(app, "login_type"));
		assertFalse(patter.isFinishing());
	}

	@Test
	public void rightPatternFromLoginOpensSettingsAndStaysOffTheHomeScreen() {
		// With a pattern saved and the login extras set, drawing the right pattern starts
		// SettingTabActivity.
		app.getSharedPreferences("AppSession", 0).edit().putBoolean("patter_availability", true).putString("pattern", "1478").commit();
		Intent login = new Intent(app, LockPatter.class).putExtra("is_frm_login", true).putExtra("isFromTab", true)
				.putExtra("Packagename", app.getPackageName());
		ActivityController<LockPatter> patter = Robolectric.buildActivity(LockPatter.class, login).setup();
		draw(patternView(patter.get()), 1, 4, 7, 8);
		assertEquals(SettingTabActivity.class.getName(),
				shadowOf(patter.get()).getNextStartedActivity().getComponent().getClassName());
		// Pausing and stopping afterwards must start no further activity.
		patter.pause().stop();
		assertNull(shadowOf(patter.get()).getNextStartedActivity());
	}
}
