/*
 * Opens a URL in whatever app handles ACTION_VIEW, using the activity stored by Appactivity, which
 * must be set before javaOpencurl.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Cocos2dOpenCurl {
	private static Activity activity;
	
	public static void Appactivity(Activity pActivity){
		activity = pActivity;
	}
	
	public static void javaOpencurl(String url)
    {
		// If parsing or launching fails, a fixed download page is opened instead through the same
		// activity.
		try{
			
		Uri uri  = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		activity.startActivity(intent);
		
		}
		catch(Exception e){
		
		// Fallback download page
		Uri uri  = Uri.parse("http://www.vendor.example/download/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		activity.startActivity(intent);
						
		}
		
	}
}
