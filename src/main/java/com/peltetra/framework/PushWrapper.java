/*
 * Forwards a push plugin's result code and message unchanged to the RSDKPush singleton, logging
 * the plugin's class name first. plugin is used only for that log line, and a null plugin is
 * logged as null.
 */
package com.peltetra.framework;

import android.util.Log;

import com.peltetra.framework.java.RSDKPush;

/**
 * Passes the push plugins' results to RSDKPush.
 */
public class PushWrapper {

	private static final String LOG_TAG = "PushWrapper";

	/**
	 * 推送插件的回调结果
	 */
	public static void onActionResult(InterfacePush plugin, int code, String msg) {
		Log.d(LOG_TAG, "onActionResult " + (plugin == null ? "null" : plugin.getClass().getSimpleName())
				+ " code:" + code + ", msg:" + msg);
		RSDKPush.getInstance().onCallBack(code, msg);
	}
}
