package com.ralnoren.myphone.screen.lock.pstr;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Tells the app's server about this device's push registration id.
 */
public final class ServerUtilities {
	static final String SERVER_URL = "https://moreapps.example/gcm/register.php";

	/** Posts the id with the app name and account; an answer marks the device registered. */
	static void register(Context context, String name, String email, String regId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("regId", regId));
		JSONObject answer = new JSONParser().makeHttpRequest(SERVER_URL, "POST", params);
		Log.i("ServerUtilities", "register >> " + answer);
		GCMRegistrar.setRegisteredOnServer(context, answer != null);
	}
}
