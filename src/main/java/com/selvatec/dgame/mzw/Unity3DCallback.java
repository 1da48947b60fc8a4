/*
 * Wraps every SDK result in one JSON envelope of callbackType, code and data and delivers it to
 * Unity by UnitySendMessage. The listeners and MzwSdk.logout call the typed do*Callback helpers,
 * and each of these ends in callback.
 */
package com.selvatec.dgame.mzw;

import android.util.Log;

import com.muzhiwan.sdk.pay.domain.Order;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Unity3DCallback {
	private static final String TAG = "Unity3DCallback";

	public static final String CALLBACKTYPE_InitSDK = "InitSDK";
	public static final String CALLBACKTYPE_Logout = "Logout";
	public static final String CALLBACKTYPE_Login = "Login";
	public static final String CALLBACKTYPE_Pay = "Pay";

	public static void unity3dSendMessage(String json) {
		Log.d(TAG, "send message to Unity3D, message data=" + json);
		// The object and method names must match a GameObject and method in the loaded Unity scene
		// for the message to arrive.
		UnityPlayer.UnitySendMessage("SdkCallBackListener", "OnGameSdkCallback", json);
	}

	public static void callback(String callbackType, int code, Object data) {
		try {
			JSONObject jobj = new JSONObject();
			jobj.put("callbackType", callbackType);
			jobj.put("code", code);
			// data may be a String or a JSONObject, and a JSONObject is nested as an object rather
			// than as escaped text, e.g. {"callbackType":"Pay","code":1,"data":{"orderid":...}}.
			jobj.put("data", data);

			unity3dSendMessage(jobj.toString());
		} catch (Throwable tex) {
			tex.printStackTrace();
			Log.e(TAG, tex.getMessage(), tex);
		}
	}

	public static void doInitResultCallback(int code, String msg) {
		callback(CALLBACKTYPE_InitSDK, code, msg);
	}

	public static void doLoginResultCallback(int code, String msg) {
		callback(CALLBACKTYPE_Login, code, msg);
	}

	public static void doLogoutCallback(int code, String msg) {
		callback(CALLBACKTYPE_Logout, code, msg);
	}

	public static void doPayCallback(int code, Order order) {
		try {
			JSONObject jdata = null;
			// Order fields are sent only for code 1 with a non-null order; otherwise data is an
			// empty string.
			if (code == 1 && order != null) {
				jdata = new JSONObject();
				jdata.put("orderid", order.getOrderid());//SDK订单号
				jdata.put("productname", order.getProductname());//商品名称
				jdata.put("money", order.getMoney());//订单金额
				jdata.put("productid", order.getProductid());//商品id（由游戏设置）
				jdata.put("productdesc", order.getProductdesc());//商品描述
				jdata.put("extern", order.getExtern());//游戏自定义扩展参数
			}

			callback(CALLBACKTYPE_Pay, code, jdata != null ? jdata : "");

		} catch (Throwable tex) {
			tex.printStackTrace();
			Log.e(TAG, tex.getMessage(), tex);
		}
	}
}
