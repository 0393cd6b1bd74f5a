package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the PIN is set on the first start and checked on later starts. */
@RunWith(RobolectricTestRunner.class)
public class PinScreensTest {
	private static final int[] KEYS = { R.id.lout_num0, R.id.lout_num1, R.id.lout_num2, R.id.lout_num3,
			R.id.lout_num4, R.id.lout_num5, R.id.lout_num6, R.id.lout_num7, R.id.lout_num8, R.id.lout_num9 };

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void grantAskedPermissions() {
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			activity.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	@Test
	public void firstStartAsksTwiceAndSavesTheConfirmedPin() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		type(splash, "1234");
		Intent confirm = shadowOf(splash).getNextStartedActivityForResult().intent;
		assertEquals(ConfirmLockActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("1234", confirm.getStringExtra("Pin"));

		ConfirmLockActivity again = Robolectric.buildActivity(ConfirmLockActivity.class, confirm).setup().get();
		type(again, "1243");
		assertNotNull(again.findViewById(R.id.shakelayout).getAnimation());
		assertEquals("", again.passcode);
		assertEquals("", Utils.getFromUserDefaults(app, "pin"));

		Utils.saveIntegerToUserDefaults(app, "login_type", 1);
		type(again, "1234");
		assertEquals("1234", Utils.getFromUserDefaults(app, "pin"));
		assertEquals(0, Utils.getIntegerFromUserDefaults(app, "login_type"));
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void laterStartChecksThePinAndKeysEditTheEntry() {
		Utils.saveToUserDefaults(app, "pin", "1234");
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("Enter Passcode", ((TextView) splash.findViewById(R.id.txt_enter_password)).getText().toString());

		type(splash, "9999");
		assertEquals("Incorrect password...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivityForResult());
		type(splash, "5");
		assertEquals("5", splash.passcode);

		splash.findViewById(R.id.lout_clear).performClick();
		type(splash, "129");
		splash.findViewById(R.id.lout_numback).performClick();
		assertEquals("12", splash.passcode);
		type(splash, "34");
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
