/*
 * On device boot, reads the stored lock flag and either starts the lock services or wipes
 * preferences. When the flag is 0 and the forgot-password flag is unset, it starts LockService,
 * LockScreenService and NLService. When forgot-password is set, or the flag is 1, it clears
 * preferences instead.
 */
package com.example.screenlock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.service.NLService;
import com.example.screenlock.utils.Constant;
import com.example.screenlock.utils.Utils;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged for every broadcast, before the action is checked.
        Log.e("frontlink", "reboot-bootcompleted");
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.d("frontlink", "boot-complete");
            try {
                // A stored value other than 0 or 1 matches neither branch and nothing happens.
                if (Utils.getFromUserDefaults1(context, Constant.PARAM_VALID_EDAPPLOCK) == 0) {
                    if (Utils.getBooleanFromUserDefault(context, Constant.FORGOT_PSW)) {
                        Utils.clearPreference(context);
                    } else {
                        context.startService(new Intent(context, LockService.class));
                        context.startService(new Intent(context, LockScreenService.class));
                        context.startService(new Intent(context, NLService.class));
                    }
                } else if (Utils.getFromUserDefaults1(context,
                        Constant.PARAM_VALID_EDAPPLOCK) == 1) {
                    Utils.clearPreference(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
