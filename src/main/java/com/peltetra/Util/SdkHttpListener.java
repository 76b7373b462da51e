package com.peltetra.Util;

/**
 * RSDK服务端请求的回调
 */
public interface SdkHttpListener {
	/**
	 * 服务端返回的内容
	 */
	public void onResponse(String response);

	/**
	 * 请求失败
	 */
	public void onError();
}
