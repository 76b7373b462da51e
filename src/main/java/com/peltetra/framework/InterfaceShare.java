/*
 * Declares a share plugin: identity, version, a debug switch and a single share call that takes
 * key-value info.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * 分享插件接口
 */
public interface InterfaceShare {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean debug);

	public void share(Hashtable<String, String> info);
}
