/*
 * Static wrapper around a private SharedPreferences file named "AppSession" holding strings and
 * booleans. setContext must run before any other method; until then preferences is null, each
 * method catches the resulting exception, setters do nothing and getters return "" or false.
 * Writes use commit, which writes synchronously on the calling thread.
 */
package com.example.screenlock.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ApplicationSesion {
    private static String TAG = ApplicationSesion.class.getName();
    private static SharedPreferences preferences;

    public static void setContext(Context context) {
        // Calling again re-fetches the same named file through the new context.
        preferences = context.getSharedPreferences("AppSession",
                Context.MODE_PRIVATE);
    }

    public static void setToPreference(String field, String value) {
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putString(field, value);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFromPreference(String field) {
        String token = "";
        try {
            // A missing key yields "", the same as a stored empty string.
            token = preferences.getString(field, "");
        } catch (Exception e) {
            Log.e(TAG, "getFromPreference");
        }
        return token;
    }

    public static void setBooleanToPreference(String field, boolean flag) {
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(field, flag);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBooleanFromPreference(String field) {
        boolean isFlag = false;
        try {
            // A missing key yields false, the same as a stored false.
            isFlag = preferences.getBoolean(field, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFlag;
    }

    public static void clearAllFromPreference() {
        try {
            // Clears every key in AppSession only; other preference files are untouched.
            preferences.edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void removeFromPreference(String field) {
        try {
            preferences.edit().remove(field).commit();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
