/*
 * Drives the theme grid opened from drawer row 3 and checks what a chosen theme leaves behind.
 * askFor clicks a grid cell and returns the confirm dialog it raises. marked reads the tick on a
 * freshly built cell, and state reads the four saved theme and background values. The test answers
 * No and then Yes on the same cell. Afterwards it builds Splash and ConfirmLockActivity to see
 * that their keypads and backgrounds take the saved theme.
 */
package com.example.screenlock.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.ConfirmLockActivity;
import com.ralnoren.myphone.screen.lock.pstr.MainActivity;
import com.ralnoren.myphone.screen.lock.pstr.MainActivityDrawerTest;
import com.ralnoren.myphone.screen.lock.pstr.R;
import com.ralnoren.myphone.screen.lock.pstr.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 6: drawer entry "Change Theme", its confirm dialog, and the PIN keys that follow it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeThemeTest {

	/**
	 * Reads the four preference values a theme choice writes, always in the same order, so two
	 * snapshots can be compared element by element.
	 */
	static int[] state(Activity a) {
		int[] keys = new int[4];
		String[] names = { "valid_teme", "param_valid_doneimagetheme", "valid_background", "param_valid_doneimage" };
		for (int i = 0; i < 4; i++) {
			keys[i] = Utils.getFromUserDefaults1(a, names[i]);
		}
		return keys;
	}

	/**
	 * Passing null as the recycled view makes the adapter build a new cell, so the tick reflects
	 * the adapter's current selection rather than an older view.
	 */
	static boolean marked(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.ivdonetheme).getVisibility() == View.VISIBLE;
	}

	/**
	 * The position doubles as the row id. Each call raises a new dialog, and the latest one is
	 * returned so the caller can press one of its buttons.
	 */
	static AlertDialog askFor(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void yesSavesTheThemeAndThePinKeysFollowItNoChangesNothing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityDrawerTest.pick(main, 3);
		GridView grid = (GridView) main.findViewById(R.id.themegrid);
		assertEquals(6, grid.getAdapter().getCount());
		// Snapshot taken before any answer, for comparison after No.
		int[] before = state(main);

		askFor(grid, 2).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs anything the click posted before the values are read.
		ShadowLooper.idleMainLooper();
		// The arrays are compared through toString because assertEquals on two int arrays would
		// compare references, not contents.
		assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(state(main)));
		// With no choice made, cell 0 carries the tick.
		assertEquals(true, marked(grid, 0));

		askFor(grid, 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Yes on position 2 stores 2 as both theme indices and bg3 as the background, so the
		// zero-based position maps to resources numbered one higher.
		assertEquals(java.util.Arrays.toString(new int[] { 2, 2, R.drawable.bg3, 2 }), java.util.Arrays.toString(state(main)));
		assertEquals(true, marked(grid, 2));
		assertEquals(false, marked(grid, 0));

		// Both PIN screens are built only after the choice is saved, so they are created with the
		// new theme in place.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Bundle pin = new Bundle();
		pin.putString("Pin", "1234");
		ConfirmLockActivity confirm = Robolectric.buildActivity(ConfirmLockActivity.class,
				new Intent().putExtras(pin)).setup().get();
		for (Activity pad : new Activity[] { splash, confirm }) {
			for (int key : new int[] { R.id.lout_num1, R.id.lout_num0, R.id.lout_numback, R.id.lout_clear }) {
				// Every sampled key, digits, back and clear alike, uses the theme3 pressed
				// drawable.
				assertEquals(R.drawable.theme3_press, Shadows.shadowOf(pad.findViewById(key).getBackground()).getCreatedFromResId());
			}
			assertEquals(R.drawable.bg3, PreviewTest.backgroundOf(pad.findViewById(R.id.lout_main_passcode)));
		}
	}
}
