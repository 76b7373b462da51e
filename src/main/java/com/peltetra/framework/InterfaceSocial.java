/*
 * Declares a social plugin. getFriends returns friends as a vector of string maps, and
 * inviteFriend returns a string result; both take key-value info.
 */
package com.peltetra.framework;

import java.util.Map;
import java.util.Vector;

/**
 * 社交插件接口
 */
public interface InterfaceSocial {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean debug);

	public Vector<Map<String, String>> getFriends(Map<String, String> info);

	public String inviteFriend(Map<String, String> info);
}
