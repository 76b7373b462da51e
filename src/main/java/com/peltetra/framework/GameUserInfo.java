/*
 * Carries the role fields a game reports as plain public strings, with no checks on them. toString
 * lists every field for logging, and a null field prints as the text null.
 */
package com.peltetra.framework;

/**
 * The game user's role as the game reports it, handed to the user plugin's setGameUserInfo.
 */
public class GameUserInfo {
	public String platformUserID;
	public String isPayUser;
	public String gameUserID;
	public String zoneID;
	public String gameUserName;
	public String zoneName;
	public String backday;
	public String inGuide;
	public String isNew;
	public String level;
	public String logType;
	public String extData;

	@Override
	public String toString() {
		return "GameUserInfo [platformUserID=" + platformUserID + ", isPayUser=" + isPayUser
				+ ", gameUserID=" + gameUserID + ", zoneID=" + zoneID + ", gameUserName="
				+ gameUserName + ", zoneName=" + zoneName + ", backday=" + backday
				+ ", inGuide=" + inGuide + ", isNew=" + isNew + ", level=" + level
				+ ", logType=" + logType + ", extData=" + extData + "]";
	}
}
