/*
 * String keys for values kept in shared preferences, plus one mutable static int. Receivers and
 * LockService read PARAM_VALID_EDAPPLOCK as 0 or 1 and FORGOT_PSW as a boolean; TimeAndDateSetter
 * reads PARAM_VALID_TIME_FORMATE. Changing a string changes the key, so values saved under the old
 * key are no longer found.
 */
package com.example.screenlock.utils;

public class Constant {
    public static final String LOGIN_TYPE = "login_type";
    public static final String PIN = "pin";
    public static final String PARAM_VALID_EMAIL = "valid_email";
    public static final String PARAM_VALID_PASSWORD = "valid_password";
    /**
     * 0 lets the receivers start and restart the lock services; 1 makes them skip screen events
     * and clear preferences at boot.
     */
    public static final String PARAM_VALID_EDAPPLOCK = "valid_edapplock";
    public static final String PARAM_VALID_SOUND = "param_valid_sound";
    public static final String PARAM_VALID_VIBRATE = "valid_vibrate";
    public static final String PARAM_VALID_SCREEN_ONOFF = "valid_screenonoff";
    /**
     * Holds 0, 8 or a drawable id; LockService reads it by the literal "valid_background", so
     * the value must stay the same.
     */
    public static final String PARAM_VALID_BACKGROUND = "valid_background";
    public static final String PARAM_VALID_POSITION = "valid_position";
    public static final String PARAM_VALID_ANIMATION_POSITION = "valid_animation_position";
    /**
     * 1 selects 12-hour hh:mm in TimeAndDateSetter; any other value gives 24-hour HH:mm.
     */
    public static final String PARAM_VALID_TIME_FORMATE = "valid_timeformate";
    public static final String PARAM_VALID_IVDONE = "param_valid_doneimage";
    public static final String PARAM_VALID_IVDONETHEME = "param_valid_doneimagetheme";
    /**
     * Not final, unlike the other members, so it is shared mutable state that returns to 0 when
     * the process restarts.
     */
    public static int PARAM_VALID_LIST = 0;

    public static final String FIELD_PASS = "pass";
    public static final String FIELD_IS_PASS_AVAILABLE = "pass_availability";

    public static final String FIELD_NUMERIC = "numeric";
    public static final String FIELD_IS_NUMERIC_AVAILABLE = "numeric_availability";

    public static final String FIELD_PATTERN = "pattern";
    public static final String FIELD_IS_PATTERN_AVAILABLE = "patter_availability";

    public static final String FIELD_IS_FROM_LOGIN = "is_frm_login";
    public static final String PARAM_VALID_THEME = "valid_teme";

    public static final String IS_SERVICE_RUNNING = "is_service_running";
    public static final String IS_SERVICE_FIRSTTIME = "is_service_firsttime";
    public static final String IS_DESTROYED = "is_destroyed";
    public static final String IS_SLIDER_DESTROYED = "is_slider_destroyed";
    public static final String SHARED_PREFS = "ApplockPreferences";
    public static final String FILE_NAME = "file_name";
    public static final String LAST_RUNNING_PACKAGE = "last_running_package";
    /**
     * Read as a boolean; when true at boot the receivers clear preferences instead of starting
     * services.
     */
    public static final String FORGOT_PSW = "Forgot_password";
    public static final String IS_FROM_TAB = "isFromTab";
}
