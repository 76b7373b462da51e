/*
 * Builds the order form from the billing bean and sends it through MimopayGetPayTypeCmd.post to
 * the /order path. It stores the answer text, or null, in the inherited response field.
 */
package com.talnora.pay.mimopay.execute;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 创建订单: posts the billing bean to the Efun pay server. The response is the server's text
 * (efunOrderId, merchantId and the key texts on "0000"), or null when the request failed.
 */
public class MimopayGetOrderCmd extends EfunCommand {

	private Context mContext;
	private MimopayBillingParamBean mBean;

	public MimopayGetOrderCmd(Activity ctx, MimopayBillingParamBean bean) {
		// Keeps the application context instead of the Activity, and falls back to the Activity
		// only when that is null. post uses the context only to open the settings file in the
		// assets.
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		mBean = bean;
	}

	@Override
	public void execute() throws Exception {
		// A LinkedHashMap keeps insertion order, so the form body lists the fields in the order
		// below. Every field is sent even when null, with an empty value.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", mBean.getUserId());
		params.put("gameCode", mBean.getGameCode());
		params.put("serverCode", mBean.getServerCode());
		params.put("creditId", mBean.getCreditId());
		params.put("level", mBean.getLevel());
		params.put("remark", mBean.getRemark());
		params.put("payFrom", mBean.getPayFrom());
		params.put("payType", mBean.getPayType());
		params.put("moneyType", mBean.getMoneyType());
		params.put("gamePay", mBean.getGamePay());
		params.put("stone", mBean.getStone());
		params.put("paymentMethod", mBean.getPaymentMethod());
		params.put("paid", mBean.getPaid());
		response = MimopayGetPayTypeCmd.post(mContext, "/order", params);
	}
}
