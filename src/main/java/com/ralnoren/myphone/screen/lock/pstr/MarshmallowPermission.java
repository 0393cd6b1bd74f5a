package com.ralnoren.myphone.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission requests (Android 6 and later) for the phone state and external storage.
 */
public class MarshmallowPermission {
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

	private static void request(Activity activity, Context context, String permission, int requestCode) {
		if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
		}
	}
}
