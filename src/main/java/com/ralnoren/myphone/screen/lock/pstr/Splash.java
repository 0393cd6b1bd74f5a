/*
 * A four-digit PIN lock screen that both creates and checks the passcode. onCreate calls initView,
 * which binds the keypad, applies the stored button theme and wires the click listeners; each key
 * press edits the shared passcode string and calls FeelDot, which redraws the four dots and, once
 * four digits are in, either hands the PIN to ConfirmLockActivity to be confirmed or compares it
 * with the stored "pin" and opens MainActivity. Those child screens are started with request code
 * 1, and an OK result from them finishes this screen with RESULT_OK. The background comes from a
 * stored choice: a resource id, a default drawable, or an image file decoded in two passes, first
 * a small copy and then a full-size one in the background. getData posts the stored email and PIN
 * to a remote endpoint behind a progress dialog.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.screenlock.utils.AlertMessages;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.apache.http.Header;

public class Splash extends Activity {
	/**
	 * Digits entered so far. The key listeners keep it between 0 and 4 characters, and FeelDot
	 * acts on its length.
	 */
	String passcode = "";
	RelativeLayout lout_num1, lout_num2, lout_num3, lout_num4, lout_num5,
			lout_num6, lout_num7, lout_num8, lout_num9, lout_num0,
			lout_numback, lout_clear, lout_main_passcode;
	ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
	TextView txt_enter_password;
	/**
	 * Divisor applied to the screen width and height for the quick first decode of the background
	 * image. With 8, a 1080x1920 screen gives a 135x240 bitmap.
	 */
	private static final int INITIAL_BG_SCALEDOWN = 8;
	private Handler mHandler;
	private WindowManager mWindowManager;
	AlertMessages message;
	com.example.screenlock.utils.ConnectionDetector cd;
	ProgressDialog pd;
	String datas;
	String url = "https://mailer.example/email/index.php/email/send_email";
	/**
	 * Read from the launching intent in onCreate. When true, a four-digit entry always goes to
	 * ConfirmLockActivity, even if a PIN is already stored.
	 */
	boolean is_from_drawer = false;
	Boolean isInternetPresent = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_lock);
		// mHandler and mWindowManager must be set before the background code below runs, because
		// setBackgroundImage posts to the handler and measures the display through the window
		// manager.
		mHandler = new Handler();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Without extras, is_from_drawer keeps its default of false.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			is_from_drawer = b.getBoolean("is_from_drawer");
		}

		// initView has to run before the background code because it is what assigns
		// lout_main_passcode.
		initView();
		// A stored value of 0 selects the bg1 drawable and 8 selects the image file. Any other
		// value is passed straight to setBackgroundResource as a resource id.
		if(Utils.getFromUserDefaults1(Splash.this, "valid_background") !=0){
			if (Utils.getFromUserDefaults1(Splash.this, "valid_background") == 8) {
				setBackgroundImage();
			}else{
				lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(this, "valid_background"));
				
			}
		}else{
			lout_main_passcode.setBackgroundResource(R.drawable.bg1);
		}

	}

	public void initView() {

		// Connectivity is checked only once, here, and the result is kept in isInternetPresent.
		cd = new com.example.screenlock.utils.ConnectionDetector(Splash.this);
		isInternetPresent = cd.isConnectingToInternet();
		((TextView) findViewById(R.id.tv_forgot)).setVisibility(View.GONE);
		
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
		// The prompt becomes "Enter Passcode" only when a PIN is already stored and the screen was
		// not opened with is_from_drawer. Otherwise the layout's own text stays.
		if(!Utils.getFromUserDefaults(getApplicationContext(), "pin").equals("") && is_from_drawer == false){
			txt_enter_password.setText("Enter Passcode");
		}
		// The theme must be applied before the listeners are attached, and both need the views
		// bound above.
		setButtonBackgrund();
		ButtonClick();
	}

	/**
	 * Maps the stored "valid_teme" value 0 to 5 onto the drawables theme1_press to theme6_press,
	 * giving all twelve keys the same one. Any other value leaves the layout's default key
	 * backgrounds.
	 */
	public void setButtonBackgrund() {
		if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 0) {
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
		} else if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 1) {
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
		} else if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 2) {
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
		} else if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 3) {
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
		} else if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 4) {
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
		} else if (Utils.getFromUserDefaults1(Splash.this, "valid_teme") == 5) {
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

	@Override
	protected void onResume() {
		super.onResume();
		
		// The two permission requests sit in separate try blocks, so an exception from the first
		// does not skip the second. Both run on every resume.
		try {
			MarshmallowPermission.readPhoneStatePermission(Splash.this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			MarshmallowPermission.readExternalStoragePermission(Splash.this, getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ButtonClick() {

		lout_num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each digit key appends only while fewer than four digits are held, so a full
				// entry ignores further presses until back or clear shortens it.
				if (passcode.length() != 4) {
					passcode += "1";
					FeelDot(passcode);
				}

			}
		});

		lout_num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "2";
					FeelDot(passcode);
				}

			}
		});

		lout_num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "3";
					FeelDot(passcode);
				}

			}
		});
		lout_num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "4";
					FeelDot(passcode);
				}

			}
		});
		lout_num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "5";
					FeelDot(passcode);
				}

			}
		});
		lout_num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "6";
					FeelDot(passcode);
				}

			}
		});
		lout_num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "7";
					FeelDot(passcode);
				}

			}
		});
		lout_num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "8";
					FeelDot(passcode);
				}

			}
		});
		lout_num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "9";
					FeelDot(passcode);
				}

			}
		});
		lout_num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (passcode.length() != 4) {
					passcode += "0";
					FeelDot(passcode);
				}

			}
		});

		// Back removes one digit, and clear empties the entry. Both redraw the dots through
		// FeelDot.
		lout_numback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backButtonClick(passcode);
			}
		});
		lout_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearButtonClick();
			}
		});

	}

	/**
	 * All non-empty branches drop the last character the same way, for example "123" becomes "12".
	 * An empty entry is left unchanged, and passcode never exceeds four characters here.
	 */
	private void backButtonClick(String pin1) {
		Log.e("clear", "" + pin1);
		if (pin1.length() == 0) {

		} else if (pin1.length() == 1) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 2) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 3) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		} else if (pin1.length() == 4) {
			passcode = pin1.substring(0, pin1.length() - 1);
			FeelDot(passcode);
		}
	}

	/**
	 * Resets the entry and shows four open dots.
	 */
	private void clearButtonClick() {

		passcode = "";
		FeelDot(passcode);
	}

	/**
	 * Draws dot_fill for each digit entered and dot_open for the rest. At length 4 it also starts
	 * PIN setup, confirmation or verification.
	 */
	private void FeelDot(String pass) {
		Log.i("String Lenght", "" + pass.length());
		if (pass.length() == 0) {

			try {
				Drawable d = getResources().getDrawable(R.drawable.dot_open);
				Bitmap bitmap = ((BitmapDrawable) d).getBitmap();

				img_dot1.setImageBitmap(bitmap);
				img_dot2.setImageBitmap(bitmap);
				img_dot3.setImageBitmap(bitmap);
				img_dot4.setImageBitmap(bitmap);
			} catch (Exception e) {
				// If the dot bitmaps cannot be loaded or cast, the entry is discarded and the dots
				// are redrawn as empty.
				passcode = "";
				FeelDot(passcode);
			}

		}

		// Length 1 fills the first dot and leaves three open. Lengths 2 and 3 below follow the
		// same pattern with two and three filled dots.
		if (pass.length() == 1) {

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

		if (pass.length() == 2) {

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

		if (pass.length() == 3) {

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

		// Four digits complete an entry. The branch taken depends on whether a PIN is stored and
		// on is_from_drawer.
		if (pass.length() == 4) {
			// No PIN is stored yet, so this entry is a new PIN to confirm. The dots are filled and
			// the PIN is passed on as "Pin".
			if (Utils.getFromUserDefaults(getApplicationContext(), "pin").equals("")) {
				try {
					Drawable d = getResources().getDrawable(R.drawable.dot_fill);
					Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
					Drawable d1 = getResources().getDrawable(R.drawable.dot_open);
					Bitmap bitmap1 = ((BitmapDrawable) d1).getBitmap();

					img_dot1.setImageBitmap(bitmap);
					img_dot2.setImageBitmap(bitmap);
					img_dot3.setImageBitmap(bitmap);
					img_dot4.setImageBitmap(bitmap);

				} catch (Exception e) {
					passcode = "";
					FeelDot(passcode);
				}

				// Request code 1 ties the result to onActivityResult, which closes this screen
				// when the child returns RESULT_OK.
				Intent i = new Intent(Splash.this, ConfirmLockActivity.class);
				Bundle b = new Bundle();
				b.putString("Pin", pass);
				b.putBoolean("is_from_drawer", is_from_drawer);
				i.putExtras(b);
				startActivityForResult(i, 1);

			} else {
				// When opened with is_from_drawer, the entry is sent for confirmation without
				// being compared to the stored PIN.
				if (is_from_drawer == true) {
					Intent i = new Intent(Splash.this, ConfirmLockActivity.class);
					Bundle b = new Bundle();
					b.putString("Pin", pass);
					b.putBoolean("is_from_drawer", is_from_drawer);
					i.putExtras(b);
					startActivityForResult(i, 1);
				} else {
					// A matching entry opens MainActivity, also with request code 1. passcode
					// stays at four digits, so the keypad ignores input until back or clear is
					// used.
					if (pass.equals(Utils.getFromUserDefaults(getApplicationContext(), "pin"))) {
						// This writes back the same value that was just matched, so the stored PIN
						// does not change.
						Utils.saveToUserDefaults(Splash.this, "pin", pass);
						Intent intent = new Intent(Splash.this, MainActivity.class);  
						startActivityForResult(intent, 1);
					} else {
						// A mismatch clears the entry and redraws four open dots before the toast
						// appears.
						passcode = "";
						FeelDot(passcode);
						Toast.makeText(Splash.this, "Incorrect password...", Toast.LENGTH_SHORT).show();

					}
				}

			}

		}

	}

	@Override
	public void onBackPressed() {
		// The result is set before finishing, so a caller waiting on this screen sees RESULT_OK.
		setResult(Activity.RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 1 is handled here, and only an OK result closes this screen. Any
			// other result leaves the keypad showing.
			if (requestCode == 1) {
				Log.e("back", "back");
				setResult(Activity.RESULT_OK);
				finish();
			}

		}
	}

	/**
	 * Sends the stored "valid_email" and "pin" as form fields to url. The dialog is shown right
	 * away and dismissed by the handler.
	 */
	public void getData() {
		pd = ProgressDialog.show(Splash.this, "", "Loading...", true, false);
		RequestParams params = new RequestParams();
		params.put("email", Utils.getFromUserDefaults(getApplicationContext(), "valid_email"));
		params.put("password", Utils.getFromUserDefaults(getApplicationContext(), "pin"));
		AsyncHttpClient client = new AsyncHttpClient();
		// 6000 milliseconds. A timeout reaches onFailure and then onFinish, which both dismiss the
		// dialog.
		client.setTimeout(6000); // 6 seconds timeout
		client.post(url, params, new GetdatadResponseHandler());
	}

	/**
	 * Runs two decodes. A full-size decode (factor 1) starts in the background, while the
	 * synchronous call below sets a copy scaled down by INITIAL_BG_SCALEDOWN at once. When the
	 * background task finishes, its bitmap replaces the small one.
	 */
	private boolean setBackgroundImage() {
		new AsyncTask<Void, Void, Void>() {
			private Bitmap b;

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread because decoding at full screen size is slow.
				b = decodeBackgroundImage(1);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// A null result leaves the small copy in place. The swap is posted to the
				// main-thread handler created in onCreate.
				if (b != null) {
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

		// Returns true only when the quick decode produced a bitmap.
		return setBackgroundImage(INITIAL_BG_SCALEDOWN);
	}

	/**
	 * Decodes the file "background" from app storage, center-cropped to the screen size divided by
	 * scaleDownFactor. For example, 720x1280 with factor 8 gives 90x160.
	 */
	private Bitmap decodeBackgroundImage(int scaleDownFactor) {
		File f = new File(getFilesDir(), "background");
		// Get screen size:
		Point size = getSizeCompat(mWindowManager.getDefaultDisplay());
		// Integer division, so odd sizes round down.
		size.x /= scaleDownFactor;
		size.y /= scaleDownFactor;

		Bitmap b = BitmapUtil.decodeCenterCroppedImage(f, size);
		return b;
	}

	/**
	 * Returns the display size in pixels in a Point. Below HONEYCOMB_MR2 it uses the separate
	 * getWidth and getHeight calls, and otherwise getSize.
	 */
	@SuppressLint("NewApi")
	private Point getSizeCompat(Display display) {
		Point p = new Point();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			p.x = display.getWidth();
			p.y = display.getHeight();
		} else {
			display.getSize(p);
		}
		return p;
	}

	/**
	 * Sets the background only when "valid_background" is 8 and the decode returns a bitmap,
	 * returning true in that case and false otherwise.
	 */
	private boolean setBackgroundImage(int scaleDownFactor) {
		if (Utils.getFromUserDefaults1(Splash.this, "valid_background") == 8) {
			// Set the background image:
			Bitmap b = decodeBackgroundImage(scaleDownFactor);
			if (b != null) {
				Drawable drawable = new BitmapDrawable(b);
				lout_main_passcode.setBackground(drawable);

				return true;
			}
		}
		return false;
	}

	/**
	 * True only when there is an active network and it reports itself connected. A null
	 * NetworkInfo counts as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Drives the progress dialog opened by getData. onFinish dismisses it after either outcome.
	 */
	private class GetdatadResponseHandler extends AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			pd.show();
			super.onStart();
		}

		/**
		 * Logs the body and shows a fixed toast whatever the status code. The dialog is closed by
		 * onFinish.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			String str = new String(responseBody);
			Log.e("response", "" + str);
			Toast.makeText(getApplicationContext(), "Password sent to your email", Toast.LENGTH_SHORT).show();

		}

		/**
		 * Closes the dialog without telling the user. onFinish calls dismiss again afterwards.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			pd.dismiss();
		}

		@Override
		public void onFinish() {
			pd.dismiss();
			super.onFinish();
		}

	}

	

}
