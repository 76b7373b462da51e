/*
 * Manages the loaded user plugins: login to a named plugin or to a chosen one, queries for one
 * plugin, and a debug switch sent to all. A query for an unknown id returns "" or false instead of
 * failing. Login stores the chosen id on RSDKPlatform and gives the server id and address to
 * UserWrapper before the plugin's own login is called.
 */
package com.peltetra.framework.java;

import android.text.TextUtils;
import android.util.Log;

import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;

/**
 * The loaded user plugins, keyed by their own plugin id in settings order. Their results reach the
 * listener through onCallBack.
 */
public class RSDKUser extends PluginGroup<InterfaceUser> {

	private static final String LOG_TAG = "RSDKUser";

	private static RSDKUser sInstance = null;

	private RSDKUser() {
		super(LOG_TAG, "user");
	}

	public static synchronized RSDKUser getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKUser();
		}
		return sInstance;
	}

	public boolean isFunctionSupported(String pluginId, String functionName) {
		InterfaceUser plugin = getPlugin(pluginId);
		// Returns false both when the id is unknown and when the plugin reports that it lacks the
		// function.
		return plugin != null && plugin.isSupportFunction(functionName);
	}

	/**
	 * 登录：先告诉UserWrapper登录服务器ID与地址
	 */
	public void login(String pluginId, String serverId, String loginServer) {
		InterfaceUser plugin = getPlugin(pluginId);
		if (plugin == null) {
			return;
		}
		// Set before plugin.login(), as the note above requires. An unknown id returns earlier and
		// leaves UserWrapper unchanged.
		UserWrapper.setLoginServer(serverId, loginServer);
		plugin.login();
	}

	/**
	 * 登录：多个插件时由用户选择
	 */
	public void login(final String serverId, final String loginServer) {
		// Same selection as RSDKShare.share: with none it logs, with one it uses that plugin
		// directly, with several it goes through RSDK.choosePlugin and logs in from its callback.
		ArrayList<String> ids = getPluginId();
		if (ids.isEmpty()) {
			Log.e(LOG_TAG, "login: no user plugin");
		} else if (ids.size() == 1) {
			RSDKPlatform.getInstance().setCurrentLoginPluginId(ids.get(0));
			login(ids.get(0), serverId, loginServer);
		} else {
			RSDK.choosePlugin(ids, new RSDK.PluginChooser() {
				@Override
				public void onChosen(String pluginId) {
					RSDKPlatform.getInstance().setCurrentLoginPluginId(pluginId);
					login(pluginId, serverId, loginServer);
				}
			});
		}
	}

	public String getUserID(String pluginId) {
		InterfaceUser plugin = getPlugin(pluginId);
		// Callers get "" both for an unknown id and for a plugin whose own answer is "".
		return plugin == null ? "" : plugin.getUserID();
	}

	public String getUserIDPrefix(String pluginId) {
		InterfaceUser plugin = getPlugin(pluginId);
		return plugin == null ? "" : plugin.getUserIDPrefix();
	}

	public String getLoginUserType(String pluginId) {
		InterfaceUser plugin = getPlugin(pluginId);
		return plugin == null ? "" : plugin.getLoginUserType();
	}

	/**
	 * Static, unlike the other members, so it reaches the plugins through getInstance().
	 * TextUtils.isEmpty covers both null and "", and either is logged and dropped before the
	 * lookup.
	 */
	public static void setGameUserInfo(String pluginId, GameUserInfo info) {
		if (TextUtils.isEmpty(pluginId)) {
			Log.e(LOG_TAG, "setGameUserInfo: empty plugin id, ignored");
			return;
		}
		InterfaceUser plugin = getInstance().getPlugin(pluginId);
		if (plugin != null) {
			plugin.setGameUserInfo(info);
		}
	}

	public void setDebugMode(boolean debug) {
		for (InterfaceUser plugin : getPlugins()) {
			plugin.setDebugMode(debug);
		}
	}
}
