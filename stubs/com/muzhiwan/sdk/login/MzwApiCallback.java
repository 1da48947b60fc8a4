/* Stand-in for the Muzhiwan SDK's result callback: the SDK answers each call with a code and its data. */
package com.muzhiwan.sdk.login;

public interface MzwApiCallback {
	void onResult(int code, Object data);
}
