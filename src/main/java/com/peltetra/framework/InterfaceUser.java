/*
 * Declares a user plugin. It has a login call, the logged-in state and the user id forms read
 * after login, a feature query by name, and setGameUserInfo for the game's role data.
 */
package com.peltetra.framework;

/**
 * 用户系统插件接口
 */
public interface InterfaceUser {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean isDebugMode);

	public boolean isSupportFunction(String featureName);

	public void login();

	public boolean isLogined();

	public String getUserID();

	public String getUserIDPrefix();

	public String getUserIDWithPrefix();

	public String getLoginUserType();

	public void setGameUserInfo(GameUserInfo info);
}
