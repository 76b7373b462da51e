/*
 * Adds plain mutable fields to the library's Mimopay object, with no logic of their own. The
 * constructor only forwards its arguments, so the object is built exactly as Mimopay would build
 * it. The extra values start as null, or false for isAutoSendsms, until their setters run.
 */
package com.talnora.pay.mimopay.bean;

import android.content.Context;

import com.mimopay.Mimopay;
import com.mimopay.MimopayInterface;

/**
 * The Mimopay library class plus the values EfunMimopayEntrance reads back in quiet mode.
 */
public class EfunMimoPay extends Mimopay {

	private String amount;			// 价格
	private String code;			// 充值卡密码
	private String phoneNumber;		// 电话号码
	/**
	 * Stays false until setAutoSendsms is called.
	 */
	private boolean isAutoSendsms;	// 是否自动发送
	private String channel;			// Mimopay库的渠道

	/**
	 * All arguments go to the superclass in the same order, and none is checked here.
	 */
	public EfunMimoPay(Context context, String emailOrUserId, String merchantCode, String productName, String transactionId, String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface mimopayInterface) {
		super(context, emailOrUserId, merchantCode, productName, transactionId, secretKeyStaging, secretKeyGateway, currency, mimopayInterface);
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isAutoSendsms() {
		return isAutoSendsms;
	}

	public void setAutoSendsms(boolean isAutoSendsms) {
		this.isAutoSendsms = isAutoSendsms;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
