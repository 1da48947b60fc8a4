/*
 * Holds the logged-in player's identity, parsed from a JSON string by the constructor and turned
 * back into a purchase JSON by GetJsonstr. MzwSdk builds one instance in setAppUserInfo and reads
 * its public fields when it builds the pay extern string.
 */
package com.selvatec.dgame.mzw;

import android.util.Log;

import org.json.JSONObject;

public class AppUser {

	public AppUser(String jsonstr) {
		try {
			// The user json carries the login token, so only its size is logged
			Log.e("AppUser", "doSetAppUserInfo jsonstr length " + (jsonstr != null ? jsonstr.length() : 0));

			// If the string is null or not valid JSON, this throws inside the try, the error is
			// only logged, and every field keeps its default below.
			JSONObject jsondata = new JSONObject(jsonstr);

			// Missing keys fall back to the same defaults as the field initializers, for example
			// sex 1 and ids 0.
			roleId = jsondata.optLong("roleId", 0);
			roleName = jsondata.optString("roleName", "");
			uid = jsondata.optLong("uid", 0);
			sdkuid = jsondata.optString("sdkuid", "");
			token = jsondata.optString("token", "");
			sex = jsondata.optInt("sex", 1);
			serverid = jsondata.optInt("serverid", 0);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AppUser", ex.toString(), ex);
		}
	}

	public String GetJsonstr(String productid) {
		try {
			JSONObject jsondata = new JSONObject();

			// roleId and uid are written as strings while zoneid stays a number, so roleId 42
			// becomes "42".
			jsondata.put("roleId", "" + roleId);
			jsondata.put("productid", productid);
			jsondata.put("uid", "" + uid);
			jsondata.put("sdkuid", "" + sdkuid);
			jsondata.put("zoneid", serverid);

			Log.e("AppUser", "roleId " + roleId + " productid " + productid + " sdkuid " + sdkuid + " uid " + uid
					+ " " + serverid);

			String externInfo = jsondata.toString();

			Log.e("AppUser", externInfo);

			return externInfo;

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AppUser", ex.toString(), ex);
			return "";
		}
	}

	@Override
	public String toString() {
		String tostring = "";
		tostring += roleId + "\n";
		tostring += roleName + "\n";
		tostring += uid + "\n";
		tostring += sdkuid + "\n";
		// The token is masked because this text is written to the log
		tostring += (token != null && token.length() > 0 ? "***" : "") + "\n";
		tostring += sex + "\n";
		return tostring;
	}

	public long roleId = 0;
	public String roleName = "";
	public long uid = 0;
	public String sdkuid = "";
	public String token = "";
	public int sex = 1;
	public int serverid = 0;
}
