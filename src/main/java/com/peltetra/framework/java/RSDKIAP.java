package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceIAP;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded IAP plugins, keyed by their own plugin id in settings order. One pay at a time: from
 * payForProduct until its pay result or resetPayState, another payForProduct is refused.
 */
public class RSDKIAP {

	private static final String LOG_TAG = "RSDKIAP";

	private static RSDKIAP sInstance = null;

	private final LinkedHashMap<String, InterfaceIAP> mPlugins = new LinkedHashMap<String, InterfaceIAP>();
	private RSDKListener mListener = null;
	private boolean mPaying = false;

	private RSDKIAP() {
	}

	public static synchronized RSDKIAP getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKIAP();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfaceIAP plugin) {
		String id = plugin.getPluginId();
		if (mPlugins.containsKey(id)) {
			Log.w(LOG_TAG, "plugin id " + id + " already loaded, replaced by "
					+ plugin.getClass().getSimpleName());
		}
		mPlugins.put(id, plugin);
	}

	synchronized void release() {
		mPlugins.clear();
		mPaying = false;
	}

	private synchronized InterfaceIAP getPlugin(String pluginId) {
		InterfaceIAP plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(LOG_TAG, "no iap plugin with id " + pluginId);
		}
		return plugin;
	}

	private synchronized ArrayList<InterfaceIAP> getPlugins() {
		return new ArrayList<InterfaceIAP>(mPlugins.values());
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 支付回调结果，同时结束当前支付
	 */
	public void onCallBack(int code, String msg) {
		Log.d(LOG_TAG, "onCallBack code:" + code + ", msg:" + msg);
		resetPayState();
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
	 * 支付
	 */
	public void payForProduct(String pluginId, Map<String, String> productInfo) {
		InterfaceIAP plugin = getPlugin(pluginId);
		if (plugin == null) {
			return;
		}
		synchronized (this) {
			if (mPaying) {
				Log.e(LOG_TAG, "payForProduct refused: a pay is in progress");
				return;
			}
			mPaying = true;
		}
		try {
			plugin.payForProduct(RSDK.toHashtable(productInfo));
		} catch (RuntimeException e) {
			// no result will come, so the pay ends here
			resetPayState();
			throw e;
		}
	}

	/**
	 * 支付：多个插件时由用户选择
	 */
	public void payForProduct(final Map<String, String> productInfo) {
		if (isPaying()) {
			Log.e(LOG_TAG, "payForProduct refused: a pay is in progress");
			return;
		}
		ArrayList<String> ids = getPluginId();
		if (ids.isEmpty()) {
			Log.e(LOG_TAG, "payForProduct: no iap plugin");
		} else if (ids.size() == 1) {
			RSDKPlatform.getInstance().setCurrentPayPluginId(ids.get(0));
			payForProduct(ids.get(0), productInfo);
		} else {
			RSDK.choosePlugin(ids, new RSDK.PluginChooser() {
				@Override
				public void onChosen(String pluginId) {
					RSDKPlatform.getInstance().setCurrentPayPluginId(pluginId);
					payForProduct(pluginId, productInfo);
				}
			});
		}
	}

	private synchronized boolean isPaying() {
		return mPaying;
	}

	/**
	 * 重置支付状态
	 */
	public synchronized void resetPayState() {
		mPaying = false;
	}

	public void callFunction(String pluginId, String functionName) {
		InterfaceIAP plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, null);
		}
	}

	public void callFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceIAP plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public String callStringFunction(String pluginId, String functionName) {
		return callStringFunction(pluginId, functionName, null);
	}

	public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceIAP plugin = getPlugin(pluginId);
		if (plugin == null) {
			return "";
		}
		Object result = RSDK.invokePlugin(plugin, functionName, param);
		return result == null ? "" : result.toString();
	}

	public void setDebugMode(boolean debug) {
		for (InterfaceIAP plugin : getPlugins()) {
			plugin.setDebugMode(debug);
		}
	}
}
