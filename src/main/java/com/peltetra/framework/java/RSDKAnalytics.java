/*
 * Holds the analytics plugins and sends each event to the one with the given id. logEvent converts
 * the params with RSDK.toHashtable, so null keys or values are dropped and a null map becomes an
 * empty table. An unknown id is logged by getPlugin, and that event is lost.
 */
package com.peltetra.framework.java;

import com.peltetra.framework.InterfaceAnalytics;

import java.util.Map;

/**
 * The loaded analytics plugins, keyed by their own plugin id in settings order.
 */
public class RSDKAnalytics extends PluginGroup<InterfaceAnalytics> {

	private static final String LOG_TAG = "RSDKAnalytics";

	private static RSDKAnalytics sInstance = null;

	private RSDKAnalytics() {
		super(LOG_TAG, "analytics");
	}

	public static synchronized RSDKAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKAnalytics();
		}
		return sInstance;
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
