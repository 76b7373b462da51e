/*
 * Receives the result of fetching the friends list: success or failure, each with a message
 * string.
 */
package com.peltetra.framework.controller;

/**
 * 获取好友列表结果回调
 */
public interface GetFriendsInfoListener {

	void onGetFriendsInfoSuccess(String msg);

	void onGetFriendsInfoFail(String msg);
}
