/*
 * Android activity that loads the native library "game" when the class loads, then in onCreate
 * hands itself to four cocos2dx helper classes so their static calls have a context and an
 * activity to use.
 */
package com.sollalor.gamemate;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dOpenCurl;
import org.cocos2dx.lib.Cocos2dxEternalLight;
import org.cocos2dx.lib.Cocos2dxMacAddr;
import org.cocos2dx.lib.Cocos2dxSQLlite;

public class GameMate extends Activity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dOpenCurl.Appactivity(this);
		Cocos2dxEternalLight.AppContext(this);
		Cocos2dxMacAddr.setAndContext(this);
		Cocos2dxSQLlite.AppContext(this);
		Cocos2dxSQLlite.Appactivity(this);
	}
}
