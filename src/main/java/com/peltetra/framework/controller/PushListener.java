/*
 * Receives whether push initialization succeeded or failed, each with a message string.
 */
package com.peltetra.framework.controller;

/**
 * 推送初始化结果回调
 */
public interface PushListener {

	void onPushInitSuccess(String msg);

	void onPushInitFail(String msg);
}
