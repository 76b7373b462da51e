/*
 * Receives one pay's outcome, success, cancel or failure, each with a message string.
 */
package com.peltetra.framework.controller;

/**
 * 支付结果回调
 */
public interface PayListener {

	void onPaySuccess(String msg);

	void onPayCancel(String msg);

	void onPayFail(String msg);
}
