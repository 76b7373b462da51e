/*
 * Keeps the plugins of one kind and routes their results to a single RSDKListener. Access to the
 * map is synchronized on the group. Every lookup goes through getPlugin, which logs an unknown id
 * and returns null. callFunction and callStringFunction pass a method name and an optional
 * RSDKParam to RSDK.invokePlugin, so plugins are reached by name at run time without compile-time
 * methods.
 */
package com.peltetra.framework.java;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The loaded plugins of one type, keyed by their own plugin id in settings order, and the listener
 * their results reach through onCallBack. RSDKUser, RSDKIAP, ... add the calls of their type.
 */
abstract class PluginGroup<T> {

	private final String mLogTag;
	private final String mType;

	private final LinkedHashMap<String, T> mPlugins = new LinkedHashMap<String, T>();
	private RSDKListener mListener = null;

	PluginGroup(String logTag, String type) {
		mLogTag = logTag;
		mType = type;
	}

	/**
	 * On a duplicate id the newer plugin wins but keeps the first one's position, since
	 * LinkedHashMap.put on an existing key does not reorder.
	 */
	synchronized void addPlugin(String id, T plugin) {
		if (mPlugins.containsKey(id)) {
			Log.w(mLogTag, "plugin id " + id + " already loaded, replaced by "
					+ plugin.getClass().getSimpleName());
		}
		mPlugins.put(id, plugin);
	}

	synchronized void release() {
		mPlugins.clear();
	}

	synchronized T getPlugin(String pluginId) {
		T plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(mLogTag, "no " + mType + " plugin with id " + pluginId);
		}
		return plugin;
	}

	/**
	 * Returns a copy, so callers can iterate without holding the lock while plugins are added or
	 * released.
	 */
	synchronized ArrayList<T> getPlugins() {
		return new ArrayList<T>(mPlugins.values());
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 插件回调结果
	 */
	public void onCallBack(int code, String msg) {
		Log.d(mLogTag, "onCallBack code:" + code + ", msg:" + msg);
		// Read once into a local, so a setListener(null) from another thread between the check and
		// the call cannot cause a null dereference.
		RSDKListener listener = mListener;
		if (listener == null) {
			Log.w(mLogTag, "no listener, result dropped");
			return;
		}
		listener.onCallBack(code, msg);
	}

	public synchronized ArrayList<String> getPluginId() {
		return new ArrayList<String>(mPlugins.keySet());
	}

	public void callFunction(String pluginId, String functionName) {
		callFunction(pluginId, functionName, null);
	}

	public void callFunction(String pluginId, String functionName, RSDKParam param) {
		T plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public String callStringFunction(String pluginId, String functionName) {
		return callStringFunction(pluginId, functionName, null);
	}

	public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
		T plugin = getPlugin(pluginId);
		if (plugin == null) {
			// A missing plugin and a null or void result both come back as "", so an empty answer
			// does not tell them apart.
			return "";
		}
		Object result = RSDK.invokePlugin(plugin, functionName, param);
		return result == null ? "" : result.toString();
	}
}
