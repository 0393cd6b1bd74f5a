/*
 * Collects device and account details, then registers the device for Google Cloud Messaging push
 * delivery. getgcm is the single entry point. When the network is reachable, it fills the static
 * fields with the account name and type, app name, package name, SIM country and device ID, logs
 * them, checks the GCM setup and registers a broadcast receiver. It then either asks GCMRegistrar
 * for a new registration or, when an ID exists but the server has not been told, sends name, email
 * and ID to ServerUtilities on a background thread. Without a connection it only shows an alert
 * dialog.
 */
package com.ralnoren.myphone.screen.lock.pstr;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.example.screenlock.other.AlertDialogManager;
import com.example.screenlock.utils.ConnectionDetector;
import com.google.android.gcm.GCMRegistrar;

public class GcmMainClass 
{	 
	/**
	 * Holds the pending server-registration task; onPostExecute sets it back to null once the call
	 * has returned.
	 */
	static AsyncTask<Void, Void, Void> mRegisterTask;
	static ConnectionDetector cd; 
	static AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Context from the latest getgcm call; the receiver uses it for the wake lock, so getgcm must
	 * run before any broadcast arrives.
	 */
	static Context mContext;
	/**
	 * Filled by getgcm and read by the background registration task, so they hold whatever the
	 * most recent call found.
	 */
	public static String email, acc_type ;   
	Boolean isInternetPresent = false; 
	public static String package_name,DeviceId,name,track_country;
	private static int screenWidth;
	private static int screenHeight;
	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, " +
			"or enable mobile data and try again.";
	 /**
     * Receiving push messages
     * */
    private static final BroadcastReceiver mHandleMessageReceiver =    new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { 
            // The message extra is read but its value is not kept; the receiver's only lasting
            // effect is to acquire and then immediately release a wake lock through WakeLocker.
            intent.getExtras().getString("message"); 
           // Waking up mobile if it is sleeping
            WakeLocker.acquire(mContext);
            
             // Releasing wake lock
            WakeLocker.release();
        }
    }; 
	public static void getgcm(Context ctx)
	{    
		   cd = new ConnectionDetector(ctx);
		   mContext = ctx;
		  	   if(cd.isConnectingToInternet()) 
		    	 { 
					// If several Google accounts exist, each iteration overwrites email and
					// acc_type, so they end up holding the last one; with no accounts they keep
					// their earlier values.
					Account[] accounts = AccountManager.get(ctx).getAccountsByType("com.google");
		    	    for (Account account : accounts) 
		    	    {	    	    	  
		    	      email = account.name;  
		              acc_type = account.type;
		              Log.i("Email ID:-",email);  
		          }
		            name = ctx.getResources().getString(R.string.app_name);
		            Log.i("APP Name:-",name);  
		          
		            package_name = ctx.getApplicationContext().getPackageName();
		            Log.i("Pakage Name:-",package_name); 
			        TelephonyManager telephonyManager = (TelephonyManager)ctx.
						    getSystemService(Context.TELEPHONY_SERVICE);  		        
		            track_country = telephonyManager.getSimCountryIso();
		            Log.i("Country Code:-",track_country); 
		            DeviceId = getDeviceID(telephonyManager); 
		            Log.i("DEVICE ID:-",DeviceId); 
		            
				     WindowManager window = (WindowManager) ctx
				    		 .getSystemService(Context.WINDOW_SERVICE); 
				     Display display = window.getDefaultDisplay();
				     		
				     screenWidth = display.getWidth(); // deprecated
				     screenHeight = display.getHeight(); // deprecated
				     
				     Log.i("Screen Width:-",String.valueOf(screenWidth)); 
				     Log.i("Screen Height:-",String.valueOf(screenHeight));
				    // Make sure the device has the proper dependencies.
			        GCMRegistrar.checkDevice(ctx); 
			    	// Make sure the manifest was properly set
			        GCMRegistrar.checkManifest(ctx); 
			        // Broadcasts with this action are routed to mHandleMessageReceiver; this
			        // registration is made on every connected call to getgcm.
			        ctx.registerReceiver(mHandleMessageReceiver,        new IntentFilter("com.frontlink.DISPLAY_MESSAGE")); 
			        // Get GCM registration id
			        final String regId = GCMRegistrar.getRegistrationId(ctx); 
			        // Check if regid already presents
			        if (regId.equals(""))
			        { 
			            // Registration is not present, register now with GCM           
			            GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");
			        } else {
			        	
			            // Device is already registered on GCM
			            if (GCMRegistrar.isRegisteredOnServer(ctx)) { 
			                // Skips registration.   
			            } else { 
			                // Try to register again, but not in the UI thread.
			                final Context context = ctx;
			                // The server registration is a network call, so it runs in
			                // doInBackground off the UI thread, using the name, email and regId
			                // gathered above.
			                mRegisterTask = new AsyncTask<Void, Void, Void>() {
			 
			                    @Override
			                    protected Void doInBackground(Void... params) {
			                        // Register on our server 
			                        ServerUtilities.register(context,name,email  ,regId);
			 
			                        return null;
			                    }
			 
			                    @Override
			                    protected void onPostExecute(Void result) {
			                        mRegisterTask = null;
			                    }
			 
			                };
			                mRegisterTask.execute(null, null, null);
			            }
			        }
		    	}
		  else
		   {
		             // Internet Connection is not present
			    	 alert.showAlertDialog(ctx,"Internet Connection Error", 
			 				"Please connect to working Internet connection", false);
		   }
	}    
    
    /**
     * Returns the telephony device ID, or "not available" when it is null; the switch on phone
     * type has only a default branch, so every phone type gets the same value.
     */
    private static String getDeviceID(TelephonyManager phonyManager) {
        String id = phonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }
        
        int phoneType = phonyManager.getPhoneType();
        switch(phoneType) {
            default:
                return id;
        }
    }
}
