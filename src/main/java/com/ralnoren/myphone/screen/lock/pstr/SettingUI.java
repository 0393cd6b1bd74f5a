package com.ralnoren.myphone.screen.lock.pstr;

import android.widget.ProgressBar;

/**
 * Shared look of the app's progress bars.
 */
public class SettingUI {

	/** Makes the bar spin without a set end, as the exit screen's loading sign. */
	public static void settingProgressbar(ProgressBar progressBar) {
		progressBar.setIndeterminate(true);
	}
}
