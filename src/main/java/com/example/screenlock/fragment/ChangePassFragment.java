/*
 * Hands password changing to the Splash activity: creating the view launches Splash for a result
 * with is_from_drawer true, and the fragment draws nothing itself. When Splash returns RESULT_OK,
 * it calls showCategoryData(1) on the hosting MainActivity.
 */
package com.example.screenlock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.screenlock.utils.AlertMessages;
import com.ralnoren.myphone.screen.lock.pstr.MainActivity;
import com.ralnoren.myphone.screen.lock.pstr.Splash;

public class ChangePassFragment extends Fragment {
	EditText oldpass, newpass;
	AlertMessages message;
	String url = "http://mail.example/email/index.php/email/send_email/";
	TextView tvforgotpass;
	boolean is_from_drawer = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Password change is handled by the lock screen activity
		Intent i = new Intent(getActivity(), Splash.class);
		Bundle b = new Bundle();
		b.putBoolean("is_from_drawer", is_from_drawer);
		i.putExtras(b);
		// Request code 1; the launch repeats each time this view is created.
		startActivityForResult(i, 1);

		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onactiv", "" + requestCode);
		// requestCode is only logged, so any OK result routed here triggers the call, and the host
		// must be a MainActivity for the cast.
		if (resultCode == Activity.RESULT_OK) {
			((MainActivity) getActivity()).showCategoryData(1);
		}

	}

}
