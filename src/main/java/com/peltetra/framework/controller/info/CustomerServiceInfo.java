/*
 * Carries the role details used when opening customer service. It has three string fields marked
 * required, which nothing here enforces, and an int level that reads 0 when never set. toString
 * lists all four for logging.
 */
package com.peltetra.framework.controller.info;

/**
 * 打开客服时的角色信息，见RSDKPlatform.showCustomerService
 */
public class CustomerServiceInfo {

	private String gameUserId;//角色ID(必传)
	private String gameUserName;//角色名称(必传)
	private String zoneId;//服务器分区ID(必传)
	private int level;//等级

	public String getGameUserId() {
		return gameUserId;
	}

	public void setGameUserId(String gameUserId) {
		this.gameUserId = gameUserId;
	}

	public String getGameUserName() {
		return gameUserName;
	}

	public void setGameUserName(String gameUserName) {
		this.gameUserName = gameUserName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public String toString() {
		return "CustomerServiceInfo [gameUserId=" + gameUserId
				+ ", gameUserName=" + gameUserName
				+ ", zoneId=" + zoneId
				+ ", level=" + level + "]";
	}
}
