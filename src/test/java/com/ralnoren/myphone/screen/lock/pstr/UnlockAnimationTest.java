package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.example.screenlock.fragment.ScreenPreviewFragment;
import com.example.screenlock.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: drawer entry "Unlock Animation" and its single-choice dialog. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAnimationTest {

	static ListView open(MainActivity main) {
		assertTrue(MainActivityDrawerTest.pick(main, 5) instanceof ScreenPreviewFragment);
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	@Test
	public void dialogPreselectsTheSavedAnimationAndSavesANewOne() {
		Utils.saveIntegerToUserDefaults(RuntimeEnvironment.getApplication(), "valid_animation_position", 3);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = open(main);
		assertEquals(12, list.getAdapter().getCount());
		assertEquals(3, list.getCheckedItemPosition());
		list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
		assertEquals(7, Utils.getIntegerFromUserDefaults(main, "valid_animation_position"));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(7, open(main).getCheckedItemPosition());
	}
}
