/*
 * Stand-in for the Muzhiwan channel SDK's sign-in and billing service, which can't be had here.
 * It logs each call under the tag "MzwApiFactory". init answers 1; doLogin signs a user in and answers 1
 * with that user as JSON text; doPay answers unpaid (0) unless a test's own call to setPaid(true) says
 * otherwise, and then gives the order an order id and answers 1 with it.
 */
package com.muzhiwan.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.muzhiwan.sdk.pay.domain.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MzwApiFactory {
	private static final String TAG = "MzwApiFactory";

	private static MzwApiFactory instance;

	private int signIns;
	private JSONObject user;
	private boolean paid;

	public static synchronized MzwApiFactory getInstance() {
		if (instance == null) {
			instance = new MzwApiFactory();
		}
		return instance;
	}

	public void init(Activity activity, int orientation, MzwApiCallback callback) {
		Log.i(TAG, "init orientation=" + orientation);
		callback.onResult(1, null);
	}

	public void doLogin(Activity activity, MzwApiCallback callback) {
		try {
			user = new JSONObject().put("uid", "mzw" + (++signIns)).put("token", UUID.randomUUID().toString());
		} catch (JSONException ex) {
			throw new IllegalStateException(ex);
		}
		Log.i(TAG, "doLogin uid=" + user.optString("uid"));
		callback.onResult(1, user.toString());
	}

	public void doLogout(Activity activity) {
		Log.i(TAG, "doLogout uid=" + (user != null ? user.optString("uid") : null));
		user = null;
	}

	public void destroy(Context context) {
		Log.i(TAG, "destroy");
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void doPay(Activity activity, Order order, MzwApiCallback callback) {
		Log.i(TAG, "doPay extern=" + order.getExtern() + " paid=" + paid);
		if (paid) {
			order.setOrderid(UUID.randomUUID().toString());
			callback.onResult(1, order);
		} else {
			callback.onResult(0, order);
		}
	}
}
