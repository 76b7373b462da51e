/*
 * Reports the outcome of a channel SDK call as an integer result code plus a text message.
 */
package com.peltetra.framework;

/**
 * 渠道SDK结果回调，code 为 RSDK 的结果码
 */
public interface ILoginCallback {
	public void onSuccessed(int code, String msg);

	public void onFailed(int code, String msg);
}
