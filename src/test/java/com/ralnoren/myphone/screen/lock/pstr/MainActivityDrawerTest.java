/*
 * Builds MainActivity and checks its drawer and the permission screens it asks for at start. pick
 * clicks a drawer row and returns the fragment then in content_frame; ChangeThemeTest and
 * ChangePasswordTest share it. The first test drains every activity started at launch before using
 * the drawer. This keeps the permission requests apart from activities the drawer starts later.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.example.screenlock.fragment.ChangeBackgroundFragment;
import com.example.screenlock.fragment.ChangeThemeFragment;
import com.example.screenlock.fragment.ScreenPreviewFragment;
import com.example.screenlock.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Job 3: MainActivity's drawer and its permission requests. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDrawerTest {

	public static Fragment pick(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.left_drawer);
		// The row's position also serves as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Pending transactions are run so the new fragment is in place before it is looked up.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void drawerShowsEachScreenAndPermissionsAreAsked() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(main);
		List<String> asked = new ArrayList<String>();
		// Drains the started-activity queue and records each request as its action and data
		// string, with null when there is no data.
		for (Intent i; (i = shadow.getNextStartedActivity()) != null;) {
			asked.add(i.getAction() + " " + i.getDataString());
		}
		assertTrue(asked.contains("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS null"));
		// The overlay request names this package in a package: URI.
		assertTrue(asked.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:" + main.getPackageName()));

		ListView list = (ListView) main.findViewById(R.id.left_drawer);
		// The drawer has seven rows. Rows 1 to 6 carry the titles checked below, and row 0 is not
		// checked.
		assertEquals(7, list.getAdapter().getCount());
		String[] titles = { "ScreenLock Preview", "Change Password", "Change Theme", "Change Background",
				"Unlock Animation", "Settings" };
		for (int i = 1; i <= 6; i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvOption);
			assertEquals(titles[i - 1], title.getText().toString());
		}
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ScreenPreviewFragment);
		assertTrue(pick(main, 3) instanceof ChangeThemeFragment);
		assertTrue(pick(main, 4) instanceof ChangeBackgroundFragment);
		assertTrue(pick(main, 6) instanceof SettingFragment);
		assertTrue(pick(main, 1) instanceof ScreenPreviewFragment);
		// Row 5 keeps the preview fragment and shows a dialog.
		assertTrue(pick(main, 5) instanceof ScreenPreviewFragment);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Row 2 starts Splash for a result rather than swapping fragments.
		pick(main, 2);
		assertEquals(Splash.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void grantedPermissionsAreNotAskedAgain() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Listing NLService as an enabled listener and allowing overlays makes both permissions
		// count as granted, so nothing is started.
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				app.getPackageName() + "/com.example.screenlock.service.NLService");
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}
}
