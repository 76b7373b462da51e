/*
 * Describes one purchase for pay: product, price, amounts, the paying role, a pass-through string
 * and a free extra field, all held as strings with plain getters and setters. Fields marked 必传
 * must be filled by the caller, since nothing here checks them. The defaults noted for count,
 * type, role levels and currency are not applied by this class, so unset fields stay null until
 * something downstream handles them. toString lists every field for logging.
 */
package com.peltetra.framework.controller.info;

/**
 * 支付商品信息，见RSDKPlatform.pay
 */
public class ProductInfo {

	private String productId;//商品ID(必传)
	private String productName;//商品名称(必传)
	/**
	 * A string, so the caller chooses the decimal format, such as "6" or "6.00"; no parsing
	 * happens here.
	 */
	private String price;//商品价格(必传)
	private String productCount;//商品数量，不传为1
	private String productType;//商品类型，不传为gold
	private String coinNum;//游戏币数量(必传)
	/**
	 * Spelled zoneId here but zoneID in AnalyticsInfo and GameUserInfo, so values must be copied
	 * between them by hand.
	 */
	private String zoneId;//服务器分区ID，纯数字(必传)
	private String gameUserId;//角色ID(必传)
	/**
	 * Called roleUserName here but gameUserName in the other info classes.
	 */
	private String roleUserName;//角色名称(必传)
	/**
	 * A string here but an int in GameUserInfo and CustomerServiceInfo, so a level taken from
	 * those needs converting.
	 */
	private String roleLevel;//角色等级，不传为1
	private String roleVipLevel;//角色VIP等级，不传为0
	private String currency;//币种，不传为CNY
	private String privateData;//透传参数
	private String other;//其他

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getGameUserId() {
		return gameUserId;
	}

	public void setGameUserId(String gameUserId) {
		this.gameUserId = gameUserId;
	}

	public String getRoleUserName() {
		return roleUserName;
	}

	public void setRoleUserName(String roleUserName) {
		this.roleUserName = roleUserName;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPrivateData() {
		return privateData;
	}

	public void setPrivateData(String privateData) {
		this.privateData = privateData;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	@Override
	public String toString() {
		return "ProductInfo [productId=" + productId
				+ ", productName=" + productName
				+ ", price=" + price
				+ ", productCount=" + productCount
				+ ", productType=" + productType
				+ ", coinNum=" + coinNum
				+ ", zoneId=" + zoneId
				+ ", gameUserId=" + gameUserId
				+ ", roleUserName=" + roleUserName
				+ ", roleLevel=" + roleLevel
				+ ", roleVipLevel=" + roleVipLevel
				+ ", currency=" + currency
				+ ", privateData=" + privateData
				+ ", other=" + other + "]";
	}
}
