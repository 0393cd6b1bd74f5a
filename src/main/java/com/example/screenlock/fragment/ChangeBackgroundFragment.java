package com.example.screenlock.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick one of six backgrounds, or an image from the gallery, for the lock screens.
 * The pick is saved as "valid_background": a drawable id, or 8 for the image saved as the
 * "background" file. "param_valid_doneimage" marks the picked cell.
 */
public class ChangeBackgroundFragment extends Fragment {
	static final int PICK_IMAGE = 3;
	int Imageid[] = { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
			R.drawable.bg6 };
	GridView backgrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_changebackground, container, false);
		backgrid = (GridView) view.findViewById(R.id.backgrid);
		backgrid.setAdapter(new BackgroundAdapter());
		backgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Utils.saveToUserDefaults1(getActivity(), "valid_background", Imageid[position]);
				Utils.saveToUserDefaults1(getActivity(), "param_valid_doneimage", position);
				backgrid.setAdapter(new BackgroundAdapter());
			}
		});
		view.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
		return view;
	}

	/**
	 * Copies the chosen image to the cache, then saves it as the "background" file, turned upright
	 * by its EXIF orientation and scaled down near the screen size. A pick that does not decode
	 * leaves the saved file as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Context context = getActivity();
		File file = new File(context.getFilesDir(), "background");
		File picked = new File(context.getCacheDir(), "background");
		try {
			InputStream in = context.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(picked);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			int exif = BitmapUtil.getEXIFOrientation(picked);
			Bitmap b = BitmapUtil.decodeSampledBitmap(picked, BitmapUtil.getScreenSize(context));
			if (b != null && BitmapUtil.save(BitmapUtil.rotateBitmap(b, exif), file)) {
				Utils.saveToUserDefaults1(context, "valid_background", 8);
				Utils.saveToUserDefaults1(context, "param_valid_doneimage", -1);
				backgrid.setAdapter(new BackgroundAdapter());
			}
		} catch (Exception e) {
			Log.e("ChangeBackground", "onActivityResult >> " + e.toString());
		}
	}

	class BackgroundAdapter extends BaseAdapter {
		public int getCount() {
			return Imageid.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_item_changetheme, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.ivtheme)).setImageResource(Imageid[position]);
			boolean chosen = position == Utils.getFromUserDefaults1(getActivity(), "param_valid_doneimage");
			convertView.findViewById(R.id.ivdonetheme).setVisibility(chosen ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
