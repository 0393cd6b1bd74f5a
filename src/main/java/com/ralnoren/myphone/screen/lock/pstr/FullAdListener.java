/*
 * Receives ad lifecycle callbacks through the Google Mobile Ads AdListener base class. Every
 * override has an empty body, so loaded, failed, opened, closed and left-application events cause
 * no action.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {
	private Context mContext;
	public FullAdListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

		switch (errorCode) {
		default:
			break;
		}
	}

	@Override
	public void onAdOpened() 
	{
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLeftApplication() {
	
	}
}
