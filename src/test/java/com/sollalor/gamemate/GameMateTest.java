/*
 * Unit tests for the four helper classes that GameMate wires up in onCreate, each run against a
 * newly set-up activity under Robolectric. Each test fakes one Android service through its shadow,
 * calls a static helper and checks the outcome: intents started, wake lock state, Wi-Fi and
 * connectivity values, Build fields, the connectivity receiver's log lines, and files under
 * external storage. The package-level helpers wifi, awaitGone and sendWifiChange are shared with
 * GameMateRun.
 */
package com.sollalor.gamemate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

import org.cocos2dx.lib.Cocos2dOpenCurl;
import org.cocos2dx.lib.Cocos2dxEternalLight;
import org.cocos2dx.lib.Cocos2dxMacAddr;
import org.cocos2dx.lib.Cocos2dxSQLlite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameMateTest {

	private GameMate activity;
	private Application app;

	@Before
	public void start() {
		// setup() runs onCreate, so the static helpers are given this test's activity rather than
		// one left over from an earlier test.
		activity = Robolectric.buildActivity(GameMate.class).setup().get();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void startRegistersTheWifiReceiver() {
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
	}

	@Test
	public void openUrlStartsViewIntentAndFallsBackToDownloadPage() {
		Cocos2dOpenCurl.javaOpencurl("https://example.org/game");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.org/game"), started.getData());

		Cocos2dOpenCurl.javaOpencurl(null);
		// With a null url, javaOpencurl opens the download page instead of failing.
		assertEquals("http://www.vendor.example/download/", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void eternalLightHoldsOneWakeLockUntilClosed() {
		Cocos2dxEternalLight.JavaOpenEternalLight();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// A second open must reuse the lock it already holds, so the latest wake lock is still the
		// same object.
		Cocos2dxEternalLight.JavaOpenEternalLight();
		assertSame(lock, ShadowPowerManager.getLatestWakeLock());
		assertTrue(lock.isHeld());

		Cocos2dxEternalLight.JavaCloseEternalLight();
		assertFalse(lock.isHeld());
		// Closing again after the lock is released is checked only for not throwing.
		Cocos2dxEternalLight.JavaCloseEternalLight();
	}

	@Test
	public void networkFactsComeFromWifiAndActiveNetwork() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
		// The address is stored as four bytes, and getLocalIpAddress must turn it back into the
		// dotted form 10.0.2.15.
		info.setInetAddress(InetAddress.getByAddress(new byte[] {10, 0, 2, 15}));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(wifi(NetworkInfo.State.CONNECTED));

		assertEquals("12:34:56:78:9a:bc", Cocos2dxMacAddr.getLocalMacAddress());
		assertEquals("10.0.2.15", Cocos2dxMacAddr.getLocalIpAddress());
		assertEquals("WIFI", Cocos2dxMacAddr.getNetworkstatus());

		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network, the status is the four-letter string "null" and not a Java null.
		assertEquals("null", Cocos2dxMacAddr.getNetworkstatus());
	}

	@Test
	public void deviceFactsComeFromBuild() {
		ShadowBuild.setVersionRelease("15");
		ShadowBuild.setBrand("Acme");
		ShadowBuild.setModel("Phone 7");
		assertEquals("15", Cocos2dxMacAddr.getOsVersion());
		// Brand and model are joined with no separator: Acme plus Phone 7 gives AcmePhone 7.
		assertEquals("AcmePhone 7", Cocos2dxMacAddr.getDevicename());
	}

	@Test
	public void wifiChangeNotifiesNativeOnlyWhenConnectedOrDisconnected() {
		assertEquals("OpenWifi", wifiChange(NetworkInfo.State.CONNECTED));
		assertEquals("CloseWifi", wifiChange(NetworkInfo.State.DISCONNECTED));
		// CONNECTING is neither state the receiver reports, so nothing is logged and wifiChange
		// returns null.
		assertNull(wifiChange(NetworkInfo.State.CONNECTING));
	}

	@Test
	public void databaseIsCreatedUnderExternalStorageAndDeleted() throws Exception {
		File db = new File(Environment.getExternalStorageDirectory(), "gm/name.db");
		// From N on, opening a database world-writeable throws, so this keeps the private mode checked.
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// The leading slash matters because the path is appended to the external storage path.
		assertEquals(0, Cocos2dxSQLlite.CreateSQLliteDatabase("/gm/name.db"));
		assertTrue(db.isFile());

		assertEquals(0, Cocos2dxSQLlite.DeleteSQLliteDatabase("/gm/name.db"));
		awaitGone(db);
		assertFalse(db.exists());
		// Deleting a file that does not exist still returns 0.
		assertEquals(0, Cocos2dxSQLlite.DeleteSQLliteDatabase("/gm/missing.db"));
	}

	static NetworkInfo wifi(NetworkInfo.State state) {
		// The detailed state is looked up by the coarse state's name, which works for CONNECTED,
		// DISCONNECTED and CONNECTING because both enums have those constants.
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
		// The type name is set directly because getNetworkstatus reports it, which is where the
		// expected WIFI comes from.
		ReflectionHelpers.setField(info, "mTypeName", "WIFI");
		return info;
	}

	/** DeleteSQLliteDatabase's rm runs on its own: waits up to five seconds for it. */
	static void awaitGone(File file) throws InterruptedException {
		// 100 tries of 50 ms give the five seconds. A file already gone returns at once, and a
		// timeout ends quietly so that the caller's own check reports it.
		for (int i = 0; i < 100 && file.exists(); i++) {
			Thread.sleep(50);
		}
	}

	/** Sends CONNECTIVITY_CHANGE with Wi-Fi in the given state and lets the receiver run. */
	static void sendWifiChange(Application app, NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the TYPE_WIFI entry is replaced; the active network is left as it was.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi(state));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is queued on the main looper, and idling it makes the receiver run before
		// this method returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends CONNECTIVITY_CHANGE with Wi-Fi in the given state; returns what the receiver logged. */
	private String wifiChange(NetworkInfo.State state) {
		// Clearing first means logs.get(0) comes from this broadcast and not from an earlier one.
		ShadowLog.clear();
		sendWifiChange(app, state);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("myLog");
		// Only the first myLog entry is returned, or null when the receiver logged nothing.
		return logs.isEmpty() ? null : logs.get(0).msg;
	}
}
