/*
 * Carries the player's role for setGameUserInfo. The zone and the role's id and name are required
 * strings, while level, event type and creation time are optional. Setters store values as given
 * with no checks. level is an int, so an unset level reads 0, while unset strings read null.
 * toString prints every field for logging, nulls as "null".
 */
package com.peltetra.framework.controller.info;

/**
 * 游戏角色信息，见RSDKPlatform.setGameUserInfo
 */
public class GameUserInfo {

	private String gameUserId;//角色ID(必传)
	private String gameUserName;//角色名称(必传)
	private String zoneID;//服务器分区ID(必传)
	private String zoneName;//服务器分区名称(必传)
	private int level;//角色等级
	private String eventType;//事件类型
	private String createTime;//角色创建时间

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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "GameUserInfo [gameUserId=" + gameUserId
				+ ", gameUserName=" + gameUserName
				+ ", zoneID=" + zoneID
				+ ", zoneName=" + zoneName
				+ ", level=" + level
				+ ", eventType=" + eventType
				+ ", createTime=" + createTime + "]";
	}
}
