// Stand-in for the Efun SDK's floating platform settings.
package com.talnora.sdk.entrance.entity;

public class EfunPlatformEntity {
	private int statu;
	private String userId;
	private String serverCode;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String remark;

	public EfunPlatformEntity(int statu) {
		this.statu = statu;
	}

	public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName,
			String roleLevel, String remark) {
		this.userId = userId;
		this.serverCode = serverCode;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.remark = remark;
	}

	@Override
	public String toString() {
		return "statu=" + statu + " userId=" + userId + " serverCode=" + serverCode + " roleId="
				+ roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " remark=" + remark;
	}
}
