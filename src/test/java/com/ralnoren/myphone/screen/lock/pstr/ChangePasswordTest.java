/*
 * Walks the password change path across three activities built one by one. The drawer starts
 * Splash for a result, and Splash starts ConfirmLockActivity for a result. Separately built
 * activities are not linked, so each result is passed back by hand with receiveResult. A
 * mismatched confirmation keeps the old PIN and clears the typed digits. A matching one saves the
 * new PIN, switches login_type to 0 and ends back on the preview.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.screenlock.fragment.ScreenPreviewFragment;
import com.example.screenlock.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Job 5: drawer entry "Change Password" -> Splash -> ConfirmLockActivity -> preview. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	@Test
	public void newPinIsConfirmedSavedAndPreviewComesBack() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Utils.saveToUserDefaults(app, "pin", "1234");
		// login_type 1 is set first so the test can see the PIN change reset it to 0.
		Utils.saveIntegerToUserDefaults(app, "login_type", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drawer row 2 opens Splash for a result, with is_from_drawer set.
		MainActivityDrawerTest.pick(main, 2);
		Intent toSplash = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
		assertTrue(toSplash.getBooleanExtra("is_from_drawer", false));

		Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
		PinScreensTest.type(splash, "5678");
		ShadowActivity splashShadow = Shadows.shadowOf(splash);
		Intent toConfirm = splashShadow.getNextStartedActivityForResult().intent;
		assertEquals(ConfirmLockActivity.class.getName(), toConfirm.getComponent().getClassName());

		ConfirmLockActivity confirm = Robolectric.buildActivity(ConfirmLockActivity.class, toConfirm).setup().get();
		// 5670 differs from 5678 in its last digit, so the saved PIN stays 1234 and passcode is
		// emptied for a retry.
		PinScreensTest.type(confirm, "5670");
		assertEquals("1234", Utils.getFromUserDefaults(app, "pin"));
		assertEquals("", confirm.passcode);
		PinScreensTest.type(confirm, "5678");
		assertEquals("5678", Utils.getFromUserDefaults(app, "pin"));
		assertEquals(0, Utils.getIntegerFromUserDefaults(app, "login_type"));
		assertTrue(confirm.isFinishing());

		// Splash finishes once it receives the confirm screen's result code. MainActivity then
		// shows the preview fragment again and stays open.
		splashShadow.receiveResult(toConfirm, Shadows.shadowOf(confirm).getResultCode(), null);
		assertTrue(splash.isFinishing());
		Shadows.shadowOf(main).receiveResult(toSplash, splashShadow.getResultCode(), null);
		// Runs the fragment transaction the result triggered before the fragment is looked up.
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScreenPreviewFragment);
		assertFalse(main.isFinishing());
	}
}
