package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceAnalytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded analytics plugins, keyed by their own plugin id in settings order.
 */
public class RSDKAnalytics {

	private static final String LOG_TAG = "RSDKAnalytics";

	private static RSDKAnalytics sInstance = null;

	private final LinkedHashMap<String, InterfaceAnalytics> mPlugins = new LinkedHashMap<String, InterfaceAnalytics>();
	private RSDKListener mListener = null;

	private RSDKAnalytics() {
	}

	public static synchronized RSDKAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKAnalytics();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfaceAnalytics plugin) {
		String id = plugin.getPluginId();
		if (mPlugins.containsKey(id)) {
			Log.w(LOG_TAG, "plugin id " + id + " already loaded, replaced by "
					+ plugin.getClass().getSimpleName());
		}
		mPlugins.put(id, plugin);
	}

	synchronized void release() {
		mPlugins.clear();
	}

	private synchronized InterfaceAnalytics getPlugin(String pluginId) {
		InterfaceAnalytics plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(LOG_TAG, "no analytics plugin with id " + pluginId);
		}
		return plugin;
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 统计回调结果
	 */
	public void onCallBack(int code, String msg) {
		Log.d(LOG_TAG, "onCallBack code:" + code + ", msg:" + msg);
		RSDKListener listener = mListener;
		if (listener == null) {
			Log.w(LOG_TAG, "no listener, result dropped");
			return;
		}
		listener.onCallBack(code, msg);
	}

	public synchronized ArrayList<String> getPluginId() {
		return new ArrayList<String>(mPlugins.keySet());
	}

	/**
	 * 统计事件
	 */
	public void logEvent(String pluginId, String eventId, Map<String, String> params) {
		InterfaceAnalytics plugin = getPlugin(pluginId);
		if (plugin != null) {
			plugin.logEvent(eventId, RSDK.toHashtable(params));
		}
	}
}
