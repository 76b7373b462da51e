/*
 * Receives every account result on one listener. A login success carries a UserInfo. Failure,
 * cancel, account switch and the three anti-addiction query outcomes (no certification, adult, not
 * adult) carry only a message string.
 */
package com.peltetra.framework.controller;

import com.peltetra.framework.controller.info.UserInfo;

/**
 * 登录、切换账号、防沉迷查询结果回调
 */
public interface LoginListener {

	void onLoginSuccess(UserInfo userInfo);

	void onLoginFail(String msg);

	void onLoginCancel(String msg);

	void onAccountSwitchSuccess(String msg);

	void onAccountSwitchFail(String msg);

	void onAntiAddictionQueryNoCertification(String msg);

	void onAntiAddictionQueryAdult(String msg);

	void onAntiAddictionQueryNoAdult(String msg);

	// Any user plugin code RSDKPlatform does not handle itself, as text.
	void onCustomFunctionCallbak(String code, String msg);
}
