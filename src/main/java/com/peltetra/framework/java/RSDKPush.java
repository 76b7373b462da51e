package com.peltetra.framework.java;

import android.util.Log;

import com.peltetra.framework.InterfacePush;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The loaded push plugins, keyed by their own plugin id in settings order. Every call goes to each
 * of them.
 */
public class RSDKPush {

	private static final String LOG_TAG = "RSDKPush";

	private static RSDKPush sInstance = null;

	private final LinkedHashMap<String, InterfacePush> mPlugins = new LinkedHashMap<String, InterfacePush>();
	private RSDKListener mListener = null;

	private RSDKPush() {
	}

	public static synchronized RSDKPush getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKPush();
		}
		return sInstance;
	}

	synchronized void addPlugin(InterfacePush plugin) {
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

	private synchronized ArrayList<InterfacePush> getPlugins() {
		return new ArrayList<InterfacePush>(mPlugins.values());
	}

	public void setListener(RSDKListener listener) {
		mListener = listener;
	}

	/**
	 * 推送回调结果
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

	public void startPush() {
		for (InterfacePush plugin : getPlugins()) {
			plugin.startPush();
		}
	}

	public void closePush() {
		for (InterfacePush plugin : getPlugins()) {
			plugin.closePush();
		}
	}

	public void setAlias(String alias) {
		for (InterfacePush plugin : getPlugins()) {
			plugin.setAlias(alias);
		}
	}

	public void delAlias(String alias) {
		for (InterfacePush plugin : getPlugins()) {
			plugin.delAlias(alias);
		}
	}

	public void setTags(ArrayList<String> tags) {
		for (InterfacePush plugin : getPlugins()) {
			plugin.setTags(tags);
		}
	}

	public void delTags(ArrayList<String> tags) {
		for (InterfacePush plugin : getPlugins()) {
			plugin.delTags(tags);
		}
	}
}
