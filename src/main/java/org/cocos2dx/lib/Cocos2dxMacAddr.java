/*
 * Reports device and network facts to callers and forwards Wi-Fi connect and disconnect events to
 * native code. setAndContext must store a context before the getters run, since each one reads
 * system services through it, while NetReceiver uses the context handed to each broadcast.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class Cocos2dxMacAddr{
	
	private static Context sContext;
	
	public static void setAndContext(Context pContext) {

		sContext = pContext;
	}

	
	
	//Mac Address
	public static String getLocalMacAddress() {
	    WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    return info.getMacAddress();
	}
	 
	
	//IP
	public static String getLocalIpAddress()
	{
	    WifiManager wifi = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo info = wifi.getConnectionInfo();
	    int Ip =  info.getIpAddress();
	    // getIpAddress packs the first octet in the lowest byte, so bytes are read low to high;
	    // for example 0x0100A8C0 gives 192.168.0.1. Masking with 0xFF also strips sign bits that
	    // >> copies in for negative values.
	    return (Ip & 0xFF) + "." + 
	                        ((Ip >> 8) & 0xFF) + "." +
	                        ((Ip >> 16) & 0xFF) + "." +
	                        (Ip >> 24 & 0xFF);
	}
	
	
	//Network status
	public static String getNetworkstatus(){
		ConnectivityManager connectivity = (ConnectivityManager)sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network the literal text "null" is returned, not a null reference.
		if(info == null){
			return "null";
		}
		else{
			return info.getTypeName();		
		}
	}
	
	
	//Android Os 版本
	public static String getOsVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	
	
	//Devices Name
	public static String getDevicename(){
		// Brand and model are joined with no separator.
		return android.os.Build.BRAND + android.os.Build.MODEL;
	}
	

	private static native void nativePaySuccess(int wifiConnected);
	
	public static class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	ConnectivityManager connectivity =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        	NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        	// A missing Wi-Fi entry leaves the state null, so neither branch runs; states other
        	// than CONNECTED and DISCONNECTED are ignored too.
        	NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
        	if (wifiState == NetworkInfo.State.CONNECTED){
        		Log.d("myLog", "OpenWifi");
        		nativePaySuccess(1);
			}else if(wifiState == NetworkInfo.State.DISCONNECTED){
				Log.d("myLog", "CloseWifi");
        		nativePaySuccess(0);
			}
        	
        }
    }


}
