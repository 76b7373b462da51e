/*
 * Receives the outcome of a share, success or failure, each with a message string.
 */
package com.peltetra.framework.controller;

/**
 * 分享结果回调
 */
public interface ShareListener {

	void onShareSuccess(String msg);

	void onShareFail(String msg);
}
