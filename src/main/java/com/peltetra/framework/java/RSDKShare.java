/*
 * Sends a share request to one share plugin: one named by id, or, when no id is given, the only
 * loaded plugin or one the user picks through RSDK.choosePlugin. The chosen id is stored on
 * RSDKPlatform as the current share plugin before the share call runs.
 */
package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfaceShare;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.Map;

/**
 * The loaded share plugins, keyed by their own plugin id in settings order.
 */
public class RSDKShare extends PluginGroup<InterfaceShare> {

	private static final String LOG_TAG = "RSDKShare";

	private static RSDKShare sInstance = null;

	private RSDKShare() {
		super(LOG_TAG, "share");
	}

	public static synchronized RSDKShare getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKShare();
		}
		return sInstance;
	}

	/**
	 * 分享
	 */
	public void share(String pluginId, Map<String, String> shareInfo) {
		// An unknown id is ignored without a log here. The map is converted by RSDK.toHashtable
		// before it reaches the plugin.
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
			// With several plugins the share happens later, inside the chooser's callback, so this
			// method returns before anything is shared. shareInfo is final so the callback can
			// capture it.
			RSDK.choosePlugin(ids, new RSDK.PluginChooser() {
				@Override
				public void onChosen(String pluginId) {
					RSDKPlatform.getInstance().setCurrentSharePluginId(pluginId);
					share(pluginId, shareInfo);
				}
			});
		}
	}

}
