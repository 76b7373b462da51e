package com.peltetra.framework.java;

import android.text.TextUtils;
import android.util.Log;

import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.InterfaceUser;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.controller.impl.RSDKPlatform;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The loaded user plugins, keyed by their own plugin id in settings order. Their results reach the
 * listener through onCallBack.
 */
public class RSDKUser {

	private static final String LOG_TAG = "RSDKUser";

	private static RSDKUser sInstance = null;

	private final LinkedHashMap<String, InterfaceUser> mPlugins = new LinkedHashMap<String, InterfaceUser>();
	private RSDKListener mListener = null;

	private RSDKUser() {
	}

	public static synchronized RSDKUser getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKUser();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfaceUser plugin) {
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

	private synchronized InterfaceUser getPlugin(String pluginId) {
		InterfaceUser plugin = mPlugins.get(pluginId);
		if (plugin == null) {
			Log.e(LOG_TAG, "no user plugin with id " + pluginId);
		}
		return plugin;
	}

	private synchronized ArrayList<InterfaceUser> getPlugins() {
		return new ArrayList<InterfaceUser>(mPlugins.values());
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 插件回调结果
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

	public boolean isFunctionSupported(String pluginId, String functionName) {
		InterfaceUser plugin = getPlugin(pluginId);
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
		UserWrapper.setLoginServer(serverId, loginServer);
		plugin.login();
	}

	/**
	 * 登录：多个插件时由用户选择
	 */
	public void login(final String serverId, final String loginServer) {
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

	public void callFunction(String pluginId, String functionName) {
		InterfaceUser plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, null);
		}
	}

	public void callFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceUser plugin = getPlugin(pluginId);
		if (plugin != null) {
			RSDK.invokePlugin(plugin, functionName, param);
		}
	}

	public String callStringFunction(String pluginId, String functionName) {
		return callStringFunction(pluginId, functionName, null);
	}

	public String callStringFunction(String pluginId, String functionName, RSDKParam param) {
		InterfaceUser plugin = getPlugin(pluginId);
		if (plugin == null) {
			return "";
		}
		Object result = RSDK.invokePlugin(plugin, functionName, param);
		return result == null ? "" : result.toString();
	}

	public void setDebugMode(boolean debug) {
		for (InterfaceUser plugin : getPlugins()) {
			plugin.setDebugMode(debug);
		}
	}
}
