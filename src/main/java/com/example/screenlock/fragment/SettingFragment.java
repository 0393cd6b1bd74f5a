/*
 * Settings screen that reads stored preferences to show the state of an app-lock toggle, a vibrate
 * toggle and a screen-off timeout, and writes them back when the user taps. onCreateView inflates
 * the layout, looks up the views in init, attaches listeners in buttonClick and only then applies
 * stored state, since both steps need the views. Each toggle keeps its row's selected flag in step
 * with a stored 0 or 1. The timeout dialog saves the chosen index and its millisecond value and,
 * given the write-settings permission, writes the system screen-off timeout. Other rows open
 * SettingTabActivity or the app's store page.
 */
package com.example.screenlock.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.screenlock.utils.Utils;
import com.ralnoren.myphone.screen.lock.pstr.MarshmallowPermission;
import com.ralnoren.myphone.screen.lock.pstr.R;
import com.ralnoren.myphone.screen.lock.pstr.SettingTabActivity;

public class SettingFragment extends Fragment {
    RelativeLayout lout_edapplock,laout_screen_onoff, lout_rate, lout_LoginOption, lout_vibrate;
    ImageView ivlockunlock,vibrate,ivassistive;
    TextView tvscreen;
    /**
     * position is the dialog's current index into array; time1 is the matching timeout in
     * milliseconds and starts at 0.
     */
    int position, time1;
    boolean is_from_drawer = true;
    /**
     * Labels indexed by the stored valid_position value, so that value must be 0 to 4; the dialog
     * maps each index to a millisecond timeout.
     */
    final CharSequence[] array = {"30 sec", "1 min", "2 min", "5 min", "10 min"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        init(view);
        buttonClick();

        // Any nonzero stored value counts as on. The row's selected flag is set to match because
        // the click handler reads that flag, not the preference, to decide which way to flip.
        if (Utils.getFromUserDefaults1(getActivity(), "valid_edapplock") == 0) {
            ivlockunlock.setImageResource(R.drawable.ic_lock);
        } else {
            ivlockunlock.setImageResource(R.drawable.ic_unlock);
            lout_edapplock.setSelected(true);
        }
        // Stored 0 shows toggle_on with the row unselected, and stored 1 shows toggle_off with the
        // row selected, matching what the click handler writes.
        if (Utils.getFromUserDefaults1(getActivity(), "valid_vibrate") == 0) {
            vibrate.setImageResource(R.drawable.toggle_on);
        } else {
            vibrate.setImageResource(R.drawable.toggle_off);
            lout_vibrate.setSelected(true);
        }

        tvscreen.setText(array[Utils.getIntegerFromUserDefaults(getActivity(), "valid_position")]);

        return view;
    }

    public void init(View view) {

        lout_edapplock=(RelativeLayout)view.findViewById(R.id.lout_edapplock);
        lout_rate=(RelativeLayout)view.findViewById(R.id.lout_rate);
        lout_LoginOption=(RelativeLayout)view.findViewById(R.id.lout_LoginOption);
        lout_vibrate=(RelativeLayout)view.findViewById(R.id.lout_vibrate);
        laout_screen_onoff=(RelativeLayout)view.findViewById(R.id.laout_screen_onoff);

        ivlockunlock=(ImageView) view.findViewById(R.id.ivlockunlock);
        vibrate=(ImageView)view.findViewById(R.id.vibrate);
        tvscreen=(TextView)view.findViewById(R.id.tvscreen);

    }

    public void buttonClick() {
        laout_screen_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog d = onCreateDialogSingleChoice();
                d.show();
            }
        });
        lout_vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected flag, the icon and the stored value together so the three
                // stay consistent.
                if (lout_vibrate.isSelected()) {
                    lout_vibrate.setSelected(false);
                    vibrate.setImageResource(R.drawable.toggle_on);
                    Utils.saveToUserDefaults1(getActivity(), "valid_vibrate", 0);
                } else {
                    lout_vibrate.setSelected(true);
                    vibrate.setImageResource(R.drawable.toggle_off);
                    Utils.saveToUserDefaults1(getActivity(), "valid_vibrate", 1);
                }

            }
        });
        lout_LoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), SettingTabActivity.class);
                startActivity(intent1);
            }
        });
        lout_edapplock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip as vibrate: selected means stored 1 and the unlock icon, unselected
                // means stored 0 and the lock icon.
                if (lout_edapplock.isSelected()) {
                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.ic_lock);
                    Utils.saveToUserDefaults1(getActivity(), "valid_edapplock", 0);

                } else {
                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.ic_unlock);
                    Utils.saveToUserDefaults1(getActivity(), "valid_edapplock", 1);
                }

            }
        });
        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store details page for this app's package name in whatever app handles
                // the link.
                String urlToShare = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlToShare));
                startActivity(intent);
            }
        });
    }

    //Dialog to show time option
    public Dialog onCreateDialogSingleChoice() {
        // Seeds position with the stored index so that pressing Ok without picking a new item
        // still shows the stored label.
        position = Utils.getIntegerFromUserDefaults(getActivity(), "valid_position");

        //Initialize the Alert Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select")


                .setSingleChoiceItems(array, Utils.getIntegerFromUserDefaults(getActivity(), "valid_position"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        position = which;
                        // Maps index to milliseconds; for example which 3 gives 300000 ms,
                        // matching the 5 min label. An index outside 0 to 4 leaves time1 at its
                        // previous value.
                        if (which == 0) {
                            time1 = 30000;
                        } else if (which == 1) {
                            time1 = 60000;
                        } else if (which == 2) {
                            time1 = 120000;
                        } else if (which == 3) {
                            time1 = 300000;
                        } else if (which == 4) {
                            time1 = 600000;
                        }
                        // Both values are saved as soon as an item is tapped, before Ok or Cancel;
                        // Cancel only closes the dialog and does not undo them.
                        Utils.saveIntegerToUserDefaults(getActivity(), "valid_position", position);
                        Utils.saveIntegerToUserDefaults(getActivity(), "valid_screenonoff", time1);
                        // Writing a system setting needs the WRITE_SETTINGS permission; without it
                        // the user is sent to the screen that grants it.
                        if (MarshmallowPermission.writeSettingsPermission(getActivity())) {
                            // SCREEN_OFF_TIMEOUT takes milliseconds, the same unit as time1.
                            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,time1);
                        }

                    }

                })

                // Set the action buttons
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The label is refreshed only on Ok; onCreateView otherwise reads it from
                        // the stored index.
                        tvscreen.setText(array[position]);

                    }

                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }


}
