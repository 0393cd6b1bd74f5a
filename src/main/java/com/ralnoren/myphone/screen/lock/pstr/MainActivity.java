/*
 * Runs the app's main screen: a toolbar, a left navigation drawer and a content frame. initView
 * builds six menu entries behind a header row, so list positions 1 to 6 map to those entries.
 * displayview turns a position into a fragment in content_frame or, for position 5, into the
 * unlock-animation dialog. The toggle built in initDrawer keeps drawerState in step with the
 * drawer, and item clicks, displayview and the back key read that flag to close the drawer.
 * onCreate also sends the user to the notification-listener and overlay permission screens when
 * this app lacks those grants.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.screenlock.adapter.MenuOptionAdapter;
import com.example.screenlock.fragment.ChangeBackgroundFragment;
import com.example.screenlock.fragment.ChangePassFragment;
import com.example.screenlock.fragment.ChangeThemeFragment;
import com.example.screenlock.fragment.ScreenPreviewFragment;
import com.example.screenlock.fragment.SettingFragment;
import com.example.screenlock.object.OptionMenu;
import com.example.screenlock.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends ActionBarActivity {
    private DrawerLayout drawerLayout;

    private ListView leftDrawerList;

    ArrayList<OptionMenu> listOptionMenu = new ArrayList<OptionMenu>();

    /**
     * Position of the last drawer item clicked or passed to showCategoryData; it stays 0 until one
     * of those happens.
     */
    int PARAM_VALID_LIST = 0;
    int time1;

    /**
     * Fragment chosen by the latest displayview call. It is reset to null on each call, so cases
     * that build no fragment, such as position 5, commit nothing.
     */
    Fragment newContent;

    MenuOptionAdapter navigationDrawerAdapter;

    private android.support.v7.widget.Toolbar toolbar;

    private ActionBarDrawerToggle drawerToggle;

    /**
     * Index of the last choice tapped in the unlock-animation dialog.
     */
    int position;

    /**
     * True from onDrawerOpened until onDrawerClosed; item clicks, displayview and the back key
     * check it before closing the drawer.
     */
    boolean drawerState = false;

    /**
     * Unlock animation names. A name's index is the value stored under valid_animation_position,
     * so choosing Shake saves 4.
     */
    final CharSequence[] array = {
            "None", "Fade Out", "Zoom In Out", "Zoom Out", "Shake", "Jelly", "Rotate Clockwise", "Rotate Anti Clockwise", "Move Left to Right", "Move Right to Left", "Move Top to Bottom", "Move Bottom to Top"
    };

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initDrawer, because the toggle built there needs the drawer
        // layout and toolbar that initView looks up.
        initView();
        if (null != toolbar) {
            toolbar.setTitle(getString(R.string.app_name));
            setSupportActionBar(toolbar);
        }

        initDrawer();

        // The enabled_notification_listeners setting lists the listener components the user has
        // turned on. If it is null or does not contain this package name, the listener settings
        // screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String string = Settings.Secure.getString(getContentResolver(),
                    "enabled_notification_listeners");
            final String packageName = getPackageName();
            if (string == null || !string.contains(packageName)) {
                startActivity(new Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }

        }

        // On API 23 and above, a missing overlay grant opens the overlay settings screen; any
        // exception here is only printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(MainActivity.this)) {
                    checkDrawOverlayPermission();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * start initialization to views
     */
    private void initView() {
        leftDrawerList = (ListView) findViewById(R.id.left_drawer);
        View theheaderView = LayoutInflater.from(this).inflate(R.layout.view_header, null);
        // The header takes list position 0 and shifts each menu entry down by one, so the first
        // entry, ScreenLock Preview, is position 1.
        leftDrawerList.addHeaderView(theheaderView);
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.ColorPrimaryDark));
        // The adapter is attached while empty and is filled once the six entries below are built.
        navigationDrawerAdapter = new MenuOptionAdapter(this);
        leftDrawerList.setAdapter(navigationDrawerAdapter);


        OptionMenu applockmenu = new OptionMenu();
        applockmenu.title = "ScreenLock Preview";
        applockmenu.resource = R.drawable.iv_preview;
        listOptionMenu.add(applockmenu);

        OptionMenu passmenu = new OptionMenu();
        passmenu.title = "Change Password";
        passmenu.resource = R.drawable.iv_password;
        listOptionMenu.add(passmenu);

        OptionMenu thememenu = new OptionMenu();
        thememenu.title = "Change Theme";
        thememenu.resource = R.drawable.iv_theme;
        listOptionMenu.add(thememenu);

        OptionMenu backgrundmenu = new OptionMenu();
        backgrundmenu.title = "Change Background";
        backgrundmenu.resource = R.drawable.iv_backgroud;
        listOptionMenu.add(backgrundmenu);


        OptionMenu animationmenu = new OptionMenu();
        animationmenu.title = "Unlock Animation";
        animationmenu.resource = R.drawable.iv_unlock_animation;
        listOptionMenu.add(animationmenu);

        OptionMenu settingmenu = new OptionMenu();
        settingmenu.title = "Settings";
        settingmenu.resource = R.drawable.iv_setting;
        listOptionMenu.add(settingmenu);

        for (int i = 0; i < listOptionMenu.size(); i++) {

            Log.e("name", "" + listOptionMenu.get(i).title);

        }

        navigationDrawerAdapter.addAll(listOptionMenu);
        invalidateOptionsMenu();
        /** set initial fragment **/
        displayview(1);
        // Clicks pass the raw list position, header included, straight to displayview. A tap on
        // the header gives 0, which shows nothing new.
        leftDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PARAM_VALID_LIST = position;
                invalidateOptionsMenu();
                displayview(position);
                if (drawerState) {
                    drawerLayout.closeDrawers();
                }

            }
        });
    }

    private void initDrawer() {

        // These overrides are the only places that change drawerState, so they keep it in step
        // with the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerState = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                drawerState = true;
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after onPostCreate so the toolbar's drawer indicator matches the drawer's
        // restored open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the toggle so it can refresh its indicator.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * back button click
     */
    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Only with the drawer shut does back finish this screen
        // with RESULT_OK and start MoreApps.
        if (drawerState) {
            drawerLayout.closeDrawers();
        } else {
            setResult(RESULT_OK);
            finish();
            super.onBackPressed();
            startActivity(new Intent(MainActivity.this, MoreApps.class));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("start service", "true");
        Utils.getFromUserDefaults1(MainActivity.this, "valid_edapplock");
        // The flag becomes 1 the first time it reads 0, so this branch runs only while the stored
        // value is still 0.
        if (Utils.getIntegerFromUserDefaults(getApplicationContext(), "is_service_firsttime") == 0) {
            Log.e("start service", "1");
            Utils.saveIntegerToUserDefaults(MainActivity.this, "is_service_firsttime", 1);
        }

    }

    /**
     * display option menu in fragment *
     */
    public void displayview(int position) {
        // Position 0, the header row, changes no content but still reaches the drawer check below.
        if (position != 0) {

            newContent = null;
            // Example: position 3 builds ChangeThemeFragment, which then replaces whatever
            // content_frame held.
            switch (position) {
                case 1:
                    newContent = new ScreenPreviewFragment();
                    break;

                case 2:
                    newContent = new ChangePassFragment();
                    break;
                case 3:
                    newContent = new ChangeThemeFragment();
                    break;
                case 4:
                    newContent = new ChangeBackgroundFragment();
                    break;
                case 5:
                    // The animation choice is a dialog, not a fragment. newContent stays null, so
                    // the current fragment remains on screen.
                    Dialog dialog = onCreateDialogSingleChoice();
                    dialog.show();
                    break;
                case 6:
                    newContent = new SettingFragment();
                    break;

                default:
                    break;
            }

            if (newContent != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, newContent).commit();
            }

        }
        // Closing here also covers position 0 and the dialog case, which commit no fragment.
        if (drawerState)
            drawerLayout.closeDrawers();
    }

    /**
     * Lets other code pick a drawer entry by position, using the same 1 to 6 numbering as the
     * list, and records that position in PARAM_VALID_LIST.
     */
    public void showCategoryData(int valid_list_play) {
        invalidateOptionsMenu();
        PARAM_VALID_LIST = valid_list_play;
        displayview(valid_list_play);
    }

    @TargetApi(Build.VERSION_CODES.M) @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request code 1 finishes this screen with RESULT_OK as well; other
        // codes fall through.
        switch (resultCode) {
            case RESULT_OK:

                if (requestCode == 1) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
        }

        if (requestCode == REQUEST_CODE) {
            Settings.canDrawOverlays(this);
        }
    }

    public void startAlarmService(Calendar c, long delaytime) {
    }

    /**
     * Preselects the stored animation index and saves each tap at once. The dialog has no OK or
     * Cancel button, so the last tap stays saved when it is dismissed.
     */
    public Dialog onCreateDialogSingleChoice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select").setSingleChoiceItems(array, Utils.getIntegerFromUserDefaults(MainActivity.this, "valid_animation_position"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                position = which;

                Utils.saveIntegerToUserDefaults(getApplicationContext(), "valid_animation_position", position);

            }
        });

        return builder.create();
    }

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * Opens the per-app overlay permission screen through a package URI built from this app's
     * package name. The user's return arrives in onActivityResult with REQUEST_CODE.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkDrawOverlayPermission() {
        /** check if we already  have permission to draw over other apps */
        if (!Settings.canDrawOverlays(MainActivity.this)) {
            /** if not construct intent to request permission */
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            /** request permission via start activity for result */
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

}
