/*
 * Feeds a grid of theme preview tiles, one per drawable in its own six-entry array, and marks the
 * tile whose position equals the value saved under param_valid_doneimagetheme. The theme picker
 * writes that key when a theme is confirmed, so re-attaching this adapter afterwards moves the
 * mark. Tiles are recycled through a ViewHolder kept as the view's tag.
 */
package com.example.screenlock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

public class ThemeListAdapter extends BaseAdapter {
	Context ctx;
	int item_id = 0;
	/**
	 * getCount and getView read only this array, so the grid has these six tiles.
	 */
	int Imageid[] = { R.drawable.theme_bg_1, R.drawable.theme_bg_2,
			R.drawable.theme_bg_3, R.drawable.theme_bg_4, R.drawable.theme_bg_5,
			R.drawable.theme_bg_6 };

	LayoutInflater inflater;

	public ThemeListAdapter(

	Context c, int Imageid[]) {

		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = c;
	}

	public int getCount() {
		return Imageid.length;
	}

	public Object getItem(int position) {
		return null;

	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;

		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_changetheme, null);
			Holder.backimg1 = (ImageView) convertView.findViewById(R.id.ivtheme);
			Holder.ivdonetheme=(RelativeLayout)convertView.findViewById(R.id.ivdonetheme);
			convertView.setTag(Holder);

		} else {

			Holder = (ViewHolder) convertView
					.getTag();
		}
		try {
			// Mark the currently selected theme
			if(position==Utils.getFromUserDefaults1(ctx, "param_valid_doneimagetheme")){
				Holder.ivdonetheme.setVisibility(View.VISIBLE);
			}else{
				Holder.ivdonetheme.setVisibility(View.GONE);
			}
			Log.e("image", "" + Imageid[position]);
			// Setting 0 first drops the drawable left from a recycled tile before the new one is
			// set.
			Holder.backimg1.setImageResource(0);
			Holder.backimg1.setImageResource(Imageid[position]);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView backimg1;
		RelativeLayout ivdonetheme;
	}
}
