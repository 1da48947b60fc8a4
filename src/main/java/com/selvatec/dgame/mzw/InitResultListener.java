/*
 * Receives the SDK's initialization result. On the UI thread it hides the progress dialog that
 * MzwSdk shows before init and shows a success or failure toast. It then forwards the code to
 * Unity through Unity3DCallback.
 */
package com.selvatec.dgame.mzw;

import android.util.Log;
import android.widget.Toast;

import com.muzhiwan.sdk.login.MzwApiCallback;
import com.unity3d.player.UnityPlayer;

public class InitResultListener implements MzwApiCallback {
	private static final String TAG = "JNI_InitResultListener";

	private static InitResultListener _instance = null;

	/**
	 * Created lazily on first use; the null check is not synchronized.
	 */
	public static InitResultListener getInstance() {
		if (_instance == null) {
			_instance = new InitResultListener();
		}
		return _instance;
	}

	@Override
	public void onResult(final int code, Object data) {
		Log.d(TAG, "MzwSdk init result: code=" + code + ", msg=" + data);

		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The dialog is dismissed only while the activity is still alive and the
					// dialog is showing.
					if (!UnityPlayer.currentActivity.isFinishing() && MzwSdk.GetPd().isShowing()) {
						/* 关闭进度条 */
						MzwSdk.GetPd().dismiss();
					}

					// Code 1 is treated as success, and any other code shows the failure toast.
					if (code == 1) {
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "初始化成功",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "初始化失败",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			// This runs outside the posted runnable, so Unity is notified on the SDK's calling
			// thread and is not held back by the toast.
			Unity3DCallback.doInitResultCallback(code, "");
		} catch (Throwable ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}
	}
}
