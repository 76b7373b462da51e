/*
 * Holds the developer info table as static state and answers lookups from it, giving a default
 * when a key is absent. getOkData is package-private; it unwraps RSDK server answers for
 * UserWrapper and IAPWrapper and returns the data object only on status ok.
 */
package com.peltetra.framework;

import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The developer info: the channel settings plus what the game passed to initPluginSystem.
 */
public class Wrapper {

	private static Hashtable<String, String> sDeveloperInfo = new Hashtable<String, String>();

	public static void setDeveloperInfo(Hashtable<String, String> devInfo) {
		// The caller's table itself is stored, not a copy, so later changes to it show through
		// here. A null argument resets to an empty table.
		sDeveloperInfo = devInfo == null ? new Hashtable<String, String>() : devInfo;
	}

	public static Hashtable<String, String> getDeveloperInfo() {
		return sDeveloperInfo;
	}

	public static boolean isDebugMode() {
		// Only the text true, in any case and with surrounding spaces ignored, turns debug mode
		// on. A missing key reads as false.
		return "true".equalsIgnoreCase(get("debug_mode", "false").trim());
	}

	public static String getChannelId() {
		return get("channel_id", "");
	}

	/**
	 * 渠道的子应用ID，没有配置时返回defaultValue
	 */
	public static String getChannelParm_r_sub_app_id(String defaultValue) {
		return get("sub_app_id", defaultValue);
	}

	/**
	 * 自定义下单地址
	 */
	public static String getSDKParm_r_order_url(String sdkServerName) {
		// The key is prefixed with the SDK server name, e.g. name debug reads debug.r_order_url.
		return get(sdkServerName + ".r_order_url", "");
	}

	/**
	 * 支付结果异步通知地址
	 */
	public static String getSDKParm_r_nofify_url(String sdkServerName) {
		return get(sdkServerName + ".r_notify_url", "");
	}

	private static String get(String key, String defaultValue) {
		String value = sDeveloperInfo.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * RSDK服务器的应答{"status":"ok","data":{...}}：成功时返回data，否则记录原因并返回null
	 */
	static JSONObject getOkData(String logTag, String response) {
		Log.d(logTag, "server response: " + response);
		// A null or empty answer returns null with only the debug line above logged.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			if (!"ok".equals(json.optString("status"))) {
				Log.e(logTag, "server refused: " + json.optString("msg"));
				return null;
			}
			JSONObject data = json.optJSONObject("data");
			// A status of ok with no data object still returns null, with its own log line, so
			// callers treat it as a failure.
			if (data == null) {
				Log.e(logTag, "server answer without data");
			}
			return data;
		} catch (JSONException e) {
			Log.e(logTag, "server answer is not json", e);
			return null;
		}
	}
}
