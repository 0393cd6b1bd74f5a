/*
 * Creates LockService, finds the pager it adds to the window manager, and drives it as a user
 * would. The tests slide the options panel, type PIN digits, draw a pattern, and tap the forgot
 * link and the bluetooth toggle. start, windows and type are also used by NotificationListTest and
 * TimeTickTest. start must run first, since it sets service, wm and pager for the other helpers.
 * Unlocking is detected through Robolectric's stopped-service queue, which stopped reads.
 */
package com.example.screenlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.LockPatterTest;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 11: the lock overlay that LockService adds to the window manager. */
@RunWith(RobolectricTestRunner.class)
public class LockOverlayTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by start; windows, type, dot and the tests rely on these fields.
	 */
	private ServiceController<LockService> service;
	private WindowManager wm;
	ViewPager pager;

	/** Starts LockService and finds its overlay, laid out by its window once the looper idles. */
	public ViewPager start() {
		service = Robolectric.buildService(LockService.class).create();
		wm = (WindowManager) service.get().getSystemService(Context.WINDOW_SERVICE);
		// The overlay is taken to be the last view added to the window manager.
		pager = (ViewPager) windows().get(windows().size() - 1);
		// Idling lets queued layout and setup work run before callers look inside the pager.
		ShadowLooper.idleMainLooper();
		return pager;
	}

	List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	void type(String digits) {
		for (char c : digits.toCharArray()) {
			// Each character is looked up as a resource id named lout_num plus that character, so
			// '4' clicks lout_num4. Only characters with such an id map to keys.
			pager.findViewById(app.getResources().getIdentifier("lout_num" + c, "id", app.getPackageName())).performClick();
		}
	}

	/**
	 * Consumes one entry of the stopped-service queue and returns true only if that entry is
	 * LockService.
	 */
	private boolean stopped() {
		android.content.Intent stop = shadowOf(app).getNextStoppedService();
		return stop != null && stop.getComponent().getClassName().equals(LockService.class.getName());
	}

	@Test
	public void overlayShowsSliderAndRightPinRemovesIt() {
		Utils.saveToUserDefaults(app, "pin", "1234");
		start();
		// The pager opens on page 1, not page 0.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(((TextView) pager.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
		// The date text is a weekday, a month name and a day number, such as Monday, March 5.
		assertTrue(((TextView) pager.findViewById(R.id.tvDate)).getText().toString().matches("\\w+day, \\w+ \\d+"));
		View panel = pager.findViewById(R.id.otherOptions);
		pager.findViewById(R.id.up_image).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		pager.findViewById(R.id.down_image).performClick();
		// The panel is hidden only after the looper advances one second, so the hide is delayed
		// rather than immediate.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, panel.getVisibility());

		// The right PIN stops LockService; destroying the service then removes the pager from the
		// window manager.
		type("1234");
		assertTrue(stopped());
		service.destroy();
		assertFalse(windows().contains(pager));
	}

	/**
	 * Reads which drawable resource the dot's bitmap was decoded from.
	 */
	private int dot(int id) {
		ImageView dot = (ImageView) pager.findViewById(id);
		return shadowOf(((android.graphics.drawable.BitmapDrawable) dot.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void wrongPinClearsDotsAndForgotLinkSetsFlag() {
		Utils.saveToUserDefaults(app, "pin", "1234");
		start();
		// After three of four digits the third dot is filled. A wrong fourth digit resets the
		// dots, which is checked on dot 1, and nothing is stopped.
		type("123");
		assertEquals(R.drawable.dot_fill, dot(R.id.img_dot3));
		type("9");
		assertEquals(R.drawable.dot_open, dot(R.id.img_dot1));
		assertNull(shadowOf(app).getNextStoppedService());
		pager.findViewById(R.id.tv_forgot).performClick();
		assertTrue(Utils.getBooleanFromUserDefault(app, "Forgot_password"));
	}

	@Test
	public void patternPageUnlocksOnlyWithSavedPattern() {
		// login_type 1 selects the pattern lock. The saved pattern 1478 uses the dot numbering of
		// LockPatterTest.draw.
		Utils.saveIntegerToUserDefaults(app, "login_type", 1);
		app.getSharedPreferences("AppSession", 0).edit().putString("pattern", "1478").commit();
		start();
		View view = ((ViewGroup) pager.findViewById(R.id.locPatter)).getChildAt(0);
		// 1236 is refused with a toast and leaves the service running; 1478 unlocks.
		LockPatterTest.draw(view, 1, 2, 3, 6);
		assertEquals("Password Not Matched, Please Try Again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStoppedService());
		LockPatterTest.draw(view, 1, 4, 7, 8);
		assertTrue(stopped());
	}

	@Test
	public void bluetoothToggleDoesNothingWithoutBluetooth() {
		// With bluetooth unsupported, clicking the toggle must not leave it selected.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		start();
		View bluetooth = pager.findViewById(R.id.bluetooth);
		bluetooth.performClick();
		assertFalse(bluetooth.isSelected());
	}
}
