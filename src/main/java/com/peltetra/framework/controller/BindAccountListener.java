/*
 * Reports the result of binding an account: success or failure, each with a message, or a cancel.
 */
package com.peltetra.framework.controller;

/**
 * 绑定账号结果回调
 */
public interface BindAccountListener {

	void onBindSuccess(String msg);

	void onBindFail(String msg);

	void onBindcancel();
}
