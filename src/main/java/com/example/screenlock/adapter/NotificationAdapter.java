/*
 * Builds notification rows for a list shown inside a CustomViewPager, each with a title, a
 * description and the icon of the app that posted it. The list passed in is both kept as data and
 * handed to ArrayAdapter, so the superclass count and getView read the same items. Tapping a row
 * stores that app's package name in a static field of ViewPagerAdapter and moves the pager to its
 * first page.
 */
package com.example.screenlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.screenlock.object.Notification;
import com.example.screenlock.utils.CustomViewPager;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter<Notification> {
	ArrayList<Notification> data = new ArrayList<Notification>();
	Context ctx;
	int item_id = 0;
	CustomViewPager pager;
	LayoutInflater inflater;

	public NotificationAdapter(Context c, ArrayList<Notification> data,
			CustomViewPager pager) {
		super(c, R.layout.list_item_notification, data);
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = c;
		this.data = data;
		this.pager = pager;
		for (Notification n : this.data) {
			Log.d("ADADA", n.getTitle());
		}

	}

	public int getCount() {
		return super.getCount();
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;
		Holder = new ViewHolder();
		// A fresh row is inflated on every call and convertView is never reused, so the ViewHolder
		// only groups this call's lookups.
		View view = inflater.inflate(R.layout.list_item_notification, null);
		Holder.title = (TextView) view.findViewById(R.id.title);
		Holder.description = (TextView) view.findViewById(R.id.description);
		Holder.icon = (ImageButton) view.findViewById(R.id.icon);

		try {
			Log.d("POSITION", position + " ");
			final Notification n = data.get(position);
			// Appending a space turns a null title or description into the text "null " instead of
			// passing null.
			Holder.title.setText(n.title + " ");
			Holder.description.setText((n.description + " "));
			// Throws NameNotFoundException for a package that is not installed; the catch then
			// leaves the icon empty and skips the click listener below.
			Drawable icon = ctx.getPackageManager().getApplicationIcon(
					n.packageName);
			Holder.icon.setImageDrawable(icon);

			// Tapping a notification remembers its package and returns to the first page
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewPagerAdapter.packagename = n.packageName;
					pager.setCurrentItem(0);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();

		}

		return view;
	}

	public class ViewHolder {
		TextView title, description;
		ImageButton icon;
	}
}
