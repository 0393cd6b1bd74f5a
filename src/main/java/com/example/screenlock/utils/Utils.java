/*
 * Reads and writes single settings, opening the shared preference file anew on each call; writes
 * use commit, which stores the change before returning.
 */
package com.example.screenlock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings stored in the Constant.SHARED_PREFS preference file. Strings default to "", ints to 0
 * and booleans to false.
 */
public class Utils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
	}

	public static void saveToUserDefaults(Context context, String key, String value) {
		// Each write is its own edit, so saving two keys takes two commits, and another reader may
		// briefly see only the first.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getFromUserDefaults(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveToUserDefaults1(Context context, String key, int value) {
		// Delegates to the integer methods, so both pairs of names read and write the same keys.
		saveIntegerToUserDefaults(context, key, value);
	}

	public static int getFromUserDefaults1(Context context, String key) {
		return getIntegerFromUserDefaults(context, key);
	}

	public static void saveIntegerToUserDefaults(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static int getIntegerFromUserDefaults(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void saveBooleanToUserDefaults(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBooleanFromUserDefault(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void clearPreference(Context context) {
		// Removes every key at once, after which each getter returns its default.
		prefs(context).edit().clear().commit();
	}
}
