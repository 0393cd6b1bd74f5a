/*
 * Registers a second app with an icon and a launcher activity, posts one of its notifications
 * through NLService's shadow, and opens the lock overlay to see it listed. Tapping the row and
 * then typing the right PIN must launch that app's launcher activity. The package manager setup,
 * the saved PIN and the posted notification therefore all exist before the overlay starts.
 */
package com.example.screenlock.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 15: the overlay lists NLService's notifications; a tapped row's app opens after unlock. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tappedNotificationOpensItsAppAfterRightPin() {
		ComponentName chat = new ComponentName("org.chat", "org.chat.Main");
		// The package gets an icon and a MAIN/LAUNCHER activity so that a launch intent for it can
		// be resolved.
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.setApplicationIcon("org.chat", new ColorDrawable(Color.BLUE));
		pm.addActivityIfNotPresent(chat);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(chat, launcher);
		Utils.saveToUserDefaults(app, "pin", "1234");

		// The listener is created before the overlay so the active notification, id 7, is there
		// when the list is filled.
		NLService listener = Robolectric.buildService(NLService.class).create().get();
		Notification posted = new Notification.Builder(app).setContentTitle("Anna")
				.setContentText("Lunch?").setSmallIcon(R.drawable.ic_lock).build();
		((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification("org.chat", 7, posted);

		LockOverlayTest overlay = new LockOverlayTest();
		ViewPager pager = overlay.start();
		ListView list = (ListView) pager.findViewById(R.id.listview);
		// One posted notification gives one row, and its title and text each come back with a
		// trailing space.
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("Anna ", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("Lunch? ", ((TextView) row.findViewById(R.id.description)).getText().toString());

		// Tapping the row moves the pager to page 0. The launch happens only once the right PIN is
		// typed.
		row.performClick();
		assertEquals(0, pager.getCurrentItem());
		overlay.type("1234");
		// The started activity is the launcher activity registered above.
		assertEquals(chat, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
