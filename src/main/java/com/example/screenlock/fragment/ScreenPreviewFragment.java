/*
 * Shows the lock screen preview: a live clock, a blinking slider hint and a background chosen from
 * a stored preference, plus icons that start LockService and share the app's store link.
 * onCreateView caches a handler, the window manager and the files directory before init runs,
 * because the image background path needs all three. init then sets the background, registers a
 * TIME_TICK receiver, fills the clock once and wires the icons. A stored background value of 8
 * takes the image-file path: a small copy is decoded and set at once, then a full-size copy
 * decoded off the main thread replaces it. The receiver stays registered on the activity until
 * onDestroy removes it.
 */
package com.example.screenlock.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.screenlock.receiver.TimeChangeReceiver;
import com.example.screenlock.service.LockService;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.TimeAndDateSetter;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.io.File;

public class ScreenPreviewFragment extends Fragment {
    TextView tvTime, tvDate, tvAmPm, tvSliderText;
    ImageView ivGift, ivGallery, ivShare;
    LinearLayout lay_main;
    private TimeChangeReceiver timeChangeReceiver;
    private boolean isTimeReceiverRegistered;
    /**
     * Divisor applied to both display dimensions for the quick first decode; on a 1080x1920
     * display it gives a 135x240 target.
     */
    private static final int INITIAL_BG_SCALEDOWN = 8;
    private WindowManager mWindowManager;
    private File mFilesDir;
    /**
     * Created on the main thread in onCreateView; the full-size background is posted through it.
     */
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        // These three must be set before init, since init may reach decodeBackgroundImage, which
        // reads mWindowManager and mFilesDir.
        mHandler = new Handler();
        mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        mFilesDir = getActivity().getFilesDir();
        init(view);
        return view;
    }

    public void init(View view) {
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvAmPm = (TextView) view.findViewById(R.id.tvAmPm);
        tvSliderText = (TextView) view.findViewById(R.id.tvSliderText);
        ivGift = (ImageView) view.findViewById(R.id.ivGift);
        ivGallery = (ImageView) view.findViewById(R.id.ivGallery);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        lay_main = (LinearLayout) view.findViewById(R.id.lay_main);

        // Background choice: 0 means the bundled bg1 drawable, 8 means the saved image file, and
        // any other value is applied directly as a drawable resource id.
        if (Utils.getFromUserDefaults1(getActivity(), "valid_background") != 0) {
            if (Utils.getFromUserDefaults1(getActivity(), "valid_background") == 8) {
                setBackgroundImage();
            } else {
                lay_main.setBackgroundResource(Utils.getFromUserDefaults1(getActivity(), "valid_background"));
            }
        } else {
            lay_main.setBackgroundResource(R.drawable.bg1);
        }

        IntentFilter filter = new IntentFilter();
        // TIME_TICK is delivered once a minute and only to receivers registered at run time like
        // this one; the receiver is given the three clock views to update.
        filter.addAction("android.intent.action.TIME_TICK");
        timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate, tvAmPm);
        getActivity().registerReceiver(timeChangeReceiver, filter);
        // Lets onDestroy skip unregistering when registration never happened.
        isTimeReceiverRegistered = true;

        // Fills the clock right away, since the receiver first fires on the next minute tick.
        TimeAndDateSetter timeAndDate = new TimeAndDateSetter(getActivity(), tvTime, tvDate, tvAmPm);
        timeAndDate.setTimeAndDate();

        // Fades the hint from invisible to opaque and back without end; with REVERSE each full
        // blink lasts 800 ms.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tvSliderText.startAnimation(anim);
        buttonClick();
    }

    /**
     * The gallery icon starts LockService and the share icon sends the store link through a
     * chooser.
     */
    public void buttonClick() {

        ivGallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity().getApplication(), LockService.class));
            }

        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Built from this app's own package name, so the link follows the installed
                // application id.
                String urlToShare = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
                shareTextUrl(urlToShare);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it is unregistered from the activity
        // too.
        if (isTimeReceiverRegistered) {
            getActivity().unregisterReceiver(timeChangeReceiver);
        }
    }

    private void shareTextUrl(String text) {
        // Plain-text ACTION_SEND wrapped in a chooser so the user picks the receiving app each
        // time.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // Clears the launched activity from this task when the task is reset from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(share, "Share link"));
    }

    /**
     * Sets the background image; the full-size image is decoded in the background.
     *
     * @return Returns <code>true</code> if a scaled-down background has been decoded and set right away.
     */
    private boolean setBackgroundImage() {
        // The full-size decode runs off the main thread. onPostExecute runs on the main thread,
        // which stays busy in this call until the scaled decode below returns, so when both
        // succeed the scaled image is set first and the full-size one then replaces it.
        new AsyncTask<Void, Void, Void>() {

            private Bitmap b;

            @Override
            protected Void doInBackground(Void... params) {
                // Factor 1 decodes at the full display size.
                b = decodeBackgroundImage(1);
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null result leaves the current background, such as the scaled copy, in place.
                if (b != null) {
                    mHandler.post(new Runnable() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void run() {
                            final Drawable bg = new BitmapDrawable(b);
                            lay_main.setBackgroundDrawable(bg);
                        }
                    });
                }
            }

        }.execute();
        // Run scaled background on main thread
        return setBackgroundImage(INITIAL_BG_SCALEDOWN);
    }

    /**
     * Decodes the stored background image, sized to the display divided by the given factor.
     *
     * @return Returns the decoded bitmap, or <code>null</code> if it could not be decoded.
     */
    @SuppressWarnings("deprecation")
    private Bitmap decodeBackgroundImage(int scaleDown) {
        // Reads the file named background from the app's private files directory.
        final File bgFile = new File(mFilesDir, "background");
        // getSizeCompat returns a fresh Point, so it is divided in place; integer division turns
        // 1080x1920 with factor 8 into 135x240, and scaleDown must not be 0.
        final Point size = getSizeCompat(mWindowManager.getDefaultDisplay());
        size.x /= scaleDown;
        size.y /= scaleDown;
        return BitmapUtil.decodeCenterCroppedImage(bgFile, size);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private Point getSizeCompat(Display display) {
        // Below HONEYCOMB_MR2 only getWidth and getHeight exist; from that level on getSize fills
        // the Point.
        int currentapiVersion = Build.VERSION.SDK_INT;
        Point size = new Point();
        if (currentapiVersion < Build.VERSION_CODES.HONEYCOMB_MR2) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        } else {
            display.getSize(size);
        }
        return size;
    }

    /**
     * Tries to decode the background bitmap with the given scale-down factor and set it.
     *
     * @return Returns <code>true</code> if the background has been successfully decoded and set.
     */
    @SuppressWarnings("deprecation")
    private boolean setBackgroundImage(int scaleDown) {
        // Decodes and sets the background at once only when the stored value is 8. Any other
        // value returns false without touching the layout.
        if (Utils.getFromUserDefaults1(getActivity().getApplicationContext(), "valid_background") == 8) {
            // Decodes on the calling thread, which during init is the main thread; a null bitmap
            // returns false and leaves lay_main unchanged.
            final Bitmap b = decodeBackgroundImage(scaleDown);
            if (b != null) {
                final Drawable bg = new BitmapDrawable(b);
                lay_main.setBackground(bg);
                return true;
            }
        }
        return false;
    }
}
