// Stand-in for the game's GameAPI host: its config and the responses the platform service sends to
// the game. Every response is written to the log under the tag "GameAPI" as "code json".
package com.cyverex.gameapi;

import android.util.Log;

import com.cyverex.gameapi.util.ActionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameAPI {
	
	public static final String TAG = "GameAPI";
	
	private static final Map<String, String> configData = new HashMap<String, String>();
	
	/**
	 * The game's config value for key, "" when none is set.
	 */
	public static String getConfigData(String key) {
		synchronized (configData) {
			String value = configData.get(key);
			return value == null ? "" : value;
		}
	}
	
	/**
	 * Sets a config value (a test or the start sets what getConfigData returns).
	 */
	public static void setConfigData(String key, String value) {
		synchronized (configData) {
			configData.put(key, value);
		}
	}
	
	public static void outputResponse(int code, JSONObject data, ActionListener listener) {
		Log.d(TAG, code + " " + data);
		if (listener != null) {
			listener.callback(code, data);
		}
	}
	
	public static void outputResponse(int code, String data) {
		Log.d(TAG, code + " " + data);
	}
	
	public static void apiResponse(int code, String data) {
		Log.d(TAG, code + " " + data);
	}
	
	public static void apiResponseToGame(int code, String data) {
		Log.d(TAG, code + " " + data);
	}
}
