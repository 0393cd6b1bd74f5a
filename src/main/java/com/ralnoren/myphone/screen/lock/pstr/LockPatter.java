/*
 * Runs the pattern lock screen, both to set a new pattern and to check one at unlock. Each drawn
 * pattern reaches onPatternDetected, which digitises it with generatePatternString and passes it
 * to checkForPatter in login mode, or to updatePatter or checkForPatter when setting. Setting
 * takes two equal entries, with tempPatter and ATTEMPT bridging them. A confirmed pattern is saved
 * in ApplicationSesion and a snapshot of the view is written to a file. onStart and onStop
 * maintain the "Lock" value and, in login mode, send the user home when leaving without a correct
 * pattern.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.screenlock.pattern.LockPatternViewEx;
import com.example.screenlock.pattern.LockPatternViewEx.Cell;
import com.example.screenlock.pattern.LockPatternViewEx.OnPatternListener;
import com.example.screenlock.utils.ApplicationSesion;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.Utils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/************************************************************
 *   LockPatter lets the user set, confirm and check 
 *   the lock pattern.
 ************************************************************/

public class LockPatter extends Activity implements OnPatternListener {
	private String TAG = LockPatter.class.getName();
	private LinearLayout llPatter, llTopHeader;
	TextView lblForgetPassword;
	ImageView img_dot;
	RelativeLayout lout_main_passcode;
	private LockPatternViewEx viewPattern;
	private Button btnSave, btnCancel;
	private TextView lblPatter;
	Drawable icon;
	/**
	 * Divisor applied to the display size for the quick first background decode; the full-size
	 * image replaces that copy later.
	 */
	private static final int INITIAL_BG_SCALEDOWN = 8;
	private ImageView imgBack;
	private View viewDivider;
	private LinearLayout patterview;
	private List<Cell> pattern = new ArrayList<Cell>();
	/**
	 * isFromLogin selects unlock-checking mode over pattern-setting mode; isFromSetting makes a
	 * correct unlock open SettingTabActivity instead of just finishing.
	 */
	private boolean isFromLogin = false, isFromSetting = false;
	/**
	 * First entry of a new pattern, held until the confirmation draw; it is static, so every
	 * instance of this activity in the process shares it.
	 */
	private static String tempPatter = "";
	/**
	 * 0 before the first valid entry, 1 while waiting for the confirmation; screenshort1 sets it
	 * back to 0 after a save.
	 */
	private int ATTEMPT = 0;
	/**
	 * Set once updatePatter has run; afterwards, if no stored pattern is found, onPatternDetected
	 * does nothing.
	 */
	private boolean isUpdate = false;
	private Handler mHandler;
	private WindowManager mWindowManager;
	String datas;
	String passcode = "";
	String url = "http://mailer.example/email/index.php/email/send_email";
	com.example.screenlock.utils.ConnectionDetector cd;
	/**
	 * isInternetPresent is sampled once in initView, so the forgot-password check reflects
	 * connectivity when the screen opened. isCorrectPasswordEntered lets onStop tell a correct
	 * unlock from simply leaving.
	 */
	Boolean isInternetPresent = false,
	// is correctpassword entered
	isCorrectPasswordEntered = false;

	/**
	 * Counts wrong patterns drawn while checking against a stored one.
	 */
	int passwordTry = 0;

