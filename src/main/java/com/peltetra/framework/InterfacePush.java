/*
 * Declares a push plugin. It can start and close push, add or remove an alias or a list of tags,
 * and has the usual identity, version and debug methods.
 */
package com.peltetra.framework;

import java.util.ArrayList;

/**
 * 推送插件接口
 */
public interface InterfacePush {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean debug);

	public void startPush();

	public void closePush();

	public void setAlias(String alias);

	public void delAlias(String alias);

	public void setTags(ArrayList<String> tags);

	public void delTags(ArrayList<String> tags);
}
