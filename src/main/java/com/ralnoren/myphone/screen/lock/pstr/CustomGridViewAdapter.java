/*
 * Binds each app record to a grid cell, setting its name at once and starting a background
 * download of its logo. The cell's image view is tagged with the logo URL it is waiting for. A
 * finished download is shown only if the tag still matches, so reused cells do not show a stale
 * logo.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Grid cells of the exit screen: each app's logo, fetched from its URL, and its name.
 */
public class CustomGridViewAdapter extends ArrayAdapter<RecordName> {
	private Context context;
	private int layoutResourceId;
	private ArrayList<RecordName> data;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<RecordName> data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
		}
		RecordName item = data.get(position);
		((TextView) row.findViewById(R.id.item_text)).setText(item.getAppName());
		ImageView logo = (ImageView) row.findViewById(R.id.item_image);
		// Clears any logo left from the app this recycled cell showed before, until its own logo
		// arrives.
		logo.setImageDrawable(null);
		logo.setTag(item.getLogo());
		// A new download starts on every bind, including when a cell scrolls back into view.
		new LoadLogo(logo, item.getLogo()).execute();
		return row;
	}

	/** Fetches one logo off the main thread; a recycled cell showing another app keeps its own. */
	private static class LoadLogo extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView view;
		private final String url;

		LoadLogo(ImageView view, String url) {
			this.view = view;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream in = new URL(url).openStream();
				// decodeStream gives null for data it cannot decode, which onPostExecute ignores
				// just like a failed fetch.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				Log.e("CustomGridViewAdapter", "logo >> " + e.toString());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(view.getTag())) {
				view.setImageBitmap(bitmap);
			}
		}
	}
}
