/*
 * Holds one analytics event's data for the analytics calls of RSDKPlatformInterface, as plain
 * string fields with getters and setters. Every value is a string, even levels, step, price and
 * counts, so callers format numbers themselves. Setters store exactly what they are given: nothing
 * is checked, trimmed or defaulted here, and a field never set stays null. toString joins every
 * field into one line for logging, and null fields appear there as the text "null".
 */
package com.peltetra.framework.controller.info;

/**
 * 统计数据，见RSDKPlatform的各个Analytics方法
 */
public class AnalyticsInfo {

	private String gameUserID;//角色ID
	private String gameUserName;//角色名称
	private String zoneID;//服务器分区ID，纯数字
	private String zoneName;//服务器分区名称
	private String registTimestamp;//注册时间戳
	private String roleLevel;//角色等级
	private String roleVipLevel;//角色VIP等级
	private String subAppId;//子应用ID
	/**
	 * Only stored as given: nothing here checks that it holds digits, so a value such as "3a"
	 * passes through unchanged.
	 */
	private String step;//新手引导步数，纯数字
	private String orderID;//游戏订单号
	/**
	 * Stays null when unset; the CNY default in the note is not filled in by this class.
	 */
	private String currency;//币种，不传为CNY
	private String price;//价格
	private String coinNum;//游戏币数量
	/**
	 * Stays null when unset, like productType below, so the defaults of 1 and gold are applied
	 * elsewhere or not at all.
	 */
	private String productCount;//商品数量，不传为1
	private String productType;//商品类型，不传为gold
	private String other;//其他

	public String getGameUserID() {
		return gameUserID;
	}

	public void setGameUserID(String gameUserID) {
		this.gameUserID = gameUserID;
	}

	public String getGameUserName() {
		return gameUserName;
	}

	public void setGameUserName(String gameUserName) {
		this.gameUserName = gameUserName;
	}

	public String getZoneID() {
		return zoneID;
	}

	public void setZoneID(String zoneID) {
		this.zoneID = zoneID;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getRegistTimestamp() {
		return registTimestamp;
	}

	public void setRegistTimestamp(String registTimestamp) {
		this.registTimestamp = registTimestamp;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleVipLevel() {
		return roleVipLevel;
	}

	public void setRoleVipLevel(String roleVipLevel) {
		this.roleVipLevel = roleVipLevel;
	}

	public String getSubAppId() {
		return subAppId;
	}

	public void setSubAppId(String subAppId) {
		this.subAppId = subAppId;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	@Override
	public String toString() {
		// Plain string concatenation, so a null field prints as "null", for example "zoneID=null"
		// when setZoneID was never called.
		return "AnalyticsInfo [gameUserID=" + gameUserID
				+ ", gameUserName=" + gameUserName
				+ ", zoneID=" + zoneID
				+ ", zoneName=" + zoneName
				+ ", registTimestamp=" + registTimestamp
				+ ", roleLevel=" + roleLevel
				+ ", roleVipLevel=" + roleVipLevel
				+ ", subAppId=" + subAppId
				+ ", step=" + step
				+ ", orderID=" + orderID
				+ ", currency=" + currency
				+ ", price=" + price
				+ ", coinNum=" + coinNum
				+ ", productCount=" + productCount
				+ ", productType=" + productType
				+ ", other=" + other + "]";
	}
}
