/*
 * Forwards a share plugin's result code and message unchanged to the RSDKShare singleton, logging
 * the plugin's class name first. plugin is used only for that log line, and a null plugin is
 * logged as null.
 */
package com.peltetra.framework;

import android.util.Log;

import com.peltetra.framework.java.RSDKShare;

/**
 * Passes the share plugins' results to RSDKShare.
 */
public class ShareWrapper {

	private static final String LOG_TAG = "ShareWrapper";

	/**
	 * 分享插件的回调结果
	 */
	public static void onShareResult(InterfaceShare plugin, int code, String msg) {
		Log.d(LOG_TAG, "onShareResult " + (plugin == null ? "null" : plugin.getClass().getSimpleName())
				+ " code:" + code + ", msg:" + msg);
		RSDKShare.getInstance().onCallBack(code, msg);
	}
}
