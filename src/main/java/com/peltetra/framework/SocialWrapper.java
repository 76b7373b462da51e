/*
 * Forwards a social plugin's result code and message unchanged to the RSDKSocial singleton,
 * logging the plugin's class name first. plugin is used only for that log line, and a null plugin
 * is logged as null.
 */
package com.peltetra.framework;

import android.util.Log;

import com.peltetra.framework.java.RSDKSocial;

/**
 * Passes the social plugins' results to RSDKSocial.
 */
public class SocialWrapper {

	private static final String LOG_TAG = "SocialWrapper";

	/**
	 * 社交插件的回调结果
	 */
	public static void onSocialResult(InterfaceSocial plugin, int code, String msg) {
		Log.d(LOG_TAG, "onSocialResult " + (plugin == null ? "null" : plugin.getClass().getSimpleName())
				+ " code:" + code + ", msg:" + msg);
		RSDKSocial.getInstance().onCallBack(code, msg);
	}
}
