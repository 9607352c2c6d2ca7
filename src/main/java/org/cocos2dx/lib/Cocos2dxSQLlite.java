package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class Cocos2dxSQLlite {

	
	private static Context context;
	private static Activity activity;	
	
	public static void AppContext(Context pContext){
		context = pContext;
	}
	
	public static void Appactivity(Activity pActivity){
		activity = pActivity;
	}
	
	public static int CreateSQLliteDatabase(String sqlPath){
	
		// sqlPath is appended directly, so it should start with a separator.
		String GamateLocalFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+sqlPath;
		
		activity.openOrCreateDatabase(GamateLocalFilePath, Context.MODE_PRIVATE, null).close();
		
		
		// Always returns 0; creation failures are not reported through the return value.
		return 0;
	
	}
	public static int DeleteSQLliteDatabase(String sqlPath){
		String GamateLocalFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+sqlPath;	
		File file = new File(GamateLocalFilePath);
		if(file.exists()){
			// Path is passed as its own argument so it cannot add further options or arguments
			String[] strCmd = {"rm", "-r", GamateLocalFilePath};
			try {
				// The rm runs asynchronously and its exit status is not checked; only a failure to
				// start it returns 1.
				Process process = Runtime.getRuntime().exec(strCmd);
				process.getOutputStream().close();
				process.getInputStream().close();
				process.getErrorStream().close();
			} catch (IOException e) {
				return 1;
			}
			
		}
	
		
		// A missing path also returns 0.
		return 0;
	
	}
	
	
	
}
