/*
 * Forwards the SDK login result to Unity unchanged: the code plus the data's string form, or an
 * empty string when the data is null.
 */
package com.selvatec.dgame.mzw;

import android.util.Log;

import com.muzhiwan.sdk.login.MzwApiCallback;

public class LoginResultListener implements MzwApiCallback {
	private static final String TAG = "JNI_LoginResultListener";

	private static LoginResultListener _instance = null;

	public static LoginResultListener getInstance() {
		if (_instance == null) {
			_instance = new LoginResultListener();
		}
		return _instance;
	}

	@Override
	public void onResult(final int code, Object data) {
		Log.d(TAG, "MzwSdk login result: code=" + code + ", msg=" + data);

		try {
			String strJson = "";
			if (data != null) {
				strJson = data.toString();
			}
			// Nothing is shown to the player here, so Unity receives the raw code and must decide
			// success itself.
			Unity3DCallback.doLoginResultCallback(code, strJson);

		} catch (Throwable ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}

	}

}
