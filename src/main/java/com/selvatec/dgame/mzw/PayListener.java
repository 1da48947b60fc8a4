/*
 * Handles the SDK's pay result. It logs the code, then on the UI thread shows a toast for each
 * known status and reports the order to Unity on success only. The codes handled are 1, 3, 0 and
 * 4, the ones named in the log lines; any other code shows nothing.
 */
package com.selvatec.dgame.mzw;

import android.util.Log;
import android.widget.Toast;

import com.muzhiwan.sdk.login.MzwApiCallback;
import com.muzhiwan.sdk.pay.domain.Order;
import com.unity3d.player.UnityPlayer;

public class PayListener implements MzwApiCallback {
	private static final String TAG = "JNI_PayListener";

	private static PayListener _instance = null;

	public static PayListener getInstance() {
		if (_instance == null) {
			_instance = new PayListener();
		}
		return _instance;
	}

	@Override
	public void onResult(final int code, Object data) {
		Log.e(TAG, "receive pay callback, code=" + code);

		Log.e(TAG, "receive pay callback, CallbackCode.SUCCESS=1");
		Log.e(TAG, "receive pay callback, CallbackCode.PROCESSING=3");
		Log.e(TAG, "receive pay callback, CallbackCode.ERROR=0");
		Log.e(TAG, "receive pay callback, CallbackCode.CANCEL=4");

		try {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d(TAG, "receive pay callback, codeuseful=" + code);
					// Only success reaches Unity; processing, error and cancel stay local toasts.
					if (code == 1) {
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "提交订单成功", Toast.LENGTH_LONG).show();

						try {
							// A success without data sends nothing to Unity, and a payload that is
							// not an Order throws here and is only logged, so the UI thread keeps
							// running.
							if (data != null) {
								Unity3DCallback.doPayCallback(code, (Order) data);
							}
						} catch (Throwable tex) {
							Log.e(TAG, tex.getMessage(), tex);
						}

					} else if (code == 3) {
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "正在提交订单", Toast.LENGTH_LONG).show();

					} else if (code == 0) {
						Log.e(TAG, "receive pay callback, code=CallbackCode.ERROR " + code);
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "提交订单失败", Toast.LENGTH_LONG).show();

					} else if (code == 4) {
						Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "取消订单", Toast.LENGTH_LONG).show();

					}
				}
			});
		} catch (Throwable ex) {
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

}
