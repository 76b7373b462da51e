/*
 * Receives whether initialization succeeded or failed, each with a message string.
 */
package com.peltetra.framework.controller;

/**
 * 初始化结果回调
 */
public interface InitListener {

	void onInitSuccess(String msg);

	void onInitFail(String msg);
}
