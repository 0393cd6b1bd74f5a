package com.ralnoren.myphone.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.screenlock.fragment.SettingFragment;
import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.service.NLService;
import com.example.screenlock.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 9: SettingFragment (drawer entry "Settings") and SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static int icon(Activity a, int id) {
		return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String label(Activity a) {
		return ((TextView) a.findViewById(R.id.tvscreen)).getText().toString();
	}

	/** Opens the screen-off timeout dialog, picks the given row (none if -1), presses Ok. */
	static void timeout(Activity a, int row) {
		a.findViewById(R.id.laout_screen_onoff).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		assertEquals(Utils.getIntegerFromUserDefaults(a, "valid_position"), list.getCheckedItemPosition());
		if (row >= 0) {
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static String services(boolean started) {
		ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
		String names = "";
		for (Intent i; (i = started ? app.getNextStartedService() : app.getNextStoppedService()) != null;) {
			names += i.getComponent().getShortClassName() + " ";
		}
		return names;
	}

	@Test
	public void settingsScreensSaveEachChoice() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivityDrawerTest.pick(main, 6) instanceof SettingFragment);
		main.findViewById(R.id.lout_edapplock).performClick();
		assertEquals(1, Utils.getFromUserDefaults1(main, "valid_edapplock"));
		assertEquals(R.drawable.ic_unlock, icon(main, R.id.ivlockunlock));
		main.findViewById(R.id.lout_edapplock).performClick();
		assertEquals(0, Utils.getFromUserDefaults1(main, "valid_edapplock"));
		assertEquals(R.drawable.ic_lock, icon(main, R.id.ivlockunlock));
		main.findViewById(R.id.lout_vibrate).performClick();
		assertEquals(1, Utils.getFromUserDefaults1(main, "valid_vibrate"));
		assertEquals(R.drawable.toggle_off, icon(main, R.id.vibrate));

		assertEquals("30 sec", label(main));
		timeout(main, 3);
		assertEquals(3, Utils.getIntegerFromUserDefaults(main, "valid_position"));
		assertEquals(300000, Utils.getIntegerFromUserDefaults(main, "valid_screenonoff"));
		assertEquals(300000, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals("5 min", label(main));

		main.findViewById(R.id.lout_LoginOption).performClick();
		assertEquals(SettingTabActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.lout_rate).performClick();
		Intent rate = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + main.getPackageName(),
				rate.getAction() + " " + rate.getDataString());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		services(true);
		settings.findViewById(R.id.lout_edapplock).performClick();
		assertEquals(1, Utils.getFromUserDefaults1(settings, "valid_edapplock"));
		String three = LockService.class.getName() + " " + LockScreenService.class.getName() + " " + NLService.class.getName() + " ";
		assertEquals(three, services(false));
		settings.findViewById(R.id.lout_edapplock).performClick();
		assertEquals(0, Utils.getFromUserDefaults1(settings, "valid_edapplock"));
		assertEquals(three, services(true));
		timeout(settings, 4);
		assertEquals(600000, Settings.System.getInt(settings.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals("10 min", label(settings));
		settings.findViewById(R.id.backbtn).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void settingActivityStartsFromTheSavedChoices() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		Utils.saveToUserDefaults1(app, "valid_edapplock", 1);
		Utils.saveToUserDefaults1(app, "valid_vibrate", 1);
		Utils.saveIntegerToUserDefaults(app, "valid_position", 2);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(R.drawable.ic_unlock, icon(settings, R.id.ivlockunlock));
		assertEquals("2 min", label(settings));
		timeout(settings, -1);
		assertEquals("2 min", label(settings));
		Shadows.shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
				android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
		timeout(settings, 3);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, Shadows.shadowOf(settings).getNextStartedActivity().getAction());
		settings.findViewById(R.id.lout_vibrate).performClick();
		assertEquals(0, Utils.getFromUserDefaults1(settings, "valid_vibrate"));
		settings.findViewById(R.id.lout_edapplock).performClick();
		assertEquals(0, Utils.getFromUserDefaults1(settings, "valid_edapplock"));
		assertEquals(R.drawable.ic_lock, icon(settings, R.id.ivlockunlock));
	}
}
