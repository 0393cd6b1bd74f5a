/*
 * Shows an exit screen with a grid of other apps fetched as JSON. On create, a connected network
 * and a null CC.records start LoadImages, which makes the request off the main thread, fills
 * CC.records from the frontlink array and then fills the grid. Otherwise an existing CC.records is
 * shown, or a toast reports that there is no connection. Tapping a cell opens its link with
 * ACTION_VIEW. The back key is ignored, so the screen is left through its two buttons: one returns
 * to MainActivity and the other just closes.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements View.OnClickListener 
{

	TextView myText;
	ImageView iv_no,iv_yes;
	Animation myAnimation;

	GridView gridView;
	CustomGridViewAdapter customGridAdapter;
	ProgressBar googleProgress;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	JSONArray images = null;
	public static final String TAG_ARRAY = "frontlink";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		myText = (TextView) findViewById(R.id.tv_exitmsg);
		myText.startAnimation(myAnimation);

		gridView = (GridView) findViewById(R.id.gridView1);
		googleProgress = (ProgressBar) findViewById(R.id.google_progress);
		SettingUI.settingProgressbar(googleProgress);

		iv_no=(ImageView)findViewById(R.id.iv_no);
		iv_yes=(ImageView)findViewById(R.id.iv_yes);

		
		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);
		
		// A CC.records that is already set is reused without a new request.
		if (isNetworkAvailable() && CC.records == null) 
		{
			new LoadImages().execute();
		} 
		else 
		{

			googleProgress.setVisibility(View.INVISIBLE);

			// Offline, the toast is shown and the grid is left empty. Online with records already
			// present, the grid is filled from them.
			if (!isNetworkAvailable()) {
				Toast.makeText(this, "Check your Internet connection! try again",
						Toast.LENGTH_LONG).show();
			} else {
				setGrideData();

			}
		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) 
			{
				// Cells with an empty link are ignored.
				if (CC.records.get(position).getLink().length() != 0) {

					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(CC.records.get(position)
									.getLink().toString()));
					startActivity(goToMarket);

				}

			}
		});
	}

	/**
	 * Leaving this empty ignores the back key, so the screen closes only through iv_no or iv_yes.
	 */
	@Override
	public void onBackPressed() {
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	class LoadImages extends AsyncTask<String, String, String> {

		// Show Progress bar before loading the app list
		@Override
		protected void onPreExecute() {
			googleProgress.setVisibility(View.VISIBLE);

		}

		// Load the app list from the server
		@Override
		protected String doInBackground(String... args) {
			// The request carries one parameter, categoryName set to Screen Lock, and is sent as
			// GET.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("categoryName", 
					"Screen Lock"));

			String url="https://moreapps.example/Moreapps/json.php";
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url, "GET", params);


			try {

				// Getting Array of apps
				images = json.getJSONArray(TAG_ARRAY);

				// A new list replaces any earlier one before the loop. Each element needs logo,
				// app_name and link_path strings; a missing key ends the loop with the error only
				// logged, and the entries added so far are kept.
				CC.records = new ArrayList<RecordName>();

				for (int i = 0; i < images.length(); i++) 
				{
					JSONObject catObj = (JSONObject) images.get(i);

					RecordName currentRecord = new RecordName();
					currentRecord.setLogo(catObj.getString("logo"));
					currentRecord.setAppName(catObj.getString("app_name"));
					currentRecord.setLink(catObj.getString("link_path"));

					CC.records.add(currentRecord);
				}

			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}

			return null;
		}

		protected void onPostExecute(String args) 
		{

			// Runs on the main thread after the background work finishes, so the grid can be
			// filled from the completed list.
			googleProgress.setVisibility(View.GONE);
			setGrideData();

		}
	}

	/**
	 * The adapter is set only for a non-empty list. Any exception, including one from a null list,
	 * is dropped, and the grid keeps its previous state.
	 */
	public void setGrideData() 
	{
		try {
			if (CC.records.size() != 0) {

				customGridAdapter = new CustomGridViewAdapter(
						getApplicationContext(), R.layout.row_grid, CC.records);
				gridView.setAdapter(customGridAdapter);
			}
		} catch (Exception e) {
		}

	}


	@Override
	public void onClick(View v) 
	{
		// iv_no opens MainActivity again before closing; iv_yes only closes.
		if(v.getId()==R.id.iv_no)
		{
			Intent i=new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			finish();
		}
		if(v.getId()==R.id.iv_yes)
		{
			finish();
		}
	}
}
