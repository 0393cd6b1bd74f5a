/*
 * Confirms a four-digit PIN, passed in the "Pin" intent extra, by having the user type it again on
 * a themed keypad. Digit, back and clear buttons edit the shared passcode string, and each edit
 * calls FeelDot. FeelDot redraws the four dots and, once four digits exist, compares them with the
 * expected PIN. A match saves the PIN with login_type 0. It then either returns RESULT_OK at once
 * or, when not opened from the drawer, starts LockScreenService and MainActivity and waits for
 * that result before finishing. onCreate picks the screen background from a stored preference.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.Utils;

import java.io.File;

/**
 * Keeps the keypad views, the digits typed so far and the expected PIN for one confirmation
 * attempt; entry progress lives only in these fields, not in preferences.
 */
@SuppressLint("NewApi")
public class ConfirmLockActivity extends Activity {
	/**
	 * Twelve keypad cells (ten digits, back and clear), plus the root layout whose background
	 * onCreate chooses.
	 */
	RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4,
			lout_num5, lout_num6, lout_num7, lout_num8,
			lout_num9, lout_num0, lout_numback, lout_clear, lout_main_passcode;

	/**
	 * Four indicators; FeelDot fills the first n of them, where n is the number of digits typed.
	 */
	ImageView img_dot1, img_dot2, img_dot3, img_dot4;
	TextView txt_enter_password, txt_Confirm_password;
	/**
	 * Starts empty and grows by one per digit press; it never passes four because digit presses
	 * are ignored at length four.
	 */
	String passcode = "";
	/**
	 * setpin is the PIN to match, read from the launching intent and compared with the full
	 * four-digit entry in FeelDot.
	 */
	String datas, setpin;
	/**
	 * Used twice: as the valid_background value meaning a custom image file exists, and as the
	 * divisor for the quick low-resolution decode.
	 */
	private static final int INITIAL_BG_SCALEDOWN = 8;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on that thread and may
	 * touch views.
	 */
	private Handler mHandler;
	private WindowManager mWindowManager;

