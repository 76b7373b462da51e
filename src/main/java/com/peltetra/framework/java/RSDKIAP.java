/*
 * Holds the IAP plugins and guards payments with a single mPaying flag, locked on the group.
 * payForProduct sets it before calling the plugin. A pay result through onCallBack, a runtime
 * exception from the plugin, resetPayState or release clears it. With several plugins the user
 * picks one in a dialog, and the chosen id is handed to RSDKPlatform before the pay starts.
 */
package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceIAP;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.Map;

/**
 * The loaded IAP plugins, keyed by their own plugin id in settings order. One pay at a time: from
 * payForProduct until its pay result or resetPayState, another payForProduct is refused.
 */
public class RSDKIAP extends PluginGroup<InterfaceIAP> {

	private static final String LOG_TAG = "RSDKIAP";

	private static RSDKIAP sInstance = null;

	private boolean mPaying = false;

	private RSDKIAP() {
		super(LOG_TAG, "iap");
	}

	public static synchronized RSDKIAP getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKIAP();
		}
		return sInstance;
	}

	@Override
	synchronized void release() {
		super.release();
		mPaying = false;
	}

	/**
	 * 支付回调结果，同时结束当前支付
	 */
	@Override
	public void onCallBack(int code, String msg) {
		// Reset comes before forwarding, so a listener that starts a new pay inside its callback
		// is not refused.
		resetPayState();
		super.onCallBack(code, msg);
	}

	/**
	 * 支付
	 */
	public void payForProduct(String pluginId, Map<String, String> productInfo) {
		InterfaceIAP plugin = getPlugin(pluginId);
		if (plugin == null) {
			return;
		}
		// Check and set happen under one lock, so two concurrent calls cannot both start a pay.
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
		// Only an early check: the flag is tested again when the pay starts, because another pay
		// may begin while the chooser dialog is open.
		if (isPaying()) {
			Log.e(LOG_TAG, "payForProduct refused: a pay is in progress");
			return;
		}
		ArrayList<String> ids = getPluginId();
		// With no plugin loaded, this path only logs, and no PayListener result comes from it.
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

	public void setDebugMode(boolean debug) {
		// Iterates the copy from getPlugins, so the group lock is not held while plugins run.
		for (InterfaceIAP plugin : getPlugins()) {
			plugin.setDebugMode(debug);
		}
	}
}
