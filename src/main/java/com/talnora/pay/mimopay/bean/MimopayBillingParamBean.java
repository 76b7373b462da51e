/*
 * Holds one payment's order fields. The six identity fields are fixed in the constructor and have
 * no setters. The payment fields, payFrom through paid, stay null until a setter runs.
 * PymtMethodActivity, for one, sets paymentMethod from the chosen button.
 */
package com.talnora.pay.mimopay.bean;

import java.io.Serializable;

/**
 * 订单参数: what the game gives for one payment. Serializable, so it can travel in an Intent to
 * PymtMethodActivity. MimopayGetOrderCmd posts every field to the Efun pay server.
 */
public class MimopayBillingParamBean implements Serializable {

	/**
	 * Declared explicitly, so the serialized class version does not depend on a hash computed from
	 * the class's members.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;		// 用户ID
	private String gameCode;	// 游戏代码
	private String serverCode;	// 服务器代码
	private String creditId;	// 角色ID
	private String level;		// 等级
	private String remark;		// 备注
	private String payFrom;		// 支付来源
	private String payType;		// "SDK"
	private String moneyType;	// 币种
	private String gamePay;		// 支付金额
	private String stone;		// 游戏币数量
	private String paymentMethod;	// 支付方式名称, e.g. "ATM_BCA"
	/**
	 * Values of the kind listed in MimopayConstants.getPaids(), for example MIMOPAY_UPOINT.
	 */
	private String paid;		// paid值

	/**
	 * Every payment field starts as null. MimopayGetOrderCmd still posts all of them, and post
	 * sends a null as an empty value.
	 */
	public MimopayBillingParamBean(String userId, String gameCode, String serverCode, String creditId, String level, String remark) {
		this.userId = userId;
		this.gameCode = gameCode;
		this.serverCode = serverCode;
		this.creditId = creditId;
		this.level = level;
		this.remark = remark;
	}

	public String getUserId() {
		return userId;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getCreditId() {
		return creditId;
	}

	public String getLevel() {
		return level;
	}

	public String getRemark() {
		return remark;
	}

	public String getPayFrom() {
		return payFrom;
	}

	public void setPayFrom(String payFrom) {
		this.payFrom = payFrom;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		this.moneyType = moneyType;
	}

	public String getGamePay() {
		return gamePay;
	}

	public void setGamePay(String gamePay) {
		this.gamePay = gamePay;
	}

	public String getStone() {
		return stone;
	}

	public void setStone(String stone) {
		this.stone = stone;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	@Override
	public String toString() {
		// Covers every field, userId and remark included. PymtMethodActivity writes this text to
		// the info log when its screen opens.
		return "MimopayBillingParamBean [userId=" + userId + ", gameCode=" + gameCode + ", serverCode=" + serverCode + ", creditId=" + creditId + ", level=" + level + ", remark=" + remark + ", payFrom=" + payFrom + ", payType=" + payType + ", moneyType=" + moneyType + ", gamePay=" + gamePay + ", stone=" + stone + ", paymentMethod=" + paymentMethod + ", paid=" + paid + "]";
	}
}
