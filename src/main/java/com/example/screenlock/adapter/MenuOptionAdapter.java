/*
 * Supplies menu list rows, each showing an OptionMenu's title and icon resource. addAll replaces
 * the adapter's own list and tells the attached view to redraw, and getCount, getItem and getView
 * all read that list by position. getView inflates list_item_menu only when no recycled row is
 * passed in, and keeps the looked-up views in a ViewHolder stored as the row's tag.
 */
package com.example.screenlock.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.screenlock.object.OptionMenu;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {
	ArrayList<OptionMenu> data = new ArrayList<OptionMenu>();
	Context ctx;
	int item_id=0;

	LayoutInflater inflater;

	public MenuOptionAdapter(

	Context c) {

		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ctx = c;
	}

	public int getCount() {
		return data.size();
	}

	public OptionMenu getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	public void addAll(ArrayList<OptionMenu> files) {
		try {
			// Clearing first makes this a replace, not an append; if files is null the copy throws
			// and the list stays empty, yet it is still announced as changed.
			this.data.clear();
			this.data.addAll(files);
		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder Holder;

		if (convertView == null) {
			Holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_menu, null);
			Holder.txtappname = (TextView) convertView.findViewById(R.id.tvOption);
			Holder.imgicon=(ImageView)convertView.findViewById(R.id.ivIcon);
			convertView.setTag(Holder);

		} else {

			Holder = (ViewHolder) convertView
					.getTag();
		}
		// An out-of-range position only prints a stack trace, and the row comes back showing
		// whatever it held before.
		try {
			Log.e("MenuOptionAdapter title", "" + data.get(position).title);
			Holder.txtappname.setText(data.get(position).title);
			Holder.imgicon.setImageResource(data.get(position).resource);
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}

		return convertView;
	}

	public class ViewHolder {
		TextView txtappname;
		ImageView imgicon;
	}
}
