/*
 * Opens this app's store listing so the user can rate it. The public launcher reads the context's
 * package name and builds a view intent for the market scheme. If no activity handles that scheme,
 * it retries with the web store address. It returns true once a launch succeeds, and false on null
 * input or any other exception.
 */
package com.drarezo.mbextras;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public final class MBExtras
{
	public MBExtras()
	{
	}

	public static boolean TryLaunchRateApp(Context context)
	{
		try 
		{
			if(context == null)
			{
				Log.w(TAG, "null context");
				return false;
			}
			
			String appPackageName = context.getPackageName();

			if(appPackageName == null)
			{
				Log.w(TAG, "invalid package name");
				return false;
			}

			try
			{
				// If neither store address can be handled, the second launch throws too, and the
				// outer catch logs it and returns false.
				context.startActivity(RateIntentForUrl(DEVICE_MARKET_URL, appPackageName));
			}
			catch(ActivityNotFoundException ex)
			{
				context.startActivity(RateIntentForUrl(GENERIC_MARKET_URL, appPackageName));
			}
			
			return true;
		} 
		catch(Exception ex) 
		{
			Log.w(TAG, "launchRateApp failed with " + ex.getMessage());
		}
		
		return false;
	}
	
	private static Intent RateIntentForUrl(String targetStore, String appPackageName)
	{
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", targetStore, appPackageName)));
        
        // NEW_DOCUMENT is used from API 21 (LOLLIPOP) onward, and CLEAR_WHEN_TASK_RESET on older
        // versions.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        		? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        		: Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        
        rateIntent.addFlags(flags);
        
        return rateIntent;
	}
	
	// for testing exception handling
	public static void TestException() throws Exception
	{
		Log.w(TAG, "Forcing exception");
		throw new Exception("Test exception");
	}
	
	public static final String TAG = "Unity.Plugin.MBExtras";
	public static final String DEVICE_MARKET_URL = "market://details";
	public static final String GENERIC_MARKET_URL = "https://play.google.com/store/apps/details";
}
