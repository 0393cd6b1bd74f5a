/*
 * Asks for two dangerous permissions through the runtime dialog, and sends the user to the system
 * screen for writing settings. Answers to the dialogs arrive in the calling activity's
 * onRequestPermissionsResult under the request codes below.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests (Android 6 and later) for the phone state, external storage and
 * system settings.
 */
public class MarshmallowPermission {
	/**
	 * These request codes tell the two permission answers apart.
	 */
	public static final int PHONE_STATE_PERMISSION_REQUEST_CODE = 1;
	public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;

	public static void readPhoneStatePermission(Activity activity) {
		request(activity, activity, android.Manifest.permission.READ_PHONE_STATE,
				PHONE_STATE_PERMISSION_REQUEST_CODE);
	}

	public static void readExternalStoragePermission(Activity activity, Context context) {
		request(activity, context, android.Manifest.permission.READ_EXTERNAL_STORAGE,
				EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
	}

	/** True when system settings may be written; otherwise opens the screen that grants it. */
	public static boolean writeSettingsPermission(Activity activity) {
		// Before Android 6 the settings permission is granted at install, so no check is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
			return true;
		}
		activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
		// The user's choice on that screen is not reported here, so callers must check again
		// later.
		return false;
	}

	private static void request(Activity activity, Context context, String permission, int requestCode) {
		// An already granted permission shows no dialog and produces no result callback.
		if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
		}
	}
}
