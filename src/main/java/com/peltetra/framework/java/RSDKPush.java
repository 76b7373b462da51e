/*
 * Singleton fan-out over every loaded push plugin: each method loops over getPlugins() and
 * forwards the same call to each plugin in turn. With no plugin loaded, every call does nothing.
 * The log tag and the type word "push" go to PluginGroup.
 */
package com.peltetra.framework.java;

import com.peltetra.framework.InterfacePush;

import java.util.ArrayList;

/**
 * The loaded push plugins, keyed by their own plugin id in settings order. Every call goes to each
 * of them.
 */
public class RSDKPush extends PluginGroup<InterfacePush> {

	private static final String LOG_TAG = "RSDKPush";

	private static RSDKPush sInstance = null;

	private RSDKPush() {
		super(LOG_TAG, "push");
	}

	/**
	 * synchronized, so two threads calling this for the first time at once cannot create two
	 * instances.
	 */
	public static synchronized RSDKPush getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKPush();
		}
		return sInstance;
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
		// The same list object is handed to every plugin, so a plugin that changes it affects the
		// plugins after it.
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
