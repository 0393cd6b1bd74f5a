/*
 * Shows the settings screen and keeps its toggles in step with stored values. onCreate calls init
 * to find the views and buttonClick to attach handlers. It then reads the stored lock, time-format
 * and vibrate flags and the screen-timeout index to set icons, selected states and the timeout
 * label. For the lock and vibrate rows, the view's selected state mirrors the stored flag, with 1
 * meaning selected. The timeout dialog stores the chosen index and its length in milliseconds, and
 * writes the system screen-off timeout when the grant allows.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.screenlock.service.LockScreenService;
import com.example.screenlock.service.LockService;
import com.example.screenlock.service.NLService;
import com.example.screenlock.utils.Utils;

public class SettingActivity extends Activity {

    RelativeLayout lout_edapplock, lout_rate, lout_LoginOption, lout_vibrate, laout_screen_onoff,lout_header;
    TextView tvscreen,backbtn;
    /**
     * Screen timeout in milliseconds for the latest dialog choice.
     */
    int time1;
    ImageView ivlockunlock,ivassistive,time, vibrate;
    /**
     * Index into array for the latest timeout choice; the dialog's OK button reads it to set the
     * label.
     */
    int position;
    boolean is_from_drawer = true;

    /**
     * Timeout labels. Each index is stored as valid_position and must match the millisecond
     * mapping in onCreateDialogSingleChoice, where 2 gives 120000.
     */
    final CharSequence[] array = {
            "30 sec", "1 min", "2 min", "5 min", "10 min"
    };

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        init();
        buttonClick();
        /**
         * set settings values
         */

        if (Utils.getFromUserDefaults1(getApplicationContext(), "valid_edapplock") == 0) {
            // Stored 0 means the lock is on: the lock icon shows and the row stays unselected.
            // Stored 1 shows the unlock icon and selects the row, which is the state the click
            // handler flips from.
            ivlockunlock.setImageResource(R.drawable.ic_lock);
        } else {
            ivlockunlock.setImageResource(R.drawable.ic_unlock);
            lout_edapplock.setSelected(true);
        }

        if(Utils.getFromUserDefaults1(getApplicationContext(), "valid_timeformate")==0)
        {
            time.setImageResource(R.drawable.toggle_on);
        }else
        {
            time.setImageResource(R.drawable.toggle_off);
        }

        // Vibrate uses the same scheme: 0 shows toggle_on with the row unselected, and 1 shows
        // toggle_off with the row selected.
        if(Utils.getFromUserDefaults1(getApplicationContext(), "valid_vibrate")==0)
        {
            vibrate.setImageResource(R.drawable.toggle_on);
        }else
        {
            vibrate.setImageResource(R.drawable.toggle_off);
            lout_vibrate.setSelected(true);
        }

        // The stored index must lie in 0 to 4, the range of array; for example, 3 shows 5 min.
        tvscreen.setText(array[Utils.getIntegerFromUserDefaults(getApplicationContext(), "valid_position")]);
    }

    /**
     * Must run before buttonClick and the value reads in onCreate, because they all use the views
     * found here. The header row is also made visible here.
     */
    public void init() {
        lout_edapplock = (RelativeLayout) findViewById(R.id.lout_edapplock);
        lout_rate = (RelativeLayout) findViewById(R.id.lout_rate);
        lout_LoginOption = (RelativeLayout) findViewById(R.id.lout_LoginOption);
        lout_vibrate = (RelativeLayout) findViewById(R.id.lout_vibrate);
        laout_screen_onoff = (RelativeLayout) findViewById(R.id.laout_screen_onoff);
        lout_header = (RelativeLayout) findViewById(R.id.lout_header);
        lout_header.setVisibility(View.VISIBLE);
        ivlockunlock = (ImageView) findViewById(R.id.ivlockunlock);
        time = (ImageView) findViewById(R.id.time);
        vibrate = (ImageView) findViewById(R.id.vibrate);
        backbtn=(TextView)findViewById(R.id.backbtn);
        tvscreen = (TextView) findViewById(R.id.tvscreen);
    }

    public void buttonClick() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        // Builds a new screen-timeout dialog on each click and shows it.
        laout_screen_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = onCreateDialogSingleChoice();
                dialog.show();
            }
        });

        lout_vibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state is the toggle's memory, set from the stored value when
                // the screen is created.
                if (lout_vibrate.isSelected()) {
                    lout_vibrate.setSelected(false);
                    vibrate.setImageResource(R.drawable.toggle_on);
                    Utils.saveToUserDefaults1(getApplicationContext(), "valid_vibrate", 0);
                } else {
                    lout_vibrate.setSelected(true);
                    vibrate.setImageResource(R.drawable.toggle_off);
                    Utils.saveToUserDefaults1(getApplicationContext(), "valid_vibrate", 1);
                }
            }
        });


        // Opens SettingTabActivity.
        lout_LoginOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SettingActivity.this,SettingTabActivity.class);
                startActivity(intent);
            }
        });

        // Uses the same selected-state scheme. Writing 0 (lock on) starts the three services and
        // writing 1 (lock off) stops them. Failures are only logged.
        lout_edapplock.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                if (lout_edapplock.isSelected())
                {
                    lout_edapplock.setSelected(false);
                    ivlockunlock.setImageResource(R.drawable.ic_lock);
                    Utils.saveToUserDefaults1(getApplicationContext(), "valid_edapplock", 0);

                    try
                    {
                        // All three starts share one try, so an exception from one skips the
                        // services after it.
                        startService(new Intent(SettingActivity.this, LockService.class));
                        startService(new Intent(SettingActivity.this, LockScreenService.class));
                        startService(new Intent(SettingActivity.this, NLService.class));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else
                {
                    lout_edapplock.setSelected(true);
                    ivlockunlock.setImageResource(R.drawable.ic_unlock);
                    Utils.saveToUserDefaults1(getApplicationContext(), "valid_edapplock", 1);
                    try
                    {
                        // As with starting, a failing stop skips the stops after it.
                        stopService(new Intent(SettingActivity.this, LockService.class));
                        stopService(new Intent(SettingActivity.this, LockScreenService.class));
                        stopService(new Intent(SettingActivity.this, NLService.class));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        lout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the store details page address from this app's package name and opens it
                // with ACTION_VIEW.
                String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    public Dialog onCreateDialogSingleChoice() {
        // Loading the stored index first means that pressing OK without a tap leaves the label as
        // it was.
        position = Utils.getIntegerFromUserDefaults(getApplicationContext(), "valid_position");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select").setSingleChoiceItems(array, Utils.getIntegerFromUserDefaults(getApplicationContext(),"valid_position"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Each tap stores its choice at once. Cancel only closes the dialog and does not
                // undo what a tap saved.
                position = which;

                // Maps the index to milliseconds: 0 is 30000, 1 is 60000, 2 is 120000, 3 is 300000
                // (5 min) and 4 is 600000.
                if (which==0){
                    time1 = 30000;
                }else if (which==1){
                    time1 = 60000;
                }else if (which==2){
                    time1 = 120000;
                }else if (which==3){
                    time1 = 300000;
                }else if (which==4){
                    time1 = 600000;
                }

                // The index sets the label when the screen reopens; the millisecond value is kept
                // under valid_screenonoff.
                Utils.saveIntegerToUserDefaults(getApplicationContext(), "valid_position", position);
                Utils.saveIntegerToUserDefaults(getApplicationContext(), "valid_screenonoff",time1);
                // Writing system settings needs the WRITE_SETTINGS grant. Without it the user is
                // sent to the screen that grants it.
                if (MarshmallowPermission.writeSettingsPermission(SettingActivity.this)) {
                    // SCREEN_OFF_TIMEOUT takes milliseconds, so time1 is written unchanged.
                    Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_OFF_TIMEOUT,time1);
                }
            }
        }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // The label is set only here, from the last tapped position.
                tvscreen.setText(array[position]);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();

            }
        });

        return builder.create();
    }
}
