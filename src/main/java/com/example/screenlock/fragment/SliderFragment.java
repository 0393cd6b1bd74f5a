/*
 * Shows the slider lock screen: a live clock, a blinking hint and a background picked from a
 * stored preference, with the layout's button row hidden and no click handlers. onCreateView
 * caches a handler, the window manager and the files directory before init, which needs them when
 * the stored background value is 8. That value makes init set a display-size-divided copy of the
 * saved image at once and start a full-size decode off the main thread that replaces it
 * afterwards. A TIME_TICK receiver registered on the activity keeps the clock current until
 * onDestroy removes it.
 */
package com.example.screenlock.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.TimeAndDateSetter;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.io.File;

public class SliderFragment extends Fragment {
    TextView tvTime, tvDate, tvAmPm, tvSliderText;
    ImageView ivGift, ivGallery, ivShare;
    LinearLayout lay_main,lay_btn;
    private TimeChangeReceiver timeChangeReceiver;
    private boolean isTimeReceiverRegistered;
    /**
     * Divides each display dimension for the first, inline decode: 720x1280 becomes 90x160.
     */
    private static final int INITIAL_BG_SCALEDOWN = 8;
    private WindowManager mWindowManager;
    private File mFilesDir;
    private Handler mHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        // Set before init because decodeBackgroundImage reads mWindowManager and mFilesDir, and
        // the background task posts through mHandler.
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
        lay_btn = (LinearLayout) view.findViewById(R.id.lay_btn);
        // The layout's button row is hidden, so none of its icons get listeners.
        lay_btn.setVisibility(View.GONE);

        // 0 selects the bundled bg1, 8 selects the saved image file, and any other value is
        // applied as a drawable resource id.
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
        filter.addAction("android.intent.action.TIME_TICK");
        // The receiver holds the three clock views and gets the once-a-minute TIME_TICK broadcast,
        // which goes only to receivers registered at run time.
        timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate, tvAmPm);
        getActivity().registerReceiver(timeChangeReceiver, filter);
        isTimeReceiverRegistered = true;

        TimeAndDateSetter timeAndDate = new TimeAndDateSetter(getActivity(), tvTime, tvDate, tvAmPm);
        // Sets the clock at once instead of waiting up to a minute for the first tick.
        timeAndDate.setTimeAndDate();

        // Alpha 0 to 1 in 400 ms and back, repeating without end: one blink every 800 ms after a
        // 20 ms delay.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tvSliderText.startAnimation(anim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity it was registered on; the flag covers the case where init
        // never registered.
        if (isTimeReceiverRegistered) {
            getActivity().unregisterReceiver(timeChangeReceiver);
        }
    }
    /**
     * Sets the background image; the full-size image is decoded in the background.
     *
     * @return Returns <code>true</code> if a scaled-down background has been decoded and set right away.
     */
    private boolean setBackgroundImage() {
        // onPostExecute runs on the main thread, which is busy in this call until the scaled
        // decode below finishes, so the full-size image is applied after the scaled one.
        new AsyncTask<Void, Void, Void>() {

            private Bitmap b;

            @Override
            protected Void doInBackground(Void... params) {
                // Factor 1 keeps the full display size.
                b = decodeBackgroundImage(1);
                return null;
            }

            @SuppressWarnings("deprecation")
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // When decoding fails, the scaled background, if any, stays in place.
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
        final File bgFile = new File(mFilesDir, "background");
        // Integer division by scaleDown, which must be nonzero; the Point from getSizeCompat is
        // new on each call, so changing it in place touches nothing shared.
        final Point size = getSizeCompat(mWindowManager.getDefaultDisplay());
        size.x /= scaleDown;
        size.y /= scaleDown;
        return BitmapUtil.decodeCenterCroppedImage(bgFile, size);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private Point getSizeCompat(Display display) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Point size = new Point();
        // HONEYCOMB_MR2 is the first level with Display.getSize; earlier levels fall back to
        // getWidth and getHeight.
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
        // Sets the background immediately only when the stored value is 8. Otherwise it returns
        // false and leaves the layout unchanged.
        if (Utils.getFromUserDefaults1(getActivity().getApplicationContext(), "valid_background") == 8) {
            // Runs on the calling thread, the main thread when reached from init; a null bitmap
            // returns false and leaves lay_main as it was.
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
