/*
 * Simulates a share action for testing. share checks network reachability on the calling thread,
 * then on the main thread reads the "data" entry as a JSON object and reports code 23 with its
 * callbackHandler echoed back. No network or unparsable data reports code 1. Results go to
 * ShareWrapper.onShareResult with this instance as the plugin.
 */
package com.peltetra.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDebug implements InterfaceShare {

	protected static final String LOG_TAG = "ShareDebug";

	private Context mContext = null;

	public ShareDebug(Context context) {
		mContext = context;
		
	}

	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	protected void LogD(String msg) {
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion invoked");
		return DebugWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion invoked");
		return DebugWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId invoked");
		// The plugin id is looked up by this class's simple name, so renaming the class changes
		// the id it asks for.
		return DebugWrapper.getInstance().getPluginId(
				this.getClass().getSimpleName());
	}

	@Override
	public void share(final Hashtable<String, String> cpInfo) {
		LogD("share invoked " + cpInfo.toString());
		// With no network, the failure is reported at once on the calling thread and nothing is
		// posted to the main thread.
		if (!networkReachable()) {
			shareResult(1,
					"Network error!");
		} else {
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// The "data" entry must be a JSON object string. If it cannot be parsed, the
					// result is code 1.
					String jsonStr = cpInfo.get("data");
					try {
						String callbackHandler = new JSONObject(jsonStr)
								.optString("callbackHandler");
						LogD("callbackHandler = " + callbackHandler);
						// The handler text goes into the JSON without quotes; e.g. a
						// callbackHandler of 7 gives {"success":1,"callbackHandler":7}.
						shareResult(23, "{\"success\":1,\"callbackHandler\":"
								+ callbackHandler + "}");
					} catch (JSONException e) {
						e.printStackTrace();
						shareResult(1, "share fail");
					}
				}
			});
		}
	}

	private boolean networkReachable() {
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			// A null NetworkInfo means no active network, so the result is false; any exception
			// during the check also leaves it false.
			bRet = (null == netInfo) ? false : netInfo.isAvailable();
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		LogD("NetWork reachable : " + bRet);
		return bRet;
	}

	/**
	 * The result is delivered to the wrapper first and logged afterwards.
	 */
	public void shareResult(int code, String msg) {
		ShareWrapper.onShareResult(this, code, msg);
		LogD("shareResult result : " + code + " msg : " + msg);
	}

}
