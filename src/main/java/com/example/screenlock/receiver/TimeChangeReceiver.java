package com.example.screenlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.screenlock.utils.TimeAndDateSetter;

/**
 * Refreshes a clock's time, date and AM/PM views on each TIME_TICK it is registered for.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
	private TextView tvTime, tvDate, tvAmPm;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate, TextView tvAmPm) {
		this.tvTime = tvTime;
		this.tvDate = tvDate;
		this.tvAmPm = tvAmPm;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new TimeAndDateSetter(context, tvTime, tvDate, tvAmPm).setTimeAndDate();
	}
}
