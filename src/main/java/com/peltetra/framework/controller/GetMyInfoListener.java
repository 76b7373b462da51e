/*
 * Receives the result of fetching the player's own info: success or failure, each with a message
 * string.
 */
package com.peltetra.framework.controller;

/**
 * 获取自己信息结果回调
 */
public interface GetMyInfoListener {

	void onGetMyInfoSuccess(String msg);

	void onGetMyInfoFail(String msg);
}
