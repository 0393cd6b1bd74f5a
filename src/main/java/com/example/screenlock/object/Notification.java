/*
 * Holds a notification's title, text and source package, and flattens them into a Parcel so that a
 * list of them can travel as an intent extra.
 */
package com.example.screenlock.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification row on the lock screen, passed from NLService to the overlay in a broadcast.
 */
public class Notification implements Parcelable {
	public String title;
	public String description;
	public String packageName;

	public Notification(String title, String description, String packageName) {
		this.title = title;
		this.description = description;
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings are written in the order title, description, packageName, and
		// createFromParcel reads them back in that same order, so changing only one side swaps the
		// fields.
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(packageName);
	}

	public static final Creator<Notification> CREATOR = new Creator<Notification>() {
		public Notification createFromParcel(Parcel in) {
			return new Notification(in.readString(), in.readString(), in.readString());
		}

		public Notification[] newArray(int size) {
			return new Notification[size];
		}
	};
}
