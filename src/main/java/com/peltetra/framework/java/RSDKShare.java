package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceShare;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded share plugins, keyed by their own plugin id in settings order.
 */
public class RSDKShare {

	private static final String LOG_TAG = "RSDKShare";

	private static RSDKShare sInstance = null;

	private final LinkedHashMap<String, InterfaceShare> mPlugins = new LinkedHashMap<String, InterfaceShare>();
	private RSDKListener mListener = null;

	private RSDKShare() {
	}

	public static synchronized RSDKShare getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKShare();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfaceShare plugin) {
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

	private synchronized InterfaceShare getPlugin(String pluginId) {
		InterfaceShare plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(LOG_TAG, "no share plugin with id " + pluginId);
		}
		return plugin;
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 分享回调结果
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
	 * 分享
	 */
	public void share(String pluginId, Map<String, String> shareInfo) {
		InterfaceShare plugin = getPlugin(pluginId);
		if (plugin != null) {
			plugin.share(RSDK.toHashtable(shareInfo));
		}
	}

	/**
	 * 分享：多个插件时由用户选择
	 */
	public void share(final Map<String, String> shareInfo) {
		ArrayList<String> ids = getPluginId();
		if (ids.isEmpty()) {
			Log.e(LOG_TAG, "share: no share plugin");
		} else if (ids.size() == 1) {
			RSDKPlatform.getInstance().setCurrentSharePluginId(ids.get(0));
			share(ids.get(0), shareInfo);
		} else {
			RSDK.choosePlugin(ids, new RSDK.PluginChooser() {
				@Override
				public void onChosen(String pluginId) {
					RSDKPlatform.getInstance().setCurrentSharePluginId(pluginId);
					share(pluginId, shareInfo);
				}
			});
		}
	}

	public void callFunction(String pluginId, String functionName) {
		InterfaceShare plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, null);
		}
	}

	public void callFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceShare plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public String callStringFunction(String pluginId, String functionName) {
		return callStringFunction(pluginId, functionName, null);
	}

	public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceShare plugin = getPlugin(pluginId);
		if (plugin == null) {
			return "";
		}
		Object result = RSDK.invokePlugin(plugin, functionName, param);
		return result == null ? "" : result.toString();
	}
}