	private OnClickListener imgBackclClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private OnClickListener btnForgetPasswordClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (isInternetPresent)
					getData();
				else
					Toast.makeText(LockPatter.this,
							"Please Check Your Internet Connection!!",
							Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView; it is requested both
		// before and after super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock_patter);
		ApplicationSesion.setContext(this);
		mHandler = new Handler();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		initView();
		isFromLogin = getIntent().getBooleanExtra("is_frm_login", false);
		isFromSetting = getIntent().getBooleanExtra("isFromTab", false);
		
		Log.e("is from login", isFromLogin + "");
		Log.e("is from setting", isFromSetting + "");

		// A stored value of 0 means the default bg1 drawable, and 8 means the custom image decoded
		// from the files directory. Any other value is used directly as a drawable resource ID.
		if ((Utils.getFromUserDefaults1(LockPatter.this, "valid_background")) != 0) {
			if (Utils.getFromUserDefaults1(LockPatter.this, "valid_background") == 8)
				setBackgroundImage();
			else
				lout_main_passcode
						.setBackgroundResource(Utils.getFromUserDefaults1(
								LockPatter.this, "valid_background"));
		} else {
			lout_main_passcode.setBackgroundResource(R.drawable.bg1);
		}
		llPatter.setVisibility(View.GONE);
 
		if (!isFromLogin)
			imgBack.setVisibility(View.VISIBLE);
		else {
			img_dot.setVisibility(View.VISIBLE);
			// In login mode the "Packagename" extra names a package whose icon is shown in
			// img_dot; if the package is not found, the exception is printed and icon stays null.
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				datas = extras.getString("Packagename");
			}

			try {
				icon = getPackageManager().getApplicationIcon(datas);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			llTopHeader.setVisibility(View.GONE);
			img_dot.setImageDrawable(icon);
			lblForgetPassword.setVisibility(View.VISIBLE);
		}
		

	}
	private void initView() {
		try {
			cd = new com.example.screenlock.utils.ConnectionDetector(LockPatter.this);
			isInternetPresent = cd.isConnectingToInternet();
			img_dot = (ImageView) findViewById(R.id.img_dot);
			lout_main_passcode = (RelativeLayout) findViewById(R.id.lout_main_passcode);

			lblForgetPassword = (TextView) findViewById(R.id.lblForgetPassword);
			lblForgetPassword
					.setOnClickListener(btnForgetPasswordClickListener);
			imgBack = (ImageView) findViewById(R.id.imgBack);
			imgBack.setOnClickListener(imgBackclClickListener);
			lblPatter = (TextView) findViewById(R.id.lblPatter);
			llPatter = (LinearLayout) findViewById(R.id.llBottonPatter);
			patterview = (LinearLayout) findViewById(R.id.locPatter);
			llTopHeader = (LinearLayout) findViewById(R.id.llTopHeader);
			// The pattern view is built in code, added to the locPatter container, and reports its
			// events to this activity as listener.
			viewPattern = new LockPatternViewEx(this);
			viewPattern.setOnPatternListener(this);
			patterview.addView(viewPattern);
			viewDivider = findViewById(R.id.viewDivider);
			btnCancel = (Button) findViewById(R.id.btnCancel);
			btnSave = (Button) findViewById(R.id.btnSave);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * <p>
	 * Touch the initial point.
	 * </p>
	 * <p>
	 * Do not need to implement.
	 * </p>
	 */
	@Override
	public void onPatternStart() {
		// not needed
	}

	/**
	 * <p>
	 * Clear the {@link LockPatternViewEx} by user touch event.
	 * </p>
	 * <p>
	 * Do not need to implement.
	 * </p>
	 */
	@Override
	public void onPatternCleared() {
		// not needed
	}

	/**
	 * <p>
	 * Trigger when a node was added to the forming pattern.
	 * </p>
	 * <p>
	 * Do not need to implement.
	 * </p>
	 * 
	 * @param pattern
	 *            Pattern, which was formed.
	 */
	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		// not needed
	}

	/**
	 * <p>
	 * Trigger when a pattern has been detected.
	 * </p>
	 * 
	 * @param pattern
	 *            Pattern, which was formed.
	 */
	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Kept so updatePatter, checkForPatter and screenshort1 can read and clear the drawn
		// cells.
		this.pattern = pattern;
		Log.e("on patter detected", "called");

		if (isFromLogin) {
			checkForPatter();
		} else {
			// Outside login mode, an existing stored pattern sends the draw through updatePatter;
			// with none stored and no update started, checkForPatter decides.
			if (ApplicationSesion.getFromPreference("pattern") != null
					&& ApplicationSesion.getFromPreference("pattern").length() > 0) {
				updatePatter();
				isUpdate = true;
			} else if (!isUpdate) {
				llPatter.setVisibility(View.GONE);
				checkForPatter();
			}
		}
	}

