/*
 * Shows a screen for choosing between PIN and pattern screen locks, with a radio-style icon
 * marking the current choice. The stored "login_type" integer decides which option is marked, both
 * when the screen is created and again on every resume. Tapping an option opens its setup screen
 * for a result. The refresh in onResume lets a type changed there show up once the user comes
 * back.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.screenlock.utils.Utils;

public class SettingTabActivity extends Activity {
	private LinearLayout llPin, llPatter;
	private ImageView rdPin, rdPatter;
	private ImageView imgBack;
	private String TAG = SettingActivity.class.getName();
	/**
	 * Never changed in this class, so the PIN screen always receives true.
	 */
	boolean is_from_drawer=true;
	private View.OnClickListener btnBackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				Log.e(TAG, "btnBackClickListener >> " + e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settingtab);
		// A tap outside the window does not close this screen; only the back image does.
		setFinishOnTouchOutside(false);
		initView();

	}

	private void initView() {
		try {
			imgBack = (ImageView) findViewById(R.id.imgBack);
			llPatter = (LinearLayout) findViewById(R.id.llPatter);
			llPin = (LinearLayout) findViewById(R.id.llPin);
			llPatter.setOnClickListener(onclickListenerPattern);
			llPin.setOnClickListener(onclickListenerPin);
			rdPatter = (ImageView) findViewById(R.id.rdPatter);
			rdPin = (ImageView) findViewById(R.id.rdPin);
			imgBack.setOnClickListener(btnBackClickListener);
			// 0 = PIN lock, 1 = pattern lock
			if (Utils.getIntegerFromUserDefaults(this, "login_type") == 0) {
				// If login_type is neither 0 nor 1, neither icon is set and both keep their layout
				// defaults.
				setSelected(R.id.llPin);
			} else if (Utils.getIntegerFromUserDefaults(this, "login_type") == 1) {
				setSelected(R.id.llPatter);
			}
		} catch (Exception e) {
			Log.e(TAG, "initView >> " + e.toString());
		}
	}


	View.OnClickListener onclickListenerPin = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(SettingTabActivity.this, Splash.class);
			Bundle b= new Bundle();
			b.putBoolean("is_from_drawer",is_from_drawer);
			i.putExtras(b);
			
			// Request code 1 is for PIN and 2 for pattern. No onActivityResult is defined here, so
			// the returned result is ignored and onResume redraws the selection instead.
			startActivityForResult(i, 1);
		}
	};
	View.OnClickListener onclickListenerPattern = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(SettingTabActivity.this, LockPatter.class);
			
			
			startActivityForResult(i, 2);
		}
	};

	/**
	 * Sets one icon selected and the other unselected. Any id other than the two layouts matches
	 * no case and changes nothing.
	 */
	private void setSelected(int id) {
		try {
			switch (id) {
			case R.id.llPin:
				rdPatter.setImageResource(R.drawable.ic_un_selected_setting);
				rdPin.setImageResource(R.drawable.ic_selected_setting);
				break;
			case R.id.llPatter:
				rdPatter.setImageResource(R.drawable.ic_selected_setting);
				rdPin.setImageResource(R.drawable.ic_un_selected_setting);

				break;
			}

		} catch (Exception e) {
			Log.e(TAG, "setSelected >> " + e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the check from initView so a choice saved in a child screen is shown on return.
		if (Utils.getIntegerFromUserDefaults(this, "login_type") == 0) {
			setSelected(R.id.llPin);
		} else if (Utils.getIntegerFromUserDefaults(this, "login_type") == 1) {
			setSelected(R.id.llPatter);
		}
	}
}
