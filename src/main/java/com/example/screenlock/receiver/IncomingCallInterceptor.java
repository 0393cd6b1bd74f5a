/*
 * Pauses the lock overlay while a call is ringing and brings it back when the line goes idle, both
 * only when the stored lock flag is 0. The static flag records that a call is in progress, and
 * ScreenStateReceiver reads it so screen events keep LockService stopped during the call.
 */
package com.example.screenlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.screenlock.service.LockService;
import com.example.screenlock.utils.Constant;
import com.example.screenlock.utils.Utils;

public class IncomingCallInterceptor extends BroadcastReceiver {

    /**
     * True from RINGING until IDLE; being static, it returns to false whenever the process
     * restarts.
     */
    public static boolean flag = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        //Extracting the phone state from the intent
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String msg = "Phone state changed to " + state;
        // OFFHOOK matches neither check, so the flag stays true through an answered call and the
        // overlay stays down until IDLE.
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            //Extracting incoming number
            String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            msg += ". Incoming number is " + incomingNumber;

            int number = Utils.getFromUserDefaults1(context,
                    Constant.PARAM_VALID_EDAPPLOCK);
            if (number == 0) {
                // Set before stopping, so a screen event handled right after sees the call in
                // progress and does not restart the service.
                flag = true;
                context.stopService(new Intent(context, LockService.class));
            }
        }

        //If the phone is idle again, the lock screen is restarted
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            int number = Utils.getFromUserDefaults1(context,
                    Constant.PARAM_VALID_EDAPPLOCK);
            if (number == 0) {
                flag = false;
                context.startService(new Intent(context, LockService.class));
            }
        }
    }
}
