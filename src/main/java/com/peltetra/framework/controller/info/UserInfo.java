/*
 * The login result handed to onLoginSuccess. All eight values are strings set once through the
 * constructor. There are only getters and no setters, so a new login needs a new object. toString
 * prints every value for logging, token included.
 */
package com.peltetra.framework.controller.info;

/**
 * 登录成功后交给LoginListener.onLoginSuccess的用户信息
 */
public class UserInfo {

	private String userId;//pid_prefix + pid
	private String userType;//用户类型，"2"为Facebook用户
	private String fbUserId;//Facebook用户ID，非Facebook用户为null
	private String pidPrefix;//pid前缀
	private String pid;//RSDK服务器给的pid
	private String thirdUserId;//渠道用户ID
	private String customData;//登录时传入的透传参数
	private String token;//pid的md5

	/**
	 * Arguments are positional and all String, so swapping two of them, say pid and pidPrefix,
	 * compiles without warning; keep the order userId, userType, fbUserId, pidPrefix, pid,
	 * thirdUserId, customData, token.
	 */
	public UserInfo(String userId, String userType, String fbUserId, String pidPrefix, String pid,
			String thirdUserId, String customData, String token) {
		this.userId = userId;
		this.userType = userType;
		this.fbUserId = fbUserId;
		this.pidPrefix = pidPrefix;
		this.pid = pid;
		this.thirdUserId = thirdUserId;
		this.customData = customData;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getFbUserId() {
		return fbUserId;
	}

	public String getPidPrefix() {
		return pidPrefix;
	}

	public String getPid() {
		return pid;
	}

	public String getThirdUserId() {
		return thirdUserId;
	}

	public String getCustomData() {
		return customData;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "UserInfo [userId=" + userId
				+ ", userType=" + userType
				+ ", fbUserId=" + fbUserId
				+ ", pidPrefix=" + pidPrefix
				+ ", pid=" + pid
				+ ", thirdUserId=" + thirdUserId
				+ ", customData=" + customData
				+ ", token=" + token + "]";
	}
}
