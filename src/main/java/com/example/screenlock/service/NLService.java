/*
 * Listens to the status bar's notifications and, when asked by broadcast, sends back a snapshot of
 * them as parcelable rows. The request receiver lives only while the service does: it is
 * registered in onCreate and removed in onDestroy.
 */
package com.example.screenlock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.example.screenlock.object.Notification;

import java.util.ArrayList;

/**
 * Notification listener. On a "lockscreen.NOTIFICATION_LISTENER_SERVICE" broadcast with command
 * "list" it answers with a "lockscreen.NOTIFICATION_LISTENER" broadcast whose "data" extra lists
 * the active notifications.
 */
public class NLService extends NotificationListenerService {
	private NLServiceReceiver nlservicereciver;

	@Override
	public void onCreate() {
		super.onCreate();
		nlservicereciver = new NLServiceReceiver();
		registerReceiver(nlservicereciver, new IntentFilter("lockscreen.NOTIFICATION_LISTENER_SERVICE"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(nlservicereciver);
	}

	class NLServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other command, or no command at all, is ignored and gets no answer.
			if ("list".equals(intent.getStringExtra("command"))) {
				ArrayList<Notification> list = new ArrayList<Notification>();
				StatusBarNotification[] active = getActiveNotifications();
				// When the array is null the answer still goes out, carrying an empty list.
				if (active != null) {
					for (StatusBarNotification sbn : active) {
						Bundle extras = sbn.getNotification().extras;
						// String.valueOf turns a missing title or text into the text "null".
						list.add(new Notification(String.valueOf(extras.getCharSequence(android.app.Notification.EXTRA_TITLE)),
								String.valueOf(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)),
								sbn.getPackageName()));
					}
				}
				Intent answer = new Intent("lockscreen.NOTIFICATION_LISTENER");
				answer.putParcelableArrayListExtra("data", list);
				sendBroadcast(answer);
			}
		}
	}
}
