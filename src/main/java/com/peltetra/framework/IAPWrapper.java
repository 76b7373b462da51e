/*
 * Supports pay plugins in three steps. formatPayRequestData builds the order parameters,
 * getPayOrderId and sendPaymentToServer pass requests on to WrapperUtil, and
 * handlerGetOrderIdDataFromServer pulls the order id out of the answer. onPayResult then forwards
 * the plugin's outcome to RSDKIAP, and on success it replaces the message with the plugin's order
 * id.
 */
package com.peltetra.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.Util.WrapperUtil;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Collections;
import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Pay helpers for the IAP plugins: the order request, the pay notice to the RSDK server and the
 * pay results on their way to RSDKIAP.
 */
public class IAPWrapper {

	private static final String LOG_TAG = "IAPWrapper";

	/**
	 * 拼接下单参数（uapi_secret由WrapperUtil在发送前移除）
	 */
	public static Hashtable<String, String> formatPayRequestData(String price, String roleId,
			String serverId, String userId, String productId, String productName,
			String coinNum, String productType, String productCount, String ext) {
		// Every value goes through valueOf because Hashtable rejects null values. Null parameters
		// therefore become empty strings instead of throwing. getChannelId has a default of its
		// own, so it never returns null either.
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("product_price", valueOf(price));
		data.put("role_id", valueOf(roleId));
		data.put("server_id", valueOf(serverId));
		data.put("user_id", valueOf(userId));
		data.put("product_id", valueOf(productId));
		data.put("product_name", valueOf(productName));
		data.put("coin_num", valueOf(coinNum));
		data.put("product_type", valueOf(productType));
		data.put("product_count", valueOf(productCount));
		data.put("ext", valueOf(ext));
		data.put("channel_id", Wrapper.getChannelId());
		// The keys are read from the developer info on every call, so a later setDeveloperInfo
		// affects every later request.
		data.put("uapi_key", valueOf(Wrapper.getDeveloperInfo().get("uApiKey")));
		data.put("uapi_secret", valueOf(Wrapper.getDeveloperInfo().get("uApiSecret")));
		return data;
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 获取订单号
	 */
	public static void getPayOrderId(Context context, Hashtable<String, String> params,
			SdkHttpListener listener) {
		WrapperUtil.getPayOrderId(context, params, listener);
	}

	/**
	 * 支付结果通知服务器
	 */
	public static void sendPaymentToServer(Context context, Hashtable<String, String> params,
			boolean isDialog, SdkHttpListener listener) {
		WrapperUtil.sendPaymentToServer(context, params, isDialog, listener);
	}

	/**
	 * 解析下单返回的数据，不成功时返回null
	 */
	public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String response) {
		// getOkData returns null for an empty, non-JSON or non-ok answer. That case, and a missing
		// or empty order_id, all end as null here.
		JSONObject data = Wrapper.getOkData(LOG_TAG, response);
		String orderId = data == null ? "" : data.optString("order_id");
		if (TextUtils.isEmpty(orderId)) {
			Log.e(LOG_TAG, "no order_id from the server");
			return null;
		}
		return new GetOrderIdCallbackDataInfo(orderId);
	}

	/**
	 * 支付插件的回调结果；支付成功时把插件的订单号以{"game_order_id": ...}交给监听者
	 */
	public static void onPayResult(InterfaceIAP plugin, int code, String msg) {
		Log.d(LOG_TAG, "onPayResult " + (plugin == null ? "null" : plugin.getClass().getSimpleName())
				+ " code:" + code + ", msg:" + msg);
		// Only code 0 rewrites msg. For example, order id A1 becomes {"game_order_id":"A1"}, and a
		// null order id becomes an empty value. Every other code passes the plugin's own message
		// through unchanged.
		if (code == 0) {
			msg = new JSONObject(Collections.singletonMap("game_order_id", valueOf(plugin.getOrderId()))).toString();
		}
		RSDKIAP.getInstance().onCallBack(code, msg);
	}
}
