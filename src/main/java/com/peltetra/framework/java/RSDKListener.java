/*
 * One callback that carries each plugin result as an int code and a message.
 */
package com.peltetra.framework.java;

/**
 * Receives the results a plugin type reports (user, IAP, share, social, push or analytics).
 */
public interface RSDKListener {
	void onCallBack(int code, String msg);
}
