/*
 * Forwards social calls either to one plugin named by id or to every loaded social plugin. The
 * broadcast forms log an error when none is loaded and then loop over the empty list, doing
 * nothing.
 */
package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceSocial;

import java.util.ArrayList;
import java.util.Map;

/**
 * The loaded social plugins, keyed by their own plugin id in settings order. The calls without an
 * id go to every social plugin.
 */
public class RSDKSocial extends PluginGroup<InterfaceSocial> {

	private static final String LOG_TAG = "RSDKSocial";

	private static RSDKSocial sInstance = null;

	private RSDKSocial() {
		super(LOG_TAG, "social");
	}

	public static synchronized RSDKSocial getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKSocial();
		}
		return sInstance;
	}

	/**
	 * 邀请好友
	 */
	public void inviteFriend(String pluginId, Map<String, String> info) {
		InterfaceSocial plugin = getPlugin(pluginId);
		if (plugin != null) {
			// Unlike RSDKShare, the map is passed to the plugin as given, not converted to a
			// Hashtable.
			plugin.inviteFriend(info);
		}
	}

	/**
	 * 邀请好友：所有社交插件
	 */
	public void inviteFriend(Map<String, String> info) {
		ArrayList<InterfaceSocial> plugins = getPlugins();
		// This only logs; the loop below still runs, over no elements.
		if (plugins.isEmpty()) {
			Log.e(LOG_TAG, "inviteFriend: no social plugin");
		}
		for (InterfaceSocial plugin : plugins) {
			plugin.inviteFriend(info);
		}
	}

	/**
	 * 调用所有社交插件的方法
	 */
	public void callFunction(String functionName, RSDKParam param) {
		ArrayList<InterfaceSocial> plugins = getPlugins();
		if (plugins.isEmpty()) {
			Log.e(LOG_TAG, functionName + ": no social plugin");
		}
		for (InterfaceSocial plugin : plugins) {
			// The same RSDKParam is dispatched by name through RSDK.invokePlugin for each plugin
			// in turn.
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}
}
