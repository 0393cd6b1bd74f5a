/*
 * Fills three text views with the current time, a date and an AM/PM marker. The caller builds it
 * once with the views and calls setTimeAndDate whenever the display should refresh; nothing here
 * schedules updates. The time pattern follows the stored PARAM_VALID_TIME_FORMATE flag.
 */
package com.example.screenlock.utils;

import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeAndDateSetter {
    private TextView tvTime, tvDate, tvAmPm;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Sunday is 1 there; months are indexed by
     * Calendar.MONTH, which is already 0-based.
     */
    private String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    Context mContext;

    public TimeAndDateSetter(Context context, TextView tvTime, TextView tvDate, TextView tvAmPm) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.tvAmPm = tvAmPm;
        mContext=context;
    }

    public void setTimeAndDate() {
        try {
            // tvAmPm is not in this check, so a null tvAmPm throws inside the try, is caught
            // below, and the date text is then left unset.
            if (tvTime != null && tvDate != null) {
                Calendar currentTime = Calendar.getInstance();

                int day = 0, mm = 0, amPm = 0;

                // Both formatters use the default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat("hh:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String time = "";
                // Flag 1 shows 14:05 as 02:05; any other value shows 14:05.
                if (Utils.getFromUserDefaults1(mContext, Constant.PARAM_VALID_TIME_FORMATE) == 1) {
                    long now = System.currentTimeMillis();
                    currentTime.setTimeInMillis(now);
                    time = format.format(currentTime.getTime());
                } else {
                    long now = System.currentTimeMillis();
                    currentTime.setTimeInMillis(now);
                    time = sdf.format(currentTime.getTime());
                }
                mm = currentTime.get(Calendar.MINUTE);

                int dayOfWeek = currentTime.get(Calendar.DAY_OF_WEEK);
                String dayName = days[dayOfWeek - 1];

                day = currentTime.get(Calendar.DAY_OF_MONTH);
                amPm = currentTime.get(Calendar.AM_PM);
                String monthstr = months[currentTime.get(Calendar.MONTH)];

                String timedisplay = time;
                timedisplay += ":";
                if (mm<10) {
                    timedisplay += 0;
                }
                timedisplay += mm+"";

                // Yields text such as "Monday, January 5", with no leading zero on the day.
                String datedisplay = dayName + ", " + monthstr + " " + day + "";

                // Calendar.AM_PM is 0 before noon and 1 after; the label is set in 24-hour mode
                // too.
                if (amPm == 0) {
                    tvTime.setText(time);
                    tvAmPm.setText("AM");
                } else {
                    tvTime.setText(time);
                    tvAmPm.setText("PM");
                }
                tvDate.setText(datedisplay);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
