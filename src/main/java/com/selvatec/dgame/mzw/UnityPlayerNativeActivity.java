/*
 * Hosts the Unity player in a full-screen NativeActivity. onCreate creates the player, and the
 * other methods pass lifecycle, focus, configuration and input events on to it. StartInstall opens
 * an APK file with the system installer and then ends the process.
 */
package com.selvatec.dgame.mzw;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPlayerNativeActivity extends NativeActivity
{
	String TAG = "UNITY UnityPlayerNativeActivity";
	protected UnityPlayer mUnityPlayer;

	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "UnityPlayerNativeActivity onCreate");
		// A window feature must be requested before the content is set, so this comes before
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);


		// takeSurface(null) stops NativeActivity from owning the window surface, so the
		// UnityPlayer view set below can draw into it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.e(TAG, "getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); ");
		
		
		mUnityPlayer = new UnityPlayer(this);
		// Fullscreen is applied unless the player settings set hide_status_bar to false; a missing
		// setting counts as true.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		Log.e(TAG, "UnityPlayerNativeActivity onDestroy");
		// The player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		Log.e(TAG, "UnityPlayerNativeActivity onPause");
		super.onPause();
		// Unity pauses after the activity has paused, and in onResume it resumes only after the
		// activity has resumed.
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		Log.e(TAG, "UnityPlayerNativeActivity onResume");
		super.onResume();
		mUnityPlayer.resume();
	}


	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		Log.e(TAG, "UnityPlayerNativeActivity onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean dispatchKeyEvent(KeyEvent event) { 
		// Only ACTION_MULTIPLE key events go straight to Unity; the rest take the normal dispatch
		// path and reach Unity through onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return mUnityPlayer.injectEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		} 
	}
	/**
	 * Returning Unity's result tells Android whether the event was consumed.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }


	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		Log.e(TAG, "UnityPlayerNativeActivity onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	/**
	 * filePath must be an absolute path to an existing file; otherwise only a log line is written.
	 */
	public void StartInstall(String filePath) {
		//安装APK
		try{
			Log.e(TAG, "StartInstall " + filePath);
			File file = new File(filePath);
			if (file.exists()) {
				Log.e(TAG, filePath + " exists");

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
				startActivity(intent);
				// The process exits right after the installer is started, so the game does not
				// keep running behind it.
				System.exit(0);

		        Log.e(TAG, Environment.getExternalStorageDirectory().getAbsolutePath());
		        Log.e(TAG, Environment.getDownloadCacheDirectory().getAbsolutePath());
		        Log.e(TAG, Environment.getDataDirectory().getAbsolutePath());
			}else{
				Log.e(TAG, filePath + " not exists");
			}
		}catch(Throwable ex){
			ex.printStackTrace();
		}
	}
}
