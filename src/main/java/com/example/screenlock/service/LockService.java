/*
 * Shows the lock UI as a full-screen overlay window added through WindowManager. onCreate builds a
 * two-page CustomViewPager, adds it, picks a background from the stored "valid_background" value
 * and hides the system bars; onDestroy removes the view. A value of 8 means an image file named
 * "background" in the app's files dir, decoded center-cropped to screen size; other nonzero values
 * are used as drawable ids, and 0 selects bg1.
 */
package com.example.screenlock.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.example.screenlock.adapter.ViewPagerAdapter;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.CustomViewPager;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.io.File;

public class LockService extends Service {
    /**
     * Created in onCreate on the main thread, so posted runnables run there and may touch the
     * pager.
     */
    private Handler mHandler;
    private WindowManager windowManager;

    private CustomViewPager pager;
    WindowManager.LayoutParams params;
    /**
     * Obtained the same way as windowManager; used only to read the display size when decoding.
     */
    private WindowManager mWindowManager;

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        pager = new CustomViewPager(this);

        // The adapter is given two pages and the pager itself.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(LockService.this, 2, pager);
        pager.setAdapter(mAdapter);
        // Before Lollipop the pager opens on page 0, otherwise on page 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }

        mHandler=new Handler();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // MATCH_PARENT in both directions with TYPE_SYSTEM_ERROR places the pager above other
        // windows; FLAG_NOT_FOCUSABLE keeps key input going to windows below, and TRANSLUCENT
        // allows a transparent surface.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;
        // If addView throws, for example without overlay permission, the error is printed and the
        // service keeps running with a detached pager.
        try {
            windowManager.addView(pager, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Utils.getFromUserDefaults1(LockService.this, "valid_background") != 0) {
            // Value 8 is the custom-image case; the boolean result of setBackgroundImage is
            // ignored here.
            if (Utils.getFromUserDefaults1(LockService.this, "valid_background") == 8) {
                setBackgroundImage();
            } else {
            	pager.setBackgroundResource(Utils.getFromUserDefaults1(LockService.this, "valid_background"));
            }
        } else {
        	pager.setBackgroundResource(R.drawable.bg1);
        }
        // Fully opaque, so nothing beneath shows through.
        pager.setAlpha(1.0f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and up the status and navigation bars are hidden; on API 11 to 13 they are
            // only dimmed with low profile.
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The getParent check skips removeView when addView failed, since removing a view that was
        // never added would throw.
        if (pager != null && pager.getParent() != null)
            windowManager.removeView(pager);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so null refuses binding.
        return null;
    }

    /**
     * Loads the image twice: the AsyncTask decodes at full screen size in the background, while
     * setBackgroundImage(8) decodes synchronously at one eighth size and sets it at once. Because
     * execute returns immediately, the small image appears first and the full-size one replaces it
     * when onPostExecute posts it. Returns whether the small version was set.
     */
    private boolean setBackgroundImage() {
        new AsyncTask<Void,Void,Void>() {
        	private Bitmap b;
			@Override
			protected Void doInBackground(Void... params) {
				b=decodeBackgroundImage(1);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if(b!=null){
					mHandler.post(new Runnable() {
						@SuppressWarnings("deprecation")
						@SuppressLint("NewApi")
						@Override
						public void run() {
							Drawable d = new BitmapDrawable(b);
							pager.setBackground(d);
						}
					});
				}
			}
		}.execute();

        return setBackgroundImage(8);
    }

    /**
     * Integer-divides the display size by scaleDownFactor, e.g. 1080x1920 with 8 gives 135x240,
     * then decodes the file cropped to that aspect ratio. Returns null when the file cannot be
     * opened.
     */
    private Bitmap decodeBackgroundImage(int scaleDownFactor) {
        File imageFile = new File(getFilesDir(),"background");

        Point size = getSizeCompat(mWindowManager.getDefaultDisplay());

        // Divide with scaledown factor
        size.x /= scaleDownFactor;
        size.y /= scaleDownFactor;

        Bitmap b = BitmapUtil.decodeCenterCroppedImage(
                imageFile, size);
        return b;
    }

    @SuppressLint("NewApi")
    private Point getSizeCompat(Display d) {
        Point p = new Point();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            p.x = d.getWidth();
            p.y = d.getHeight();
        } else {
            d.getSize(p);
        }

        return p;
    }

    /**
     * Loads only when valid_background is 8; returns false otherwise or when decoding gives null.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private boolean setBackgroundImage(int scaleDownFactor) {
        boolean loaded = false;

        if (Utils.getFromUserDefaults1(LockService.this,
                "valid_background") == 8) {
            // Runs on the calling thread; from onCreate that is the main thread, which is why only
            // the scaled-down decode is done here.
            Bitmap b = decodeBackgroundImage(scaleDownFactor);

            if (b != null) {
                Drawable d = new BitmapDrawable(b);
                pager.setBackground(d);
                loaded = true;
            }
        }

        return loaded;
    }
}
