/*
 * Drives the helper classes end to end under Robolectric and prints what each one returns instead
 * of asserting it. It first builds the activity, because onCreate is where the helpers are given
 * their context. It then opens the url system property, acquires and releases the wake lock, and
 * reports network and device facts with a connected Wi-Fi network faked. Next it creates and
 * deletes the database named by the db property, and last it broadcasts a Wi-Fi connect and
 * disconnect. It reuses GameMateTest's static helpers for the fake network, the wait for deletion
 * and the broadcasts.
 */
package com.sollalor.gamemate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

import org.cocos2dx.lib.Cocos2dOpenCurl;
import org.cocos2dx.lib.Cocos2dxEternalLight;
import org.cocos2dx.lib.Cocos2dxMacAddr;
import org.cocos2dx.lib.Cocos2dxSQLlite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The start command: starts GameMate as Android would, then does the native game's part once.
 * mvn -q test -Dtest=GameMateRun -Durl=<a url> -Ddb=</dir/name.db>
 */
@RunWith(RobolectricTestRunner.class)
public class GameMateRun {

	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to the console, so lines logged by the helpers, such as
		// the connectivity receiver's, appear in the run.
		ShadowLog.stream = System.out;
		GameMate activity = Robolectric.buildActivity(GameMate.class).setup().get();
		Application app = RuntimeEnvironment.getApplication();

		Cocos2dOpenCurl.javaOpencurl(System.getProperty("url"));
		// The intent is recorded on the shadowed activity rather than launched, so it can be read
		// back here.
		Intent started = shadowOf(activity).getNextStartedActivity();
		System.out.println("started: " + started.getAction() + " " + started.getDataString());

		Cocos2dxEternalLight.JavaOpenEternalLight();
		System.out.println("wake lock held: " + ShadowPowerManager.getLatestWakeLock().isHeld());
		Cocos2dxEternalLight.JavaCloseEternalLight();
		System.out.println("wake lock held: " + ShadowPowerManager.getLatestWakeLock().isHeld());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(GameMateTest.wifi(NetworkInfo.State.CONNECTED));
		System.out.println("MAC: " + Cocos2dxMacAddr.getLocalMacAddress());
		System.out.println("IP: " + Cocos2dxMacAddr.getLocalIpAddress());
		System.out.println("network: " + Cocos2dxMacAddr.getNetworkstatus());
		System.out.println("OS version: " + Cocos2dxMacAddr.getOsVersion());
		System.out.println("device: " + Cocos2dxMacAddr.getDevicename());

		String db = System.getProperty("db");
		// The db value is appended to the external storage path as given, so it needs a leading
		// slash, for example /gm/name.db.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + db);
		System.out.println("create " + db + ": " + Cocos2dxSQLlite.CreateSQLliteDatabase(db));
		System.out.println(file + " exists: " + file.exists());
		System.out.println("delete " + db + ": " + Cocos2dxSQLlite.DeleteSQLliteDatabase(db));
		// Without this wait, the next line could still see the file, because deletion completes
		// separately from the call.
		GameMateTest.awaitGone(file);
		System.out.println(file + " exists: " + file.exists());

		// Each broadcast is delivered before sendWifiChange returns, so the receiver's log follows
		// the call that caused it.
		GameMateTest.sendWifiChange(app, NetworkInfo.State.CONNECTED);
		GameMateTest.sendWifiChange(app, NetworkInfo.State.DISCONNECTED);
	}
}
