/*
 * Builds the pages of a lock-screen pager as plain views rather than fragments. Position 0 is the
 * unlock page, either a pattern grid or a four-digit passcode keypad depending on the stored
 * "login_type". Every other position is a slider page with clock, notification list and quick
 * toggles. The slider page registers the notification and time-tick receivers, and a successful
 * unlock on page 0 unregisters both before stopping LockService, so unlocking relies on the slider
 * page having been built first. The slider's alarm, settings and camera buttons set appFlag and
 * jump to page 0, and a correct passcode then launches the matching activity.
 */
package com.example.screenlock.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.screenlock.fragment.MainScreenLockFragment;
import com.example.screenlock.fragment.SliderFragment;
import com.example.screenlock.pattern.LockPatternViewEx;
import com.example.screenlock.pattern.LockPatternViewEx.Cell;
import com.example.screenlock.pattern.LockPatternViewEx.OnPatternListener;
import com.example.screenlock.receiver.TimeChangeReceiver;
import com.example.screenlock.service.LockService;
import com.example.screenlock.utils.ApplicationSesion;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.ConnectionDetector;
import com.example.screenlock.utils.CustomViewPager;
import com.example.screenlock.utils.TimeAndDateSetter;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.CC;
import com.ralnoren.myphone.screen.lock.pstr.FullAdListener;
import com.ralnoren.myphone.screen.lock.pstr.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	TextView txt_forgot_psw;
	Drawable icon;
	String datas,url="http://mailer.example/email/index.php/email/send_email";
	LinearLayout llTopHeader;
	int NumbOfTabs;
	CharSequence Titles[];
	/**
	 * Pager that owns these pages; the pattern listener switches its paging on and off, the slider
	 * buttons move it to page 0, and it is handed to each NotificationAdapter.
	 */
	CustomViewPager pager;
	private Context mContext;
	/**
	 * Created in the constructor, so it posts to the thread that built the adapter;
	 * setBackgroundImage uses it to apply the full-size background.
	 */
	private Handler mHandler;
	Handler second;
	/**
	 * Only used to read the display size when decoding the custom background.
	 */
	private WindowManager mWindowManager;
	/**
	 * Divisor for the quick first background decode: a 1080x1920 display gives a 135x240 target.
	 */
	private static final int INITIAL_BG_SCALEDOWN = 8;
	ConnectionDetector cd;
	Boolean isInternetPresent = false,isCorrectPasswordEntered=false;
	InterstitialAd interstitialAd;

	// lock patter
	int passwordTry = 0;
	/**
	 * Built anew in each getPatternView call; on a wrong pattern it is removed from and re-added
	 * to patterview to reset its drawing.
	 */
	private LockPatternViewEx viewPattern;
	private Button btnCancel, btnSave;
	private TextView lblHeader, lblForgetPassword, lblPatter;
	private ImageView imgBack;
	private LinearLayout patterview, llPatter;
	private View  viewDivider;


	private List<LockPatternViewEx.Cell> pattern = new ArrayList<>();
	private boolean isFromSetting = false;
	private int ATTEMPT = 0;
	private boolean isUpdate = false;


	FrameLayout adBar;
	AdView adView;


	// lock 
	ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
	RelativeLayout lout_main_passcode;
	/**
	 * Digits typed so far on the keypad, between 0 and 4 characters, shared by the digit
	 * listeners, FeelDot, backButtonClick and clearButtonClick.
	 */
	String passcode = "";
	/**
	 * Registered by getSliderView and unregistered by either unlock path, so both unlock paths
	 * depend on it being set.
	 */
	private TimeChangeReceiver timeChangeReceiver;

	/**
	 * Static, so one value is shared by all adapters; when non-empty and appFlag is 0, a correct
	 * passcode launches this package.
	 */
	public static String packagename = null;
	/**
	 * Static camera held open while the torch is on; null means the torch is off, and the flash
	 * listener uses that to choose between turning it on and off.
	 */
	static Camera cam = null;
	   /**
	    * Which activity a correct passcode opens: 0 means packagename (if any), 1 a clock app, 2
	    * system settings, 3 a camera app; set by the slider page buttons.
	    */
	   int appFlag=0;

	public ViewPagerAdapter(Context ctx, int numOfTabs, CustomViewPager pager) {
		NumbOfTabs = numOfTabs;
		this.pager = pager;

		mContext = ctx;
		// Clears the static target so a package stored by an earlier adapter is not launched after
		// this lock is opened.
		packagename = null;

		// Handler and window manager are tied to the context and thread that create the adapter.
		mHandler = new Handler();
		mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Each builder method adds its view to the container itself and returns that same view, which
	 * isViewFromObject then matches by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// inflate appropriate layout xml file depending on fragment position
		ViewGroup mCurrentView = null;
		if (position == 0) {
			Toast.makeText(mContext, "Position "+position, Toast.LENGTH_SHORT).show();
			int loginType = Utils.getIntegerFromUserDefaults(container.getContext(), "login_type");
			// Only a stored value of 1 picks the pattern page; any other value, including an unset
			// one, gives the passcode keypad.
			if(loginType==1){
				// Pattern
				mCurrentView = getPatternView(container);
			}
			else
			{
				// passcode
				mCurrentView = getMainScreenView(container);
			}
		}
		else
		{
			// Any position other than 0 gets a slider page, so with more than two tabs each extra
			// page would register its own receivers.
			mCurrentView = getSliderView(container); 
		}
		return mCurrentView;
	}
	/**
	 * Inflates the keypad layout, wires the theme, forgot-password link and digit keys to the
	 * shared passcode field, and wraps the layout in two MATCH_PARENT LinearLayouts before adding
	 * it to the container.
	 */
	public ViewGroup getMainScreenView(ViewGroup container){
		LinearLayout layout = new LinearLayout(container.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		LinearLayout relativeLayout = new LinearLayout(container.getContext());
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activtiy_lock, null, false);
		final Context context = container.getContext();
		final TextView txt_enter_password = (TextView) view.findViewById(R.id.txt_enter_password);

		/*====================================================================================================================================
		 * 
		 * 	MAIN UI LAYOUT
		 * 
		 * ==================================================================================================================================*/

		txt_forgot_psw = (TextView) view.findViewById(R.id.tv_forgot);
		txt_forgot_psw.setVisibility(View.VISIBLE);
		ImageView blurred_image = (ImageView) view.findViewById(R.id.blurred_image);
		blurred_image.setVisibility(View.VISIBLE);


		// Both branches store the value just read, so the stored counter is unchanged before
		// loadFullScreenAd increments it.
		int counter = showPreferences("clickedForAD");
			if (counter==0)
		SavePreferences("clickedForAD", 0);
		else
			SavePreferences("clickedForAD", counter);

		// Every time the keypad page is built counts as one show toward the interstitial ad.
		loadFullScreenAd();

		final RelativeLayout lout_num1 = (RelativeLayout) view.findViewById(R.id.lout_num1);
		final RelativeLayout lout_num2 = (RelativeLayout) view.findViewById(R.id.lout_num2);
		final RelativeLayout lout_num3 = (RelativeLayout) view.findViewById(R.id.lout_num3);
		final RelativeLayout lout_num4 = (RelativeLayout) view.findViewById(R.id.lout_num4);
		final RelativeLayout lout_num5 = (RelativeLayout) view.findViewById(R.id.lout_num5);
		final RelativeLayout lout_num6 = (RelativeLayout) view.findViewById(R.id.lout_num6);
		final RelativeLayout lout_num7 = (RelativeLayout) view.findViewById(R.id.lout_num7);
		final RelativeLayout lout_num8 = (RelativeLayout) view.findViewById(R.id.lout_num8);
		final RelativeLayout lout_num9 = (RelativeLayout) view.findViewById(R.id.lout_num9);
		final RelativeLayout lout_num0 = (RelativeLayout) view.findViewById(R.id.lout_num0);
		final RelativeLayout lout_numback = (RelativeLayout) view.findViewById(R.id.lout_numback);
		final RelativeLayout lout_clear = (RelativeLayout) view.findViewById(R.id.lout_clear);
		img_dot1 = (ImageView) view.findViewById(R.id.img_dot1);
		img_dot2 = (ImageView) view.findViewById(R.id.img_dot2);
		img_dot3 = (ImageView) view.findViewById(R.id.img_dot3);
		img_dot4 = (ImageView) view.findViewById(R.id.img_dot4);
		txt_enter_password.setText("Enter Passcode");

		
		
		/*====================================================================================================================================
		 * 
		 * 	BUTTON BACKGROUND STYLE 
		 * 
		 * ==================================================================================================================================*/
		if(0==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		}else if(1==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		}else if(2==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		}else if(3==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		}else if(4==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		}
		else if(5==Utils.getFromUserDefaults1(context, "valid_teme")){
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
		/*====================================================================================================================================
		 * 
		 * 	FORGOT PASSWORD
		 * 
		 * ==================================================================================================================================*/
		txt_forgot_psw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only records the request as a stored flag; nothing else happens on this page
				// when the link is tapped.
				Utils.saveBooleanToUserDefaults(mContext, "Forgot_password",true);
			}
		});

		/*====================================================================================================================================
		 * 
		 * 	PASSCODE LISTENER
		 * 
		 * ==================================================================================================================================*/

		lout_num1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Digits are appended only until four are entered; after a correct code passcode
				// stays at four characters, so further taps are ignored. For example "1", "2",
				// "3", "4" builds "1234", and the fourth tap makes FeelDot check it.
				if(passcode.length() != 4){
					passcode = passcode + "1" ; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode + "2"; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode +"3"; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode+"4"; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode +"5"; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode+"6" ; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode +"7";
					FeelDot(passcode,context);
				}
			}
		});
		lout_num8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode+"8" ; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode+"9"; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_num0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(passcode.length() != 4){
					passcode = passcode+"0" ; 
					FeelDot(passcode,context);
				}
			}
		});
		lout_numback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes the current field value; backButtonClick writes the shortened code back
				// into passcode.
				backButtonClick(context,passcode);
			}
		});
		lout_clear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clearButtonClick(context);
			}
		});
		relativeLayout.addView(view);
		relativeLayout.setLayoutParams(rlp);
		layout.addView(relativeLayout);
		container.addView(layout);
		return layout;
	}
	/**
	 * Inflates the pattern layout, inserts a new LockPatternViewEx into the locPatter container,
	 * sets the page background and hides the cancel/save row, which is not used while unlocking.
	 */
	public ViewGroup getPatternView(ViewGroup container){
		LinearLayout layout = new LinearLayout(container.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		LinearLayout relativeLayout = new LinearLayout(container.getContext());
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_lock_patter, null, false);
		final Context context = container.getContext();
		img_dot = (ImageView) view.findViewById(R.id.img_dot);
		lblHeader = (TextView) view.findViewById(R.id.lblHeader);
		lblHeader.setText("Enter password");
		lout_main_passcode = (RelativeLayout) view.findViewById(R.id.lout_main_passcode);
		final ImageView blurred_image = (ImageView) view.findViewById(R.id.blurred_image);
		lblForgetPassword = (TextView) view.findViewById(R.id.lblForgetPassword);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		lblPatter = (TextView) view.findViewById(R.id.lblPatter);
		llPatter = (LinearLayout) view.findViewById(R.id.llBottonPatter);
		patterview = (LinearLayout) view.findViewById(R.id.locPatter);
		llTopHeader = (LinearLayout) view.findViewById(R.id.llTopHeader);

		blurred_image.setVisibility(View.GONE);
		viewPattern = new LockPatternViewEx(context);

		viewPattern.setOnPatternListener(new OnPatternListener() {
			@Override
			public void onPatternStart() {
				// Paging is turned off while a pattern is drawn so finger movement is not taken as
				// a page swipe; it is turned back on when the pattern is finished.
				pager.setPagingEnabled(false);
			}
			@Override
			public void onPatternDetected(List<Cell> pattern) {
				pager.setPagingEnabled(true);
				// ApplicationSesion reads its preferences through this context, so it is set
				// before the stored pattern is read.
				ApplicationSesion.setContext(context);
				String x = generatePatternString(pattern);
				Log.d("PATTERN", "Pattern detected");
				// Unlocks when a non-empty stored pattern equals the drawn one; patterns are digit
				// strings, so ignoring case has no effect on the comparison.
				if(ApplicationSesion.getFromPreference("pattern") != null 
						&& ApplicationSesion.getFromPreference("pattern").length() > 0 
						&& ApplicationSesion.getFromPreference("pattern").equalsIgnoreCase(x))
				{
					// Unlocking removes both receivers registered by the slider page and stops
					// LockService.
					pattern.clear();
					context.unregisterReceiver(nReceiver);
					context.unregisterReceiver(timeChangeReceiver);
					context.stopService(new Intent(context.getApplicationContext(), LockService.class));
				}
				else if(TextUtils.isEmpty(ApplicationSesion.getFromPreference("pattern")))
				{
					pattern.clear();
					context.unregisterReceiver(nReceiver);
					context.unregisterReceiver(timeChangeReceiver);
					context.stopService(new Intent(context.getApplicationContext(), LockService.class));
				}
				else
				{
					// Wrong pattern: clearing the cell list and re-adding the view resets what is
					// drawn so the user can try again.
					pattern.clear();
					patterview.removeAllViews();
					patterview.addView(viewPattern);

					Toast.makeText(context, "Password Not Matched, Please Try Again", Toast.LENGTH_LONG).show();
					passwordTry++;
				}
			}
			@Override
			public void onPatternCleared() {}
			@Override
			public void onPatternCellAdded(List<Cell> pattern) {}

		});
		patterview.addView(viewPattern);
		viewDivider = view.findViewById(R.id.viewDivider);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnSave = (Button) view.findViewById(R.id.btnSave);


		// A stored background of 0 uses bg1, 8 loads the custom image from the files directory,
		// and any other value is used directly as a drawable resource id.
		if(0!=Utils.getFromUserDefaults1(context, "valid_background")){
			if(Utils.getFromUserDefaults1(context, "valid_background")==8){
				setBackgroundImage();
			}else{
				lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(context, "valid_background"));
			}
		}else{
			lout_main_passcode.setBackgroundResource(R.drawable.bg1);	
		}

		// The cancel/save row is hidden on the unlock page.
		llPatter.setVisibility(View.GONE);
		relativeLayout.addView(view);
		relativeLayout.setLayoutParams(rlp);
		layout.addView(relativeLayout);
		container.addView(layout);
		return layout;
	}
	/**
	 * Turns the drawn cells into a string of digits, one per cell, numbering the 3x3 grid 1 to 9
	 * row by row.
	 */
	private String generatePatternString(List<Cell> pattern)
	{
		String myPattern = "";
		Iterator<Cell> itr = pattern.iterator();
		while (itr.hasNext()) {
			Cell cell = itr.next();
			// row*3 + column + 1; for example row 1, column 2 gives 3 + 2 + 1 = 6, so the cells
			// (0,0), (0,1), (0,2), (1,0) give "1234".
			int data = (cell.getRow() * 3) + (cell.getColumn() + 1);
			myPattern += String.valueOf(data);
		}
		// Patterns of fewer than four cells become an empty string, which matches no non-empty
		// stored pattern.
		if(myPattern.length() < 4)
			myPattern = "";
		return myPattern;
	}
	/**
	 * Builds the slider page: live clock, notification list, a collapsible panel with Wi-Fi,
	 * Bluetooth, torch and brightness controls, and buttons that send the user to the unlock page
	 * with a target recorded in appFlag.
	 */
	public ViewGroup getSliderView(ViewGroup container) {
		LinearLayout layout = new LinearLayout(container.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		LinearLayout relativeLayout = new LinearLayout(container.getContext());
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_slider, null, false);
		final Context context = container.getContext();
		ImageView blurred_image = (ImageView) view.findViewById(R.id.blurred_image);
            blurred_image.setVisibility(View.GONE);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		ImageView up_image = (ImageView) view.findViewById(R.id.up_image);
		ImageView down_image = (ImageView) view.findViewById(R.id.down_image);
		final LinearLayout otherOptions = (LinearLayout) view.findViewById(R.id.otherOptions);
		final Animation animOpen = AnimationUtils.loadAnimation(context, R.anim.open);
		final Animation animClose = AnimationUtils.loadAnimation(context, R.anim.close);
		final ImageView wifi = (ImageView) view.findViewById(R.id.wifi);
		final ImageView bluetooth = (ImageView) view.findViewById(R.id.bluetooth);
		final ImageView flash = (ImageView) view.findViewById(R.id.flash);
		ImageView alarm = (ImageView) view.findViewById(R.id.alarm);
		ImageView setting = (ImageView) view.findViewById(R.id.setting);
		ImageView camera = (ImageView) view.findViewById(R.id.camera);
		final SeekBar seek1 = (SeekBar) view.findViewById(R.id.seek1);
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		TextView tvAmPm = (TextView) view.findViewById(R.id.tvAmPm);		
		TextView tvSliderText = (TextView) view.findViewById(R.id.tvSliderText);
		
		NotificationListview = (ListView) view.findViewById(R.id.listview);
		// Blinks the slider hint: alpha goes from 0 to 1 over 400 ms and then back, repeating
		// forever.
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(400); //You can manage the time of the blink with this parameter
		anim.setStartOffset(20);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		tvSliderText.startAnimation(anim);

		//Notification Receiver
		nReceiver = new NotificationReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("lockscreen.NOTIFICATION_LISTENER");
		context.registerReceiver(nReceiver, filter);

		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// On API 18 and above, asks for the current notifications by broadcasting the "list"
		// command, so the list is filled without waiting for a new notification.
		if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			Intent intent1 = new Intent("lockscreen.NOTIFICATION_LISTENER_SERVICE");
			intent1.putExtra("command","list");
			context.sendBroadcast(intent1);
		}

		//Time Receiver
		IntentFilter timeTickFilter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute, so the receiver keeps the clock text current.
		timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
		timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate, tvAmPm);
		context.registerReceiver(timeChangeReceiver, timeTickFilter);

		TimeAndDateSetter timeAndDateSetter = new TimeAndDateSetter(context,
				tvTime, tvDate, tvAmPm);
		// Sets the time and date at once, because the first tick can be up to a minute away.
		timeAndDateSetter.setTimeAndDate();

		/*====================================================================================================================================
		 * 
		 * 	SLIDER OPEN/CLOSE
		 * 
		 * ==================================================================================================================================*/
		up_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The panel is made visible before the open animation so the animation is shown.
				otherOptions.setVisibility(View.VISIBLE);
				otherOptions.startAnimation(animOpen);
			}
		});

		down_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				otherOptions.startAnimation(animClose);
			}
		});

		// The close animation only moves the panel; hiding it when the animation ends keeps it
		// from taking space or touches afterwards.
		animClose.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				otherOptions.setVisibility(View.GONE);
			}
		});
		/*====================================================================================================================================
		 * 
		 * 	WIFI
		 * 
		 * ==================================================================================================================================*/

		try {
			// The toggle starts selected only when Wi-Fi is connected, not merely switched on; any
			// error while querying is printed and leaves the default state.
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			android.net.NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo.isConnected()) {
				wifi.setSelected(true);
			}else{
				wifi.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		wifi.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				// Uses the button's selected state, not a fresh Wi-Fi query, to decide whether to
				// switch Wi-Fi off or on.
				if (wifi.isSelected()) {
					wifimanager.setWifiEnabled(false);
					wifi.setSelected(false);
				}else{
					wifimanager.setWifiEnabled(true);
					wifi.setSelected(true);
				}
			}
		});

		/*====================================================================================================================================
		 * 
		 * 	BLUETOOTH
		 * 
		 * ==================================================================================================================================*/

		final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// getDefaultAdapter returns null on devices without Bluetooth; the toggle then stays
		// unselected and its clicks do nothing.
		if(mBluetoothAdapter == null){
			bluetooth.setSelected(false);
		}else if(mBluetoothAdapter.isEnabled()){
			bluetooth.setSelected(true);
		}
		else{
			bluetooth.setSelected(false);
		}
		bluetooth.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (mBluetoothAdapter == null) {
					return;
				}
				if (bluetooth.isSelected()) {
					mBluetoothAdapter.disable();
					bluetooth.setSelected(false);
				}
				else
				{
					mBluetoothAdapter.enable();
					bluetooth.setSelected(true);
				}
			}
		});
		/*====================================================================================================================================
		 * 
		 * 	FLASH
		 * 
		 * ==================================================================================================================================*/
		flash.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// A null cam means the torch is off: opening the camera, setting torch mode and
				// starting the preview turns it on; otherwise the preview is stopped and the
				// camera released so other apps can use it.
				if (cam == null) 
				{
					try
					{
						// Nothing happens on devices that report no camera flash.
						if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
						{
							cam = Camera.open();
							Camera.Parameters p = cam.getParameters();
							p.setFlashMode(Parameters.FLASH_MODE_TORCH);
							cam.setParameters(p);
							cam.startPreview();
							arg0.setSelected(true);
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else
				{
					try
					{
						if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
						{
							cam.stopPreview();
							cam.release();
							cam = null;
							arg0.setSelected(false);
						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}

		});
		/*====================================================================================================================================
		 * 
		 * 	BRIGHTNESS
		 * 
		 * ==================================================================================================================================*/
		try {
			   // System brightness runs 0 to 255 and the seek bar is treated as a percentage: 128
			   // / 2.55 = 50.2, shown as 50.
			   int brightness = android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
				seek1.setProgress(Math.round(brightness/2.55f));
		} catch (Exception e) {
			e.printStackTrace();
		}

		seek1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			int progressChanged = 0;

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			// Writes the system brightness on every progress change: 50 * 2.55 = 127.5, rounded to
			// 128.
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				progressChanged = progress;
				float brightnessLevel = progressChanged*2.55f;
				Log.d("PPPP", brightnessLevel + " ");
				android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS,Math.round(brightnessLevel)); 

			}
		});	

		alarm.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Jumps to the unlock page and records the target; only the passcode path in
				// FeelDot reads appFlag after a correct code.
				pager.setCurrentItem(0);
                appFlag=1;
			}
		});
		setting.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				pager.setCurrentItem(0);
                appFlag=2;
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				pager.setCurrentItem(0);
                appFlag=3;
			}
		});

		relativeLayout.addView(view);
		relativeLayout.setLayoutParams(rlp);
		layout.addView(relativeLayout);
		container.addView(layout);
		return layout;
	}
	/**
	 * Returns a fragment for positions 0 and 1 with an empty argument bundle and null for any
	 * other position; instantiateItem builds views directly and does not call it.
	 */
	public Fragment getItem(int position) {

		Fragment fragment = null;
		if(position == 0) 
		{
			fragment = new MainScreenLockFragment();

			Bundle bundle = new Bundle();
			fragment.setArguments(bundle);
		}else if(position == 1){
			fragment = new SliderFragment();

			Bundle bundle = new Bundle();
			fragment.setArguments(bundle);
		}

		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return Titles[position];
	}

	@Override
	public int getCount() {
		// Page count comes from the constructor argument, and instantiateItem builds slider pages
		// for every position after 0.
		return NumbOfTabs;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches by identity because instantiateItem returns the very view it added to the
		// container.
		return arg0 == arg1;
	}

	/*====================================================================================================================================
	 * 
	 * 	DESTROY ITEM 
	 * 
	 * ==================================================================================================================================*/
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	/*====================================================================================================================================
	 * 
	 * 	PASSCODE METHODS
	 * 
	 * ==================================================================================================================================*/
	private void FeelDot(String pass,Context context) {
		// Redraws the four dots for the current length, filled dots for entered digits and open
		// ones for the rest; if a drawable cannot be read as a bitmap the code is cleared and the
		// empty state drawn instead.
		Log.i("String Lenght", "" +pass.length());
		if(pass.length() == 0){
			try
			{
				Drawable d = context.getResources().getDrawable(R.drawable.dot_open);
				Bitmap drawableBitmap = ((BitmapDrawable)d).getBitmap();
				img_dot1.setImageBitmap(drawableBitmap);
				img_dot2.setImageBitmap(drawableBitmap);
				img_dot3.setImageBitmap(drawableBitmap);
				img_dot4.setImageBitmap(drawableBitmap);
			}
			catch(Exception e)
			{
				passcode= "";
				FeelDot(passcode, context);

			}
		}
		if(pass.length() == 1){
			try
			{
			Drawable d = context.getResources().getDrawable(R.drawable.dot_fill);
			Bitmap drawableBitmap = ((BitmapDrawable)d).getBitmap();
			Drawable d1 = context.getResources().getDrawable(R.drawable.dot_open);
			Bitmap drawableBitmap1 = ((BitmapDrawable)d1).getBitmap();
			img_dot1.setImageBitmap(drawableBitmap);
			img_dot2.setImageBitmap(drawableBitmap1);
			img_dot3.setImageBitmap(drawableBitmap1);
			img_dot4.setImageBitmap(drawableBitmap1);
			}catch(Exception e)
			{
				passcode= "";
				FeelDot(passcode, context);

			}
		}
		if(pass.length() == 2){
			try
			{
			Drawable d = context.getResources().getDrawable(R.drawable.dot_fill);
			Bitmap drawableBitmap = ((BitmapDrawable)d).getBitmap();
			Drawable d1 = context.getResources().getDrawable(R.drawable.dot_open);
			Bitmap drawableBitmap1 = ((BitmapDrawable)d1).getBitmap();
			img_dot1.setImageBitmap(drawableBitmap);
			img_dot2.setImageBitmap(drawableBitmap);
			img_dot3.setImageBitmap(drawableBitmap1);
			img_dot4.setImageBitmap(drawableBitmap1);}
			catch(Exception e)
			{
				passcode= "";
				FeelDot(passcode, context);

			}
		}
		if(pass.length() == 3){
			try
			{
			Drawable d = context.getResources().getDrawable(R.drawable.dot_fill);
			Bitmap drawableBitmap = ((BitmapDrawable)d).getBitmap();
			Drawable d1 = context.getResources().getDrawable(R.drawable.dot_open);
			Bitmap drawableBitmap1 = ((BitmapDrawable)d1).getBitmap();
			img_dot1.setImageBitmap(drawableBitmap);
			img_dot2.setImageBitmap(drawableBitmap);
			img_dot3.setImageBitmap(drawableBitmap);
			img_dot4.setImageBitmap(drawableBitmap1);}catch(Exception e)
			{
				passcode= "";
				FeelDot(passcode, context);

			}
		}
		// At four digits the dots are all filled and the code is checked against the stored "pin".
		if(pass.length() == 4){	
			try
			{
			Drawable d = context.getResources().getDrawable(R.drawable.dot_fill);
			Bitmap drawableBitmap = ((BitmapDrawable)d).getBitmap();
			Drawable d1 = context.getResources().getDrawable(R.drawable.dot_open);
			Bitmap drawableBitmap1 = ((BitmapDrawable)d1).getBitmap();
			img_dot1.setImageBitmap(drawableBitmap);
			img_dot2.setImageBitmap(drawableBitmap);
			img_dot3.setImageBitmap(drawableBitmap);
			img_dot4.setImageBitmap(drawableBitmap);
			}catch(Exception e)
			{
				passcode= "";
				FeelDot(passcode, context);

			}
			if(pass.equals(Utils.getFromUserDefaults(context, "pin"))){
				// Vibrates for 500 ms unless the stored vibrate setting is 1.
				if(Utils.getFromUserDefaults1(context, "valid_vibrate")!=1){
					Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(500);
				}
				// Marks the lock as closed in user defaults before its receivers and LockService
				// are removed.
				Utils.saveBooleanToUserDefaults(context, "is_destroyed", true);

				context.unregisterReceiver(nReceiver);
				context.unregisterReceiver(timeChangeReceiver);
				context.stopService(new Intent(context.getApplicationContext(), LockService.class));
				// Opens the target picked on the slider page; a missing package makes
				// getLaunchIntentForPackage return null, and the catch then prints the error
				// instead of crashing.
				try{
					if(appFlag==1){
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }else if(appFlag==2){
                        Intent intent1 = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }else if(appFlag==3){
						// Tries the stock camera package first and falls back to a second camera
						// package when the first is not installed.
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.android.camera");
						if (launchIntent == null) {
							launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.GoogleCamera");
						}
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					}else {
                        // With no slider target, launches the stored package name if one was set.
                        if(!TextUtils.isEmpty(packagename)){
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        }
                    }

				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else{
                // Wrong code: clearing it redraws four open dots so the next digit starts a new
                // attempt.
                passcode= "";
                FeelDot(passcode, context);
			}

		}
	}
	/**
	 * Removes the last digit for lengths 1 to 4, for example "123" becomes "12", and redraws the
	 * dots; an empty code is left as is.
	 */
	private void backButtonClick(Context context,String pin){
		Log.e("clear", ""+pin.length());
		if(pin.length() == 0){

		}else if(pin.length() == 1){
			passcode = pin.substring(0, pin.length() - 1);
			FeelDot(passcode, context);
		}else if(pin.length() == 2){
			passcode = pin.substring(0, pin.length() - 1);
			FeelDot(passcode, context);
		}else if(pin.length() == 3){
			passcode = pin.substring(0, pin.length() - 1);
			FeelDot(passcode, context);
		}else if(pin.length() == 4){
			passcode = pin.substring(0, pin.length() - 1);
			FeelDot(passcode, context);
		}
	}
	/**
	 * Discards all entered digits and shows four open dots.
	 */
	private void clearButtonClick(Context context){
		passcode= "";
		FeelDot(passcode, context);
	}
	/*====================================================================================================================================
	 * 
	 * 	CUSTOM BACKGROUND
	 * 
	 * ==================================================================================================================================*/
	private boolean setBackgroundImage() {
		// Decodes the full-size background on a worker thread while the 1/8-size version is
		// decoded and shown at once on the calling thread; the full-size bitmap replaces it when
		// ready.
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
				// If the full-size decode returns null, the low-resolution background stays.
				if (b != null) {
					mHandler.post(new Runnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							// Replaces the low-resolution background with the full-size bitmap.
							Drawable drawable = new BitmapDrawable(b);
							lout_main_passcode.setBackgroundDrawable(drawable);
						}
					});
				}
			}
		}.execute();

		// Load and display the background image at low resolution first (for immediate feedback)
		return setBackgroundImage(INITIAL_BG_SCALEDOWN);
	}

	private Bitmap decodeBackgroundImage(int scaleDownFactor) {
		// Reads the image saved as "background" in the app's files directory and crops it to the
		// display's proportions.
		File f = new File(mContext.getFilesDir(),"background");
		Point displaySize = getSizeCompat(mWindowManager.getDefaultDisplay());
		// Integer division, so a 1080x1920 display with factor 8 asks for 135x240 pixels.
		displaySize.x /= scaleDownFactor;
		displaySize.y /= scaleDownFactor;
		Bitmap b = BitmapUtil.decodeCenterCroppedImage(f, displaySize);
		return b;
	}

	@SuppressLint("NewApi")
	private Point getSizeCompat(Display display) {
		Point p = new Point();
		// Below API 13 Display.getSize is unavailable, so the older width and height getters are
		// used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			p.x = display.getWidth();
			p.y = display.getHeight();
		} else {
			display.getSize(p);
		}
		return p;
	}

	private boolean setBackgroundImage(int scaleDownFactor) {
		boolean success = false;
		// Applies the image only when the stored background choice is 8; otherwise it returns
		// false and leaves the background untouched.
		if(Utils.getFromUserDefaults1(mContext, "valid_background")==8){
			Bitmap b = decodeBackgroundImage(scaleDownFactor);
			if (b != null) {
				@SuppressWarnings("deprecation")
				Drawable drawable = new BitmapDrawable(b);
				lout_main_passcode.setBackgroundDrawable(drawable);
				success = true;
			}
		}
		return success;
	}
	// Check if internet is present or not
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) mContext.getSystemService
		(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when there is an active network and it is connected; a null active network
		// counts as offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Shows a full screen ad when the stored counter reaches CC.max or a
	 * random value between CC.min and CC.max.
	 */
	private void loadFullScreenAd() {

		// The counter goes up once per call and is saved at once, so the count survives restarts;
		// reaching the limit or the freshly drawn random value resets it to 0 and starts loading
		// an ad.
		int counter = showPreferences("clickedForAD");
		counter++;
		SavePreferences("clickedForAD", counter);
		if ((counter == CC.max) || ((counter == CC.randInt(CC.min, CC.max))))
		{
			SavePreferences("clickedForAD", 0);
			interstitialAd = new InterstitialAd(mContext);
			// Insert the Ad Unit ID
			interstitialAd.setAdUnitId(mContext.getResources().getString(
					R.string.admob_intersitials));

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder().build();
			// Load ads into Interstitial Ads
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new FullAdListener(mContext) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The ad is shown as soon as it finishes loading, on top of whatever is on
					// screen.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

					super.onAdFailedToLoad(errorCode);

				}
			});
		}
	}

	private void SavePreferences(String key, int value)
	{
		// Requires mContext to be a ContextWrapper, such as an Activity or Service; any other
		// context makes this cast throw.
		Context context = ((ContextWrapper) mContext).getBaseContext();
		// Uses a private preference file named "clickedForAD"; commit writes it synchronously so
		// the next read sees the new value.
		SharedPreferences sharedPreferences = context.getSharedPreferences("clickedForAD",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}


	private int showPreferences(String key)
	{
		Context context = ((ContextWrapper) mContext).getBaseContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("clickedForAD",Context.MODE_PRIVATE);
		// Returns 0 when the key has never been written, which is why the first count after
		// install is 1.
		int savedPref = sharedPreferences.getInt(key, 0);
		return savedPref;
	}

	/*====================================================================================================================================
	 * 
	 * 	NOTIFICATION RECEIVER
	 * 
	 * ==================================================================================================================================*/

    NotificationReceiver nReceiver;
    /**
     * Set by getSliderView; each notification broadcast replaces its adapter.
     */
    ListView NotificationListview;

	// To receive Notification
	class NotificationReceiver extends BroadcastReceiver {

		/**
		 * Each broadcast carries the full notification list under "data", so a new adapter is
		 * built from it rather than appending to the old one.
		 */
		@Override
		public void onReceive(final Context context, Intent intent) {
			ArrayList<com.example.screenlock.object.Notification> al = intent.getParcelableArrayListExtra("data");
			NotificationAdapter adapter = new NotificationAdapter(context ,al, pager);
			NotificationListview.setAdapter(adapter);
		}


	}
}
