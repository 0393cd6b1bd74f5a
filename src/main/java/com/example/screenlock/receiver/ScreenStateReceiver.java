/*
 * Routes screen-off, screen-on and boot broadcasts to the lock services. For screen events, a
 * stored lock flag of 1 only logs; any other value starts LockService, unless
 * IncomingCallInterceptor.flag marks a call in progress, in which case LockService is stopped. The
 * boot branch repeats BootCompleteReceiver's decision: start three services, or clear preferences
 * when forgot-password is set or the flag is 1.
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

public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            if (Utils.getFromUserDefaults1(context,
                    Constant.PARAM_VALID_EDAPPLOCK) == 1) {
                Log.e("krishna", "off");
            } else {
                // Starting an already running service only delivers another start command, and
                // LockService adds its view in onCreate, so repeated screen events leave one
                // overlay.
                if (IncomingCallInterceptor.flag) {
                    // Stopping runs LockService.onDestroy, which removes the overlay so the call
                    // screen stays reachable.
                    context.stopService(new Intent(context, LockService.class));
                } else {
                    context.startService(new Intent(context, LockService.class));
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // Same decision as screen-off, so the overlay state is enforced whichever way the
            // screen toggles.
            if (Utils.getFromUserDefaults1(context,
                    Constant.PARAM_VALID_EDAPPLOCK) == 1) {
                Log.e("krishna", "on");
            } else {
                if (IncomingCallInterceptor.flag) {
                    context.stopService(new Intent(context, LockService.class));
                } else {
                    context.startService(new Intent(context, LockService.class));
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            try {
                // A stored value other than 0 or 1 does nothing at boot.
                if (Utils.getFromUserDefaults1(context, Constant.PARAM_VALID_EDAPPLOCK) == 0) {
                    if (Utils.getBooleanFromUserDefault(context, Constant.FORGOT_PSW)) {
                        Utils.clearPreference(context);
                    } else {
                        context.startService(new Intent(context,LockService.class));
                        context.startService(new Intent(context,LockScreenService.class));
                        context.startService(new Intent(context,NLService.class));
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