	/**
	 * When true, a match returns RESULT_OK immediately instead of starting the service and
	 * MainActivity.
	 */
	boolean is_from_drawer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_lock);

		Bundle b = getIntent().getExtras();
		setpin = b.getString("Pin");
		is_from_drawer = b.getBoolean("is_from_drawer");

		mHandler = new Handler();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Must run before the background branch below, because it assigns lout_main_passcode.
		initView();

		// A valid_background of 0 selects the default bg1 and 8 selects the image saved in the
		// files directory. Any other value is passed straight to setBackgroundResource as a
		// drawable id.
		if (Utils.getFromUserDefaults1(ConfirmLockActivity.this,
				"valid_background") != 0) {

			if (Utils.getFromUserDefaults1(ConfirmLockActivity.this,
					"valid_background") == INITIAL_BG_SCALEDOWN) {
				setBackgroundImage();
			} else
				lout_main_passcode.setBackgroundResource(Utils
						.getFromUserDefaults1(ConfirmLockActivity.this,
								"valid_background"));

		} else 
			lout_main_passcode.setBackgroundResource(R.drawable.bg1);
		
	}

	public void initView() {

		TextView txt_forgot_psw = (TextView) findViewById(R.id.tv_forgot);
		txt_forgot_psw.setVisibility(View.GONE);
		lout_num1 = (RelativeLayout) findViewById(R.id.lout_num1);
		lout_num2 = (RelativeLayout) findViewById(R.id.lout_num2);
		lout_num3 = (RelativeLayout) findViewById(R.id.lout_num3);
		lout_num4 = (RelativeLayout) findViewById(R.id.lout_num4);
		lout_num5 = (RelativeLayout) findViewById(R.id.lout_num5);
		lout_num6 = (RelativeLayout) findViewById(R.id.lout_num6);
		lout_num7 = (RelativeLayout) findViewById(R.id.lout_num7);
		lout_num8 = (RelativeLayout) findViewById(R.id.lout_num8);
		lout_num9 = (RelativeLayout) findViewById(R.id.lout_num9);
		lout_num0 = (RelativeLayout) findViewById(R.id.lout_num0);
		lout_numback = (RelativeLayout) findViewById(R.id.lout_numback);
		lout_clear = (RelativeLayout) findViewById(R.id.lout_clear);
		lout_main_passcode = (RelativeLayout) findViewById(R.id.lout_main_passcode);

		img_dot1 = (ImageView) findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) findViewById(R.id.img_dot4);

		txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
		txt_Confirm_password = (TextView) findViewById(R.id.txt_Confirm_password);
		txt_enter_password.setVisibility(View.GONE);
		txt_Confirm_password.setVisibility(View.VISIBLE);

		setButtonBackgrund();

		ButtonClick();

	}

	/**
	 * Shows a quick preview, then replaces it with a full-resolution image. The returned value
	 * reports only the synchronous 1/8 pass; the AsyncTask decodes at factor 1 off the main
	 * thread.
	 */
	private boolean setBackgroundImage() {

		new AsyncTask<Void, Void, Void>() {

			private Bitmap b;

			@Override
			protected Void doInBackground(Void... params) {
				b = decodeBackgroundImage(1);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// If the full-size decode returns null, the preview or earlier background stays in
				// place.
				if (b != null) {
					// The swap is posted through mHandler, so it runs on the main thread after the
					// current message finishes.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							Drawable drawable = new BitmapDrawable(b);
							lout_main_passcode.setBackgroundDrawable(drawable);
						}
					});
				}
			}
		}.execute();

		// The synchronous pass decodes only when valid_background is 8. For any other value it
		// returns false, and the view keeps its current background until the full-size bitmap
		// arrives.
		return setBackgroundImage(INITIAL_BG_SCALEDOWN);
	}

	/**
	 * The target size is the display size integer-divided by the factor. A 1080x1920 display gives
	 * 135x240 at factor 8 and the full 1080x1920 at factor 1. The source is always the file named
	 * background in getFilesDir().
	 */
	private Bitmap decodeBackgroundImage(int scaleDownFactor) {
		File f = new File(getFilesDir(), "background");
		// getSizeCompat returns a new Point on each call, so dividing it in place changes no
		// shared value.
		Point size = getSizeCompat(mWindowManager.getDefaultDisplay());
		size.x /= scaleDownFactor;
		size.y /= scaleDownFactor;
		return BitmapUtil.decodeCenterCroppedImage(f, size);
	}

	@SuppressLint("NewApi")
	private Point getSizeCompat(Display display) {
		Point p = new Point();
		// Display.getSize exists only from HONEYCOMB_MR2 on; earlier SDKs read width and height
		// separately.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			p.x = display.getWidth();
			p.y = display.getHeight();
		} else {
			display.getSize(p);
		}
		return p;
	}

	@SuppressLint("NewApi")
	private boolean setBackgroundImage(int scaleDownFactor) {
		boolean result = false;
		if (Utils.getFromUserDefaults1(this, "valid_background") == INITIAL_BG_SCALEDOWN) {
			Bitmap b = decodeBackgroundImage(scaleDownFactor);
			if (b != null) {
				Drawable drawable = new BitmapDrawable(b);
				lout_main_passcode.setBackground(drawable);
				result = true;
			}
		}
		return result;
	}

	public void setButtonBackgrund() {

		// valid_teme values 0 to 5 map to theme1_press through theme6_press. Any other value sets
		// no background, so the cells keep the ones from the layout.
		if (Utils.getFromUserDefaults1(this, "valid_teme") == 0) {
			lout_num1.setBackgroundResource(R.drawable.theme1_press);
			lout_num2.setBackgroundResource(R.drawable.theme1_press);
			lout_num3.setBackgroundResource(R.drawable.theme1_press);
			lout_num4.setBackgroundResource(R.drawable.theme1_press);
			lout_num5.setBackgroundResource(R.drawable.theme1_press);
			lout_num6.setBackgroundResource(R.drawable.theme1_press);
			lout_num7.setBackgroundResource(R.drawable.theme1_press);
			lout_num8.setBackgroundResource(R.drawable.theme1_press);
			lout_num9.setBackgroundResource(R.drawable.theme1_press);
			lout_num0.setBackgroundResource(R.drawable.theme1_press);
			lout_numback.setBackgroundResource(R.drawable.theme1_press);
			lout_clear.setBackgroundResource(R.drawable.theme1_press);

		} else if (Utils.getFromUserDefaults1(this, "valid_teme") == 1) {
			lout_num1.setBackgroundResource(R.drawable.theme2_press);
			lout_num2.setBackgroundResource(R.drawable.theme2_press);
			lout_num3.setBackgroundResource(R.drawable.theme2_press);
			lout_num4.setBackgroundResource(R.drawable.theme2_press);
			lout_num5.setBackgroundResource(R.drawable.theme2_press);
			lout_num6.setBackgroundResource(R.drawable.theme2_press);
			lout_num7.setBackgroundResource(R.drawable.theme2_press);
			lout_num8.setBackgroundResource(R.drawable.theme2_press);
			lout_num9.setBackgroundResource(R.drawable.theme2_press);
			lout_num0.setBackgroundResource(R.drawable.theme2_press);
			lout_numback.setBackgroundResource(R.drawable.theme2_press);
			lout_clear.setBackgroundResource(R.drawable.theme2_press);
		}

		else if (Utils.getFromUserDefaults1(this, "valid_teme") == 2) {
			lout_num1.setBackgroundResource(R.drawable.theme3_press);
			lout_num2.setBackgroundResource(R.drawable.theme3_press);
			lout_num3.setBackgroundResource(R.drawable.theme3_press);
			lout_num4.setBackgroundResource(R.drawable.theme3_press);
			lout_num5.setBackgroundResource(R.drawable.theme3_press);
			lout_num6.setBackgroundResource(R.drawable.theme3_press);
			lout_num7.setBackgroundResource(R.drawable.theme3_press);
			lout_num8.setBackgroundResource(R.drawable.theme3_press);
			lout_num9.setBackgroundResource(R.drawable.theme3_press);
			lout_num0.setBackgroundResource(R.drawable.theme3_press);
			lout_numback.setBackgroundResource(R.drawable.theme3_press);
			lout_clear.setBackgroundResource(R.drawable.theme3_press);
		}

		else if (Utils.getFromUserDefaults1(this, "valid_teme") == 3) {
			lout_num1.setBackgroundResource(R.drawable.theme4_press);
			lout_num2.setBackgroundResource(R.drawable.theme4_press);
			lout_num3.setBackgroundResource(R.drawable.theme4_press);
			lout_num4.setBackgroundResource(R.drawable.theme4_press);
			lout_num5.setBackgroundResource(R.drawable.theme4_press);
			lout_num6.setBackgroundResource(R.drawable.theme4_press);
			lout_num7.setBackgroundResource(R.drawable.theme4_press);
			lout_num8.setBackgroundResource(R.drawable.theme4_press);
			lout_num9.setBackgroundResource(R.drawable.theme4_press);
			lout_num0.setBackgroundResource(R.drawable.theme4_press);
			lout_numback.setBackgroundResource(R.drawable.theme4_press);
			lout_clear.setBackgroundResource(R.drawable.theme4_press);
		} else if (Utils.getFromUserDefaults1(this, "valid_teme") == 4) {
			lout_num1.setBackgroundResource(R.drawable.theme5_press);
			lout_num2.setBackgroundResource(R.drawable.theme5_press);
			lout_num3.setBackgroundResource(R.drawable.theme5_press);
			lout_num4.setBackgroundResource(R.drawable.theme5_press);
			lout_num5.setBackgroundResource(R.drawable.theme5_press);
			lout_num6.setBackgroundResource(R.drawable.theme5_press);
			lout_num7.setBackgroundResource(R.drawable.theme5_press);
			lout_num8.setBackgroundResource(R.drawable.theme5_press);
			lout_num9.setBackgroundResource(R.drawable.theme5_press);
			lout_num0.setBackgroundResource(R.drawable.theme5_press);
			lout_numback.setBackgroundResource(R.drawable.theme5_press);
			lout_clear.setBackgroundResource(R.drawable.theme5_press);
		} else if (Utils.getFromUserDefaults1(this, "valid_teme") == 5) {
			lout_num1.setBackgroundResource(R.drawable.theme6_press);
			lout_num2.setBackgroundResource(R.drawable.theme6_press);
			lout_num3.setBackgroundResource(R.drawable.theme6_press);
			lout_num4.setBackgroundResource(R.drawable.theme6_press);
			lout_num5.setBackgroundResource(R.drawable.theme6_press);
			lout_num6.setBackgroundResource(R.drawable.theme6_press);
			lout_num7.setBackgroundResource(R.drawable.theme6_press);
			lout_num8.setBackgroundResource(R.drawable.theme6_press);
			lout_num9.setBackgroundResource(R.drawable.theme6_press);
			lout_num0.setBackgroundResource(R.drawable.theme6_press);
			lout_numback.setBackgroundResource(R.drawable.theme6_press);
			lout_clear.setBackgroundResource(R.drawable.theme6_press);
		}

	}

	/**
	 * Each digit listener appends its digit, then FeelDot redraws the dots and, at four digits,
	 * checks the PIN; back and clear go to their own helpers.
	 */
	private void ButtonClick() {
		lout_num1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking != 4 works as an upper bound because the string grows one digit at a
				// time from empty.
				if (passcode.length() != 4) {
					passcode = passcode + "1";
					FeelDot(passcode);
				}
			}
		});
		lout_num2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "2";
					FeelDot(passcode);
				}
			}
		});
		lout_num3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "3";
					FeelDot(passcode);
				}
			}
		});
		lout_num4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "4";
					FeelDot(passcode);
				}
			}
		});
		lout_num5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode = passcode + "5";
					FeelDot(passcode);
				}

			}
		});
		lout_num6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "6";
					FeelDot(passcode);
				}
			}
		});
		lout_num7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "7";
					FeelDot(passcode);

				}
			}
		});
		lout_num8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "8";
					FeelDot(passcode);
				}
			}
		});
		lout_num9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {
					passcode = passcode + "9";
					FeelDot(passcode);
				}
			}
		});
		lout_num0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passcode.length() != 4) {

					passcode = passcode + "0";
					FeelDot(passcode);
				}
			}
		});
		lout_numback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backButtonClick(passcode);
			}
		});
		lout_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearButtonClick();
			}
		});
	}

	/**
	 * Removes the last digit: for "123", substring(0, 2) gives "12", leaving two dots filled. An
	 * empty entry is left alone, since substring(0, -1) would throw.
	 */
	private void backButtonClick(String pin1) {
		Log.e("clear", "" + pin1.length());
		if (pin1.length() != 0) {

			if (pin1.length() == 1) {
				passcode = pin1.substring(0, pin1.length() - 1);
				FeelDot(passcode);

			}
			else if (pin1.length() == 2)
			{
				passcode = pin1.substring(0, pin1.length() - 1);
				FeelDot(passcode);
			} 
			else if (pin1.length() == 3)
			{
				passcode = pin1.substring(0, pin1.length() - 1);
				FeelDot(passcode);
			} 
			else if (pin1.length() == 4) 
			{
				passcode = pin1.substring(0, pin1.length() - 1);
				FeelDot(passcode);
			}
		}
	}

	/**
	 * Resets to empty and shows all four dots open. This also works after a match, while the entry
	 * still holds four digits.
	 */
	private void clearButtonClick() {
		passcode = "";
		FeelDot(passcode);
	}

	@SuppressLint("NewApi")
	private void FeelDot(String pass1) {

		Log.i("String Lenght", "" + pass1.length());

		if (pass1.length() == 0) {
			try {
				Drawable d = getResources()
						.getDrawable(R.drawable.dot_open);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass1.length() == 1) {

			try {
				Drawable d = getResources().getDrawable(R.drawable.dot_fill);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1 = getResources().getDrawable(R.drawable.dot_open);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap1);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass1.length() == 2) {

			try {
				Drawable d = getResources().getDrawable(R.drawable.dot_fill);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1 = getResources().getDrawable(R.drawable.dot_open);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap1);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass1.length() == 3) {

			try {
				Drawable d = getResources().getDrawable(R.drawable.dot_fill);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				Drawable d1 = getResources().getDrawable(R.drawable.dot_open);
				Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap1);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}
		}

		if (pass1.length() == 4) {

			try {
				Drawable d = getResources().getDrawable(R.drawable.dot_fill);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				passcode = "";
				FeelDot(passcode);
			}

			if (setpin.equals(pass1)) {

				// From the drawer: save the PIN and login_type 0, then return RESULT_OK to the
				// caller and close.
				if (is_from_drawer) {

					Utils.saveToUserDefaults(ConfirmLockActivity.this, "pin",
							pass1);
					Utils.saveIntegerToUserDefaults(ConfirmLockActivity.this,
							"login_type", 0);
					setResult(RESULT_OK);
					finish();

				} else {

					// Otherwise the lock service starts and MainActivity opens with request code
					// 1. This activity stays open until onActivityResult gets RESULT_OK for that
					// code. Meanwhile the entry stays at four digits, so digit presses are
					// ignored.
					startService(new Intent(ConfirmLockActivity.this,
							LockScreenService.class));

					Intent i1 = new Intent(ConfirmLockActivity.this,
							MainActivity.class);
					startActivityForResult(i1, 1);

					// startActivityForResult only queues the launch, so these saves finish in this
					// call, before MainActivity's lifecycle begins.
					Utils.saveToUserDefaults(ConfirmLockActivity.this, "pin",
							pass1);
					Utils.saveIntegerToUserDefaults(ConfirmLockActivity.this,
							"login_type", 0);
				}
			} else {
				// On a mismatch the shake layout animates, and the device vibrates for 200 ms when
				// the Vibrate preference equals Yes in any letter case. The entry is then cleared
				// for another try, and an exception in these steps clears it as well.
				try {
					Animation shake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					findViewById(R.id.shakelayout).startAnimation(shake);

					if (getpreferences("Vibrate").equalsIgnoreCase("Yes")) {

						Vibrator v = (Vibrator) getApplicationContext()
								.getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(200);
					}

					passcode = "";
					FeelDot(passcode);

				} catch (Exception e) {
					passcode = "";
					FeelDot(passcode);
				}
			}
		}
	}

	/**
	 * Reads from the private "pref" file; a missing key yields "0", so vibration stays off until
	 * "Yes" is stored.
	 */
	private String getpreferences(String key) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		return pref.getString(key, "0");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 1, which comes from the MainActivity launch, closes this
		// screen and passes RESULT_OK on to its opener; other results keep it open.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Log.e("back", "back");
			setResult(RESULT_OK);
			finish();
		}
	}
	
	
	
}
