/*
 * Static methods that drive the Muzhiwan SDK through MzwApiFactory: init, login, logout, pay and
 * destroy. Init reads the orientation and shows a shared progress dialog, and the listener
 * singletons relay each result to Unity through Unity3DCallback. setAppUserInfo must run before
 * pay, because pay reads the player ids from the stored AppUser. setOrientation affects only a
 * later initSDK whose JSON has no islandscape key.
 */
package com.selvatec.dgame.mzw;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.muzhiwan.sdk.login.MzwApiFactory;
import com.muzhiwan.sdk.pay.domain.Order;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class MzwSdk {

	private final static String TAG = "JNI_MzwSdk";

	public final static int ORIENTATION_PORTRAIT = 0;
	public final static int ORIENTATION_LANDSCAPE = 1;

	public static ProgressDialog pd;

	/**
	 * jsonstr may carry an islandscape flag; no other key is read here.
	 */
	public static void initSDK(final String jsonstr) {
		Log.d(TAG, "initSDK calling..." + jsonstr);

		try {
			Log.d(TAG, "initSDK parameters: debugMode=");

			Log.d(TAG, "after gp values set");

			Log.d(TAG, "setLogoutNotifyListener...");

			Log.d(TAG, "will init SDK...");

			// 我们需要确保SDK初始化在 MainThread
			// 中执行（因为我们要操作这个thread的ui）
			Handler mainHandler = new Handler(Looper.getMainLooper());
			// Posting makes init run later on the main thread, so initSDK returns before the
			// dialog is shown or the SDK has started.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {

					try {
						MzwSdk.GetPd().setMessage("正在初始化资源");
						MzwSdk.GetPd().show();

						JSONObject jsondata = new JSONObject(jsonstr);
						// The JSON value wins; without it the value stored by setOrientation is
						// used, and that defaults to true (landscape).
						boolean islandscape = jsondata.optBoolean("islandscape", MzwSdk.islandscape);
						int orientation = islandscape ? MzwSdk.ORIENTATION_LANDSCAPE : MzwSdk.ORIENTATION_PORTRAIT;

						MzwApiFactory.getInstance().init(UnityPlayer.currentActivity, orientation, InitResultListener.getInstance());

					} catch (Exception ex) {
						ex.printStackTrace();
						Log.e(TAG, ex.getMessage(), ex);
					}

				}
			});

			Log.d(TAG, "after init SDK invoked");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	/**
	 * Built on first use against the current Unity activity and reused after that.
	 */
	public static ProgressDialog GetPd() {
		if (pd == null) {
			pd = new ProgressDialog(UnityPlayer.currentActivity);
		}
		return pd;
	}
	
	public static void SetPd(ProgressDialog argPd) {
			pd = argPd;
	}

	/**
	 * Runs doLogin on the UI thread, and the result arrives in LoginResultListener.
	 */
	public static void login(final boolean enableGameAccount, final String gameAccountTitle) {
		Log.d(TAG, "login calling...");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					MzwApiFactory.getInstance().doLogin(UnityPlayer.currentActivity, LoginResultListener.getInstance());
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e(TAG, ex.getMessage(), ex);
				}
			}
		});
	}

	public static void logout() {
		Log.d(TAG, "logout calling...");
		try {
			MzwApiFactory.getInstance().doLogout(UnityPlayer.currentActivity);
			// Unity is told the logout succeeded, with code 1, as soon as doLogout returns,
			// without waiting for any SDK result.
			Unity3DCallback.doLogoutCallback(1, "");
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	public static void destroy() {
		Log.d(TAG, "destroy calling...");
		try {
			MzwApiFactory.getInstance().destroy(UnityPlayer.currentActivity.getApplicationContext());
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	public static void pay(final String orderId, final String productname, final int money, final String productid, final String productdesc,
			final int rate, final String notifyUrl, final String extern) {
		Log.d(TAG, "pay calling...");

		try {
			// With no stored user, the method shows a toast and returns before any order is built.
			if (appUser == null) {
				Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), "初始化成功", Toast.LENGTH_LONG).show();
				return;
			}

			Order order = new Order();
			order.setProductname(productname);
			order.setMoney(money);
			// A null or blank product id or description is left unset on the order, but productid
			// still goes into the extern string as it is, e.g. "null_42_abc_7_3" for roleId 42,
			// sdkuid "abc", uid 7, serverid 3.
			if (productid != null && !productid.trim().isEmpty()) {
				order.setProductid(productid);
			}
			if (productdesc != null && !productdesc.trim().isEmpty()) {
				order.setProductdesc(productdesc);
			}
			// 商品id_角色id_sdkuid_用户id_区服id
			String externInfo = productid + "_" + appUser.roleId + "_" + appUser.sdkuid + "_" + appUser.uid + "_" + appUser.serverid;
			Log.e(TAG, externInfo);
			order.setExtern(externInfo);

			Log.d(TAG, "pay calling..." + productname + money + " " + productid + " " + productdesc + " " + externInfo);

			MzwApiFactory.getInstance().doPay(UnityPlayer.currentActivity, order, PayListener.getInstance());
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	/**
	 * Orientation that initSDK uses when its JSON has no islandscape key.
	 */
	private static boolean islandscape = true;

	public static void setOrientation(boolean islandscape) {
		Log.d(TAG, "setOrientation calling..." + islandscape);
		MzwSdk.islandscape = islandscape;
	}

	public static AppUser appUser = null;

	public static void setAppUserInfo(String jsonstr) {
		Log.e(TAG, "setAppUserInfo");
		// The user json carries the login token, so only its size is logged
		Log.e(TAG, "setAppUserInfo jsonstr length " + (jsonstr != null ? jsonstr.length() : 0));
		// Replaced on every call; a malformed string still gives a user whose fields all hold
		// their defaults.
		appUser = new AppUser(jsonstr);
		if (appUser != null) {
			Log.e(TAG, appUser.toString());
		}
	}
}
