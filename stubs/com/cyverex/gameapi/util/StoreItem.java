// Stand-in for the game's GameAPI host: the item the game buys, handed to PlatformService.purchase.
package com.cyverex.gameapi.util;

public class StoreItem {
	
	private String id;
	private String name;
	private float totalPrice;
	private String goldNum;
	private String currency;
	private String zoneID;
	private String gameID;
	private String userName;
	private String userLv;
	private String userVIPLv;
	private String platformUID;
	private String thirdPay;
	private String payPluginId;
	private String order = "";
	
	public StoreItem(String id, String name, float totalPrice, String goldNum, String currency,
			String zoneID, String gameID, String userName, String userLv, String userVIPLv,
			String platformUID, String thirdPay, String payPluginId) {
		this.id = id;
		this.name = name;
		this.totalPrice = totalPrice;
		this.goldNum = goldNum;
		this.currency = currency;
		this.zoneID = zoneID;
		this.gameID = gameID;
		this.userName = userName;
		this.userLv = userLv;
		this.userVIPLv = userVIPLv;
		this.platformUID = platformUID;
		this.thirdPay = thirdPay;
		this.payPluginId = payPluginId;
	}
	
	public String getID() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public float getTotalPrice() {
		return totalPrice;
	}
	
	public String getGoldNum() {
		return goldNum;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public String getZoneID() {
		return zoneID;
	}
	
	public String getGameID() {
		return gameID;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserLv() {
		return userLv;
	}
	
	public String getUserVIPLv() {
		return userVIPLv;
	}
	
	public String getPlatformUID() {
		return platformUID;
	}
	
	public String getThirdPay() {
		return thirdPay;
	}
	
	public String getPayPluginId() {
		return payPluginId;
	}
	
	public String getOrder() {
		return order;
	}
	
	public void setOrder(String order) {
		this.order = order;
	}
}