	/**
	 * <p>
	 * Use to check and update internal password with user entered password.
	 * </p>
	 * <p>
	 * Need to call twice for update the internal password.
	 * </p>
	 */
	private void updatePatter() {
		String myPattern;
		try {
			myPattern = generatePatternString(pattern);

			Log.d("PATTERN", myPattern);

			// show and update the password label
			lblPatter.setVisibility(View.VISIBLE);

			// A first entry shorter than four cells becomes "" and, with ATTEMPT still 0, falls to
			// the not-matched branch. Example: a first "1598" sets tempPatter and ATTEMPT to 1. A
			// second "1598" is saved, while "1597" shows the toast and leaves ATTEMPT at 1 for
			// another try.
			if (myPattern.length() > 0 && ATTEMPT == 0) {

				// update view attempt password
				pattern.clear();
				patterview.removeAllViews();
				patterview.addView(viewPattern);
				ATTEMPT += 1;
				tempPatter = myPattern;
				lblPatter.setText("Please Re-Enter Password");
			} else if (ATTEMPT == 1 && tempPatter.equals(myPattern)) {
				
					// Marks the pattern as the active lock type, turns the numeric and password
					// types off, and stores login_type 1.
					ApplicationSesion.setBooleanToPreference("patter_availability", true);
					ApplicationSesion.setBooleanToPreference("patter_availability",true);
					ApplicationSesion.setBooleanToPreference("numeric_availability",false);  
					ApplicationSesion.setBooleanToPreference("pass_availability",false);
					Utils.saveIntegerToUserDefaults(LockPatter.this, "login_type",1);
			 
				// The new pattern replaces the stored one, and the "pass" and "numeric" entries
				// are removed so only the pattern remains.
				ApplicationSesion.removeFromPreference("pattern"); 
				ApplicationSesion.setToPreference("pattern", myPattern);
				tempPatter = "";

				ApplicationSesion.removeFromPreference("pass");
				ApplicationSesion.removeFromPreference("numeric");

				// screenshort1 captures the view while the drawn pattern is still visible, then
				// clears it and resets ATTEMPT.
				screenshort1(patterview);
				SavePreferences("Lock", "True");
				isCorrectPasswordEntered = true;
				setResult(RESULT_OK);
				finish();

			} else {
				pattern.clear();
				patterview.removeAllViews();
				patterview.addView(viewPattern);
				Toast.makeText(this, "Password Not Matched", Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each cell maps to row * 3 + column + 1, so rows and columns 0 to 2 give digits 1 to 9; cells
	 * (0,0), (1,1), (2,2), (2,1) give "1598". Fewer than four cells returns "", which callers
	 * treat as no pattern.
	 */
	private String generatePatternString(List<Cell> pattern) {
		String myPattern = "";
		for (Iterator<Cell> itr = pattern.iterator(); itr.hasNext();) {
			Cell cell = itr.next();
			myPattern = myPattern
					+ String.valueOf(((cell.getRow() * 3) + (cell.getColumn() + 1)));
		}

		if (myPattern.length() < 4)
			myPattern = "";
		return myPattern;
	}

	/**
	 * <p>
	 * Use to check password that is right or wrong
	 * <p>
	 */
	private void checkForPatter() {
		try {
			String myPattern = generatePatternString(pattern);

			if ((ApplicationSesion.getBooleanFromPreference("patter_availability"))) {

				// Stored and drawn strings are compared ignoring case, and a null or empty stored
				// pattern counts as a mismatch. Outside login mode a match changes nothing here.
				if (ApplicationSesion.getFromPreference("pattern") != null
						&& ApplicationSesion.getFromPreference("pattern")
								.length() > 0
						&& ApplicationSesion.getFromPreference("pattern")
								.equalsIgnoreCase(myPattern)) {

					if (isFromLogin) {

						pattern.clear();
						// From settings, a correct pattern opens SettingTabActivity with request
						// code 2, and onActivityResult finishes this activity once it returns.
						if (isFromSetting) {
							isCorrectPasswordEntered = true;
							Intent i = new Intent(LockPatter.this,
									SettingTabActivity.class);
							startActivityForResult(i, 2);

						} else {
							SavePreferences("Lock", "True");
							isCorrectPasswordEntered = true;
							this.finish();
						}
					}
				} else {
					pattern.clear();
					patterview.removeAllViews();
					patterview.addView(viewPattern);
					Toast.makeText(this,
							"Password Not Matched, Please Try Again",
							Toast.LENGTH_LONG).show();
					passwordTry++;
				}
			} else {
				// With no pattern flagged as available, the same two-entry setting flow as in
				// updatePatter runs here.
				lblPatter.setVisibility(View.VISIBLE);

				if (myPattern.length() > 0 && ATTEMPT == 0) {

					// update view attempt password
					pattern.clear();
					patterview.removeAllViews();
					patterview.addView(viewPattern);
					ATTEMPT += 1;
					tempPatter = myPattern;
					lblPatter.setText("Please Re-Enter Password");

				} else if (ATTEMPT == 1 && tempPatter.equals(myPattern)) {

					ApplicationSesion.setBooleanToPreference("patter_availability", true);
					ApplicationSesion.setBooleanToPreference("patter_availability",true);
					ApplicationSesion.setBooleanToPreference("numeric_availability",false);  
					ApplicationSesion.setBooleanToPreference("pass_availability",false);
					Utils.saveIntegerToUserDefaults(LockPatter.this, "login_type",1);
			 
				ApplicationSesion.removeFromPreference("pattern");

				ApplicationSesion.setToPreference("pattern", myPattern);

				tempPatter = "";

				ApplicationSesion.removeFromPreference("pass");
				ApplicationSesion.removeFromPreference("numeric");

				screenshort1(patterview);
				SavePreferences("Lock", "True");
				isCorrectPasswordEntered = true;
				setResult(RESULT_OK);
				finish();

					 
				} else {
					pattern.clear();
					patterview.removeAllViews();
					patterview.addView(viewPattern);
					Toast.makeText(this, "Password Not Matched.. ",
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "checkForPatter >> " + e.toString());
		}
	}

	public void setPatter(View view) {
		try {
			updatePatter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelPatter(View view) {
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; in login mode the home intent is
		// started too, so the user lands on the launcher.
		super.onBackPressed();
		if (!isFromLogin)
			finish();
		else {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every time the screen becomes visible "Lock" is set to "True"; onStop resets it only in
		// login mode without a correct pattern.
		SavePreferences("Lock", "True");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Outside login mode the activity closes whenever it stops being visible. In login mode,
		// stopping without a correct pattern sets Lock to "False" and starts the home screen.
		if (!isFromLogin) {
			finish();

		} else {
			if (!isCorrectPasswordEntered) {
				SavePreferences("Lock", "False");
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void SavePreferences(String key, String value) {
		// Writes to the private "pref" file; commit stores the value synchronously before
		// returning.
		SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Toast.makeText(getApplicationContext(),
				"on activity result" + requestCode, Toast.LENGTH_SHORT).show();
		// Any result from the started activity, whatever its codes, ends this screen with
		// RESULT_OK.
		setResult(RESULT_OK);
		this.finish();
	}

	public void screenshort1(LinearLayout view) {
		String filename = "MyFile.png";
		try {
			// Writes a private app file; the bitmap is compressed as JPEG at quality 100 whatever
			// the file name says, and the name is saved under "file_name" for getData.
			FileOutputStream out = openFileOutput(filename, MODE_PRIVATE);
			// If capture returns null, compress throws, the catch prints it and the reset steps
			// below are skipped.
			Bitmap bitmap = captureScreen(view);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			Utils.saveToUserDefaults(getApplicationContext(), "file_name",
					filename);

			// After the file is written, the pattern, view, label and ATTEMPT are reset so the
			// next draw starts a fresh first entry.
			out.flush();
			out.close();
			pattern.clear();
			patterview.removeAllViews();
			patterview.addView(viewPattern);
			lblPatter.setVisibility(View.GONE);
			ATTEMPT = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Bitmap captureScreen(View v) {
		Bitmap screenshot = null;
		if (v != null) {
			try {
				// The bitmap matches the view's current size. A view not yet laid out has zero
				// width or height, createBitmap throws, and null is returned.
				screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenshot);
				v.draw(canvas);
			} catch (Exception e) {
				Log.d("ScreenShotActivity",
						"Failed to capture screenshot because:"
								+ e.getMessage());
			}
		}
		return screenshot;
	}

	public void getData() {
		// Builds multipart parameters from the saved email and the snapshot file named by
		// "file_name"; they are only logged here.
		RequestParams params = new RequestParams();
		File myFile;
		params.put("email",
				Utils.getFromUserDefaults(getApplicationContext(),
						"valid_email"));
		params.put("password", "1234");
		Log.e("file name",
				Utils.getFromUserDefaults(getApplicationContext(), "file_name"));
		try {
			myFile = new File(getFilesDir() + "/"
					+ Utils.getFromUserDefaults(getApplicationContext(),
							"file_name"));
			
			if (myFile != null) {
				Log.e("file absolute path", myFile.getAbsolutePath() + "");
				params.put("image1", myFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("params", params.toString() + "");
	}

	private boolean setBackgroundImage() {

		// A full-resolution decode runs in the background while the return line sets a scaled-down
		// copy at once; a successful background decode then replaces that copy.
		new AsyncTask<Void, Void, Void>() {

			private Bitmap bitmap;

			@Override
			protected Void doInBackground(Void... params) {
				bitmap = decodeBackgroundImage(1);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				if (bitmap != null) {
					// onPostExecute already runs on the UI thread; the Handler post defers the
					// swap to a later message on that thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Drawable icon = new BitmapDrawable(bitmap);
							lout_main_passcode.setBackgroundDrawable(icon);

						}
					});
				}
			}
		}.execute();
		// Reports only whether the quick scaled copy was set; the background decode's outcome is
		// not part of this value.
		return setBackgroundImage(INITIAL_BG_SCALEDOWN);
	}

	private Bitmap decodeBackgroundImage(int scaleDownFactor) {
		File file = new File(getFilesDir(), "background");
		Point size = getSizeCompat(mWindowManager.getDefaultDisplay());
		// Integer division: on a 1080 x 1920 display with factor 8 the target becomes 135 x 240,
		// and factor 1 keeps the full size.
		size.x /= scaleDownFactor;
		size.y /= scaleDownFactor;
		return BitmapUtil.decodeCenterCroppedImage(file, size);
	}

	@SuppressLint("NewApi")
	private Point getSizeCompat(Display d) {
		Point p = new Point();
		// Display.getSize exists from HONEYCOMB_MR2 on; older releases use the deprecated getWidth
		// and getHeight.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			p.x = d.getWidth();
			p.y = d.getHeight();
		} else {
			d.getSize(p);
		}
		return p;
	}

	private boolean setBackgroundImage(final int scaleDownFactor) {
		boolean isBackgroundSet = false;
		// Only the custom-image setting (8) decodes from the file; a null bitmap leaves the
		// background unchanged and returns false.
		if (Utils.getFromUserDefaults1(LockPatter.this, "valid_background") == 8) {
			Bitmap bitmap = decodeBackgroundImage(scaleDownFactor);
			if (bitmap != null) {
				Drawable icon = new BitmapDrawable(bitmap);
				lout_main_passcode.setBackground(icon);
				isBackgroundSet = true;
			}
		}
		return isBackgroundSet;
	}

}
