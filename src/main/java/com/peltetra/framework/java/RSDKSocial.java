package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceSocial;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded social plugins, keyed by their own plugin id in settings order. The calls without an
 * id go to every social plugin.
 */
public class RSDKSocial {

	private static final String LOG_TAG = "RSDKSocial";

	private static RSDKSocial sInstance = null;

	private final LinkedHashMap<String, InterfaceSocial> mPlugins = new LinkedHashMap<String, InterfaceSocial>();
	private RSDKListener mListener = null;

	private RSDKSocial() {
	}

	public static synchronized RSDKSocial getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKSocial();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfaceSocial plugin) {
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

	private synchronized InterfaceSocial getPlugin(String pluginId) {
		InterfaceSocial plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(LOG_TAG, "no social plugin with id " + pluginId);
		}
		return plugin;
	}

	private synchronized ArrayList<InterfaceSocial> getPlugins() {
		return new ArrayList<InterfaceSocial>(mPlugins.values());
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 社交回调结果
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
	 * 邀请好友
	 */
	public void inviteFriend(String pluginId, Map<String, String> info) {
		InterfaceSocial plugin = getPlugin(pluginId);
		if (plugin != null) {
			plugin.inviteFriend(info);
		}
	}

	/**
	 * 邀请好友：所有社交插件
	 */
	public void inviteFriend(Map<String, String> info) {
		ArrayList<InterfaceSocial> plugins = getPlugins();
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
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public void callFunction(String pluginId, String functionName) {
		InterfaceSocial plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, null);
		}
	}

	public void callFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceSocial plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public String callStringFunction(String pluginId, String functionName) {
		return callStringFunction(pluginId, functionName, null);
	}

	public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceSocial plugin = getPlugin(pluginId);
		if (plugin == null) {
			return "";
		}
		Object result = RSDK.invokePlugin(plugin, functionName, param);
		return result == null ? "" : result.toString();
	}
}
