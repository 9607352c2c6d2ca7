/*
 * Keeps the screen on and bright with one shared static wake lock. AppContext must supply the
 * context first; open then acquires the lock and close releases it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class Cocos2dxEternalLight {
	
    private static Context context;
    private static PowerManager.WakeLock wl;
    static boolean lightOn = false;
    
    
   
	public static void AppContext(Context pContext){
		context = pContext;
	}
	
	/**
	 * The lightOn check makes repeated opens acquire only one wake lock, so a single close releases
	 * it.
	 */
	public static void JavaOpenEternalLight(){		
		if(lightOn == false){
			lightOn = true;
			Log.d("Cocos2dxEternalLight","Cocos2dxEternalLight-OPen");
			PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			// ON_AFTER_RELEASE lets the screen stay lit briefly after release instead of dimming
			// at once.
			wl=pm.newWakeLock(PowerManager.ON_AFTER_RELEASE
					           |PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "==KeepScreenOn==");
			wl.acquire();      
		}
	
	}
	
	public static void JavaCloseEternalLight(){
		if(lightOn == true){
			lightOn = false;
			Log.d("Cocos2dxEternalLight","Cocos2dxEternalLight-close");
			// Clearing wl drops the released lock, and the next open creates a new one.
			wl.release();
			wl=null;
		}	
	}
	
	
	
	

}
