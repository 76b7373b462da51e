/*
 * Receives the outcome of a friend invite, success or failure, each with a message string.
 */
package com.peltetra.framework.controller;

/**
 * 邀请好友结果回调
 */
public interface InviteListener {

	void onInviteSuccess(String msg);

	void onInviteFail(String msg);
}
