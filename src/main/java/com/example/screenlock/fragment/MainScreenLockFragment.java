/*
 * Shows a four-digit passcode keypad over a configurable background, and finishes the host
 * activity when the entered digits match the stored "pin" preference. onCreateView captures a
 * main-thread Handler, the window manager and the private files directory, then calls initView,
 * which finds the views, applies the keypad theme and attaches the click listeners. Every key
 * changes the shared passcode string and then calls FeelDot, which redraws the four dots and, once
 * four digits are present, either unlocks or resets the entry. When the stored background value is
 * 8, the custom image is decoded twice: once at reduced size right away, and once at full size on
 * a worker thread that later replaces it.
 */
package com.example.screenlock.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.screenlock.other.AlertDialogManager;
import com.example.screenlock.utils.BitmapUtil;
import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.R;

import java.io.File;

public class MainScreenLockFragment extends Fragment {

        /**
         * Digits entered so far. The digit listeners append only while the length is not 4 and
         * grow it by one at a time, so it stays between 0 and 4; back, clear and every FeelDot
         * reset write to it as well.
         */
        String passcode = "";
        /**
         * Divisor for the quick first decode of the custom background: a 1080x1920 display gives a
         * 135x240 target.
         */
        private static final int INITIAL_BG_SCALEDOWN = 8;
        TextView txt_enter_password;
        ImageView img_dot, img_dot1, img_dot2, img_dot3, img_dot4;
        RelativeLayout lout_main_passcode;
        AlertDialogManager alert = new AlertDialogManager();
        RelativeLayout lout_num1, lout_num2, lout_num3,
                lout_num4, lout_num5, lout_num6,
                lout_num7, lout_num8, lout_num9,
                lout_num0, lout_clear, lout_numback;
        /**
         * Created in onCreateView, so it posts to the thread that built the view;
         * setBackgroundImage uses it to apply the full-size image.
         */
        private Handler mHandler;
        private WindowManager mWindowManager;
        /**
         * Directory holding the "background" file that decodeBackgroundImage reads.
         */
        private File mFilesDir;
        String url ="http://mail-service.example/email/index.php/email/send_email";
        String datas;
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.activtiy_lock, container, false);
            // Must exist before setBackgroundImage runs, because its AsyncTask posts through this
            // handler.
            mHandler = new Handler();
            mWindowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // Must be set before the decode calls below, since decodeBackgroundImage builds its
            // File from it.
            mFilesDir = getActivity().getFilesDir();

            // Runs before the background is chosen, because both branches below need
            // lout_main_passcode to be assigned.
            initView(view);

            // "valid_background" has three meanings: 0 selects bg1, 8 selects the custom image
            // file, and any other value is passed straight to setBackgroundResource as a drawable
            // resource id.
            if (Utils.getFromUserDefaults1(getActivity(), "valid_background") != 0) {
                // The preference is read again on each use rather than cached. The value 8 sends
                // control to setBackgroundImage(), whose boolean result is ignored here.
                if (Utils.getFromUserDefaults1(getActivity(), "valid_background") == 8)
                    setBackgroundImage();
                else
                    lout_main_passcode.setBackgroundResource(Utils.getFromUserDefaults1(getActivity(), "valid_background"));
            } else
                lout_main_passcode.setBackgroundResource(R.drawable.bg1);
            return view;
        }

        /**
         * Fills the view fields and then wires them up; setButtonBackgrund and ButtonClick
         * dereference those fields, so they must run after the findViewById calls.
         */
        public void initView(View view) {

            ((TextView) view.findViewById(R.id.tv_forgot)).setVisibility(View.GONE);

            lout_num1 = (RelativeLayout) view.findViewById(R.id.lout_num1);
            lout_num2 = (RelativeLayout) view.findViewById(R.id.lout_num2);
            lout_num3 = (RelativeLayout) view.findViewById(R.id.lout_num3);
            lout_num4 = (RelativeLayout) view.findViewById(R.id.lout_num4);
            lout_num5 = (RelativeLayout) view.findViewById(R.id.lout_num5);
            lout_num6 = (RelativeLayout) view.findViewById(R.id.lout_num6);
            lout_num7 = (RelativeLayout) view.findViewById(R.id.lout_num7);
            lout_num8 = (RelativeLayout) view.findViewById(R.id.lout_num8);
            lout_num9 = (RelativeLayout) view.findViewById(R.id.lout_num9);
            lout_num0 = (RelativeLayout) view.findViewById(R.id.lout_num0);
            lout_numback = (RelativeLayout) view.findViewById(R.id.lout_numback);
            lout_clear = (RelativeLayout) view.findViewById(R.id.lout_clear);

            lout_main_passcode = (RelativeLayout) view.findViewById(R.id.lout_main_passcode);

            txt_enter_password = (TextView) view.findViewById(R.id.txt_enter_password);

            img_dot1 = (ImageView) view.findViewById(R.id.img_dot1);
            img_dot2 = (ImageView) view.findViewById(R.id.img_dot2);
            img_dot3 = (ImageView) view.findViewById(R.id.img_dot3);
            img_dot4 = (ImageView) view.findViewById(R.id.img_dot4);

            // The prompt is set in code, so whatever text the layout gives this view is replaced.
            txt_enter_password.setText("Enter Passcode");

            // Theme backgrounds go on before the listeners are attached; neither step depends on
            // the other's result.
            setButtonBackgrund();
            ButtonClick();
        }

        /**
         * Maps "valid_teme" 0 to 5 onto theme1_press to theme6_press (for example 2 selects
         * theme3_press) for all twelve keys, clear and back included. Any other value leaves the
         * backgrounds from the layout in place, and the preference may be read up to six times.
         */
        public void setButtonBackgrund() {

            if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 0) {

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
            } else if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 1) {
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
            } else if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 2) {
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
            } else if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 3) {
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
            } else if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 4) {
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
            } else if (Utils.getFromUserDefaults1(getActivity(), "valid_teme") == 5) {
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
         * Attaches ten digit listeners that differ only in the character they append, plus back
         * and clear. A tap on a digit when four are already entered does nothing; in practice a
         * fourth digit makes FeelDot either finish the activity or reset passcode to "".
         */
        private void ButtonClick() {

            lout_num1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guard that keeps passcode at four digits or fewer; without it, a fast fifth
                    // tap would append and FeelDot would match none of its length cases.
                    if (passcode.length() != 4) {
                        passcode = passcode + "1";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "2";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "3";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "4";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "5";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "6";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "7";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "8";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "9";
                        FeelDot(passcode);
                    }
                }
            });
            lout_num0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passcode.length() != 4) {
                        passcode = passcode + "0";
                        FeelDot(passcode);
                    }
                }
            });

            // Passes the current passcode; backButtonClick then writes the shortened value back to
            // the field itself.
            lout_numback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, not when the listener is created, so it
                    // always sees the latest digits.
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
         * Removes the last digit for lengths 1 to 4, for example "472" becomes "47", and redraws
         * the dots. The four branches do the same thing, and an empty pin is a no-op. This logs
         * the length at error level under the tag "clear".
         */
        private void backButtonClick(String pin) {

            Log.e("clear", "" + pin.length());

            if (pin.length() != 0) {

                if (pin.length() == 1) {
                    // For a single digit this yields "", so FeelDot shows all four dots open.
                    passcode = pin.substring(0, pin.length() - 1);
                    FeelDot(passcode);
                } else if (pin.length() == 2) {
                    passcode = pin.substring(0, pin.length() - 1);
                    FeelDot(passcode);
                } else if (pin.length() == 3) {
                    passcode = pin.substring(0, pin.length() - 1);
                    FeelDot(passcode);
                } else if (pin.length() == 4) {
                    // Trimming from four digits happens only if the user presses back before
                    // FeelDot has acted on the fourth digit, because a complete entry is either
                    // accepted or cleared at once.
                    passcode = pin.substring(0, pin.length() - 1);
                    FeelDot(passcode);
                }
            }
        }

        /**
         * Empties the entry in one step and redraws all dots as open, the same reset FeelDot
         * performs after a wrong PIN.
         */
        private void clearButtonClick() {

            passcode = "";
            FeelDot(passcode);
        }

        /**
         * Draws the dot row for the given entry: the first pass.length() dots use dot_fill and the
         * rest use dot_open, so "58" gives filled, filled, open, open. The length checks are
         * separate if statements on the parameter, not the field. If a drawable load or
         * BitmapDrawable cast throws, the catch clears passcode and recurses with "". At length 4,
         * after drawing, it compares the entry with the stored "pin".
         */
        private void FeelDot(String pass) {

            Log.i("String Lenght", pass.length() + "");

            if (pass.length() == 0) {
                try {
                    // The cast assumes dot_open resolves to a BitmapDrawable; any other drawable
                    // type throws ClassCastException, and the catch below handles it.
                    Drawable dotTypeOpen = ((this.getResources().getDrawable(R.drawable.dot_open)));
                    Bitmap mIcon2 = ((BitmapDrawable) dotTypeOpen).getBitmap();
                    img_dot1.setImageBitmap(mIcon2);
                    img_dot2.setImageBitmap(mIcon2);
                    img_dot3.setImageBitmap(mIcon2);
                    img_dot4.setImageBitmap(mIcon2);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }
            }
            if (pass.length() == 1) {
                try {
                    Drawable dotTypeFill = ((this.getResources().getDrawable(R.drawable.dot_fill)));
                    Bitmap mIcon1 = ((BitmapDrawable) dotTypeFill).getBitmap();
                    Drawable dotTypeOpen = ((this.getResources().getDrawable(R.drawable.dot_open)));
                    Bitmap mIcon2 = ((BitmapDrawable) dotTypeOpen).getBitmap();
                    img_dot1.setImageBitmap(mIcon1);
                    img_dot2.setImageBitmap(mIcon2);
                    img_dot3.setImageBitmap(mIcon2);
                    img_dot4.setImageBitmap(mIcon2);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }
            }
            if (pass.length() == 2) {
                try {
                    Drawable dotTypeFill = ((this.getResources().getDrawable(R.drawable.dot_fill)));
                    Bitmap mIcon1 = ((BitmapDrawable) dotTypeFill).getBitmap();
                    Drawable dotTypeOpen = ((this.getResources().getDrawable(R.drawable.dot_open)));
                    Bitmap mIcon3 = ((BitmapDrawable) dotTypeOpen).getBitmap();
                    img_dot1.setImageBitmap(mIcon1);
                    img_dot2.setImageBitmap(mIcon1);
                    img_dot3.setImageBitmap(mIcon3);
                    img_dot4.setImageBitmap(mIcon3);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }
            }
            if (pass.length() == 3) {
                try {
                    Drawable dotTypeFill = ((this.getResources().getDrawable(R.drawable.dot_fill)));
                    Bitmap mIcon1 = ((BitmapDrawable) dotTypeFill).getBitmap();
                    Drawable dotTypeOpen = ((this.getResources().getDrawable(R.drawable.dot_open)));
                    Bitmap mIcon4 = ((BitmapDrawable) dotTypeOpen).getBitmap();
                    img_dot1.setImageBitmap(mIcon1);
                    img_dot2.setImageBitmap(mIcon1);
                    img_dot3.setImageBitmap(mIcon1);
                    img_dot4.setImageBitmap(mIcon4);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }
            }
            // The four-digit case draws first and then decides. Because the check reads pass
            // rather than the field, a reset in this block's catch still lets the PIN comparison
            // below run for this call.
            if (pass.length() == 4) {
                try {
                    Drawable dotTypeFill = ((this.getResources().getDrawable(R.drawable.dot_fill)));
                    Bitmap mIcon1 = ((BitmapDrawable) dotTypeFill).getBitmap();
                    img_dot1.setImageBitmap(mIcon1);
                    img_dot2.setImageBitmap(mIcon1);
                    img_dot3.setImageBitmap(mIcon1);
                    img_dot4.setImageBitmap(mIcon1);
                } catch (Exception e) {
                    passcode = "";
                    FeelDot(passcode);
                }
                // pass is never null here, so equals is called on it; if the stored "pin" is
                // missing (null) the result is false and the wrong-PIN path runs.
                if (pass.equals(Utils.getFromUserDefaults(getActivity(), "pin"))) {
                    // A "valid_vibrate" value of exactly 1 suppresses the vibration; any other
                    // value, including 0, vibrates for the duration set below.
                    if (Utils.getFromUserDefaults1(getActivity(), "valid_vibrate") == 1) {//yes

                    } else {//no
                        // Obtains the vibrator from the activity's system services.
                        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrate for 500 milliseconds
                        v.vibrate(500);
                    }

                    // Stored as true in preferences before the activity finishes.
                    Utils.saveBooleanToUserDefaults(getActivity(), "is_destroyed", true);
                    // overridePendingTransition is called right after finish, which is where
                    // Android requires it to be for it to apply to this exit.
                    getActivity().finish();

                    // "valid_animation_position" 1 to 11 picks an animation pair, mostly the same
                    // resource for enter and exit. Value 6 pairs rotate_top_left with
                    // rotate_top_right, and 7 uses rotate_top_left for both. Any other value, such
                    // as 0, keeps the system's default transition. This preference is read with
                    // getIntegerFromUserDefaults, not getFromUserDefaults1, and is read again for
                    // each comparison.
                    if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 1)
                        getActivity().overridePendingTransition(R.anim.fade_out, R.anim.fade_out);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 2)
                        getActivity().overridePendingTransition(R.anim.scale_zoom_in_out, R.anim.scale_zoom_in_out);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 3)
                        getActivity().overridePendingTransition(R.anim.scale_zoom_out, R.anim.scale_zoom_out);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 4)
                        getActivity().overridePendingTransition(R.anim.shake, R.anim.shake);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 5)
                        getActivity().overridePendingTransition(R.anim.jelly, R.anim.jelly);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 6)
                        getActivity().overridePendingTransition(R.anim.rotate_top_left, R.anim.rotate_top_right);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 7)
                        getActivity().overridePendingTransition(R.anim.rotate_top_left, R.anim.rotate_top_left);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 8)
                        getActivity().overridePendingTransition(R.anim.translate_left_to_right, R.anim.translate_left_to_right);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 9)
                        getActivity().overridePendingTransition(R.anim.translate_right_to_left, R.anim.translate_right_to_left);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 10)
                        getActivity().overridePendingTransition(R.anim.translate_top_to_bottom, R.anim.translate_top_to_bottom);

                    else if (Utils.getIntegerFromUserDefaults(getActivity(), "valid_animation_position") == 11)
                        getActivity().overridePendingTransition(R.anim.translate_bottom_to_top, R.anim.translate_bottom_to_top);


                } else {
                    // On a wrong PIN the entry is cleared first so the dots show open before the
                    // toast appears, and the user starts again from zero digits.
                    passcode = "";
                    FeelDot(passcode);
                    Toast.makeText(getActivity(), "Incorrect password...", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Starts the full-size decode on a worker thread, then synchronously decodes and applies
         * the image at one-eighth size and returns that step's result. onPostExecute is queued on
         * the main thread, which is still busy in onCreateView, and it then posts through
         * mHandler. So the full-size image is always applied after the quick one and replaces it.
         */
        private boolean setBackgroundImage() {
            // Full-size decode in the background; a scaled-down image is applied right away
            new AsyncTask<Void, Void, Void>() {

                // Written by doInBackground on the worker thread and read in onPostExecute;
                // AsyncTask makes writes from doInBackground visible to onPostExecute.
                private Bitmap bitmap;

                @Override
                protected Void doInBackground(Void... params) {
                    // A factor of 1 asks for the full display size.
                    bitmap = decodeBackgroundImage(1);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // If the full decode returns null, the quick image (or the layout's own
                    // background) stays in place.
                    if (bitmap != null) {
                        // onPostExecute already runs on the main thread; posting defers the swap
                        // by one more queued message.
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                Drawable background = new BitmapDrawable(bitmap);
                                lout_main_passcode.setBackgroundDrawable(background);
                            }

                        });
                    }
                }

            }.execute();
            // Runs after execute(), so the worker decode and this main-thread decode can run at
            // the same time.
            return setBackgroundImage(INITIAL_BG_SCALEDOWN);
        }

        /**
         * Decodes the "background" file from the app's private files directory, cropped to the
         * display size divided by scaleDownFactor. Integer division truncates: a 1080-pixel width
         * with a divisor of 8 gives 135. May return null, and both callers check for it.
         */
        private Bitmap decodeBackgroundImage(int scaleDownFactor) {
            File backgroundImage = new File(mFilesDir, "background");
            // getSizeCompat returns a new Point on each call, so dividing it in place below does
            // not affect any shared value.
            Point displaySize = getSizeCompat(mWindowManager.getDefaultDisplay());
            // Integer division: a factor of 1 keeps the full size, and the initial factor of 8
            // shrinks each side by eight, truncating any remainder.
            displaySize.x /= scaleDownFactor;
            displaySize.y /= scaleDownFactor;
            return BitmapUtil.decodeCenterCroppedImage(backgroundImage, displaySize);
        }

        /**
         * Returns the display size in pixels. Below HONEYCOMB_MR2 it uses getWidth/getHeight, and
         * on later levels it uses getSize. The lint suppression covers the getSize call, which the
         * version check keeps from running on older releases.
         */
        @SuppressLint("NewApi")
        private Point getSizeCompat(Display display) {
            Point size = new Point();
            // getSize(Point) is not available below this API level, so older devices take the
            // older calls instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                size.x = display.getWidth();
                size.y = display.getHeight();
            } else {
                display.getSize(size);
            }
            return size;
        }

        /**
         * Decodes at the given reduced size on the calling thread and sets the result as the
         * passcode layout background. It returns true only when an image was decoded and set.
         */
        private boolean setBackgroundImage(int scaleDownFactor) {
            boolean success = false;
            // The synchronous scaled-down image is applied only when "valid_background" reads 8.
            // For any other value this returns false without decoding.
            if (Utils.getFromUserDefaults1(getActivity().getApplicationContext(), "valid_background") == 8) {
                Bitmap backgroundImage = decodeBackgroundImage(scaleDownFactor);
                // When the decode returns null, success stays false and the layout keeps whatever
                // background it already had.
                if (backgroundImage != null) {
                    Drawable background = new BitmapDrawable(backgroundImage);
                    // Uses setBackground, while the worker path in setBackgroundImage() uses
                    // setBackgroundDrawable; both set the same layout's background.
                    lout_main_passcode.setBackground(background);
                    success = true;
                }
            }
            // onCreateView ignores this value; only the caller's own handling could act on a false
            // result.
            return success;
        }
    }
