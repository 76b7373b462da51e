// Stand-in for the Efun SDK's pay request holder.
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

public class EfunPayEntity {
	private String payType;
	private String userId;
	private String serverCode;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String remark;
	private String productId;
	private String payStone;
	private String payMoney;
	private EfunPayCallBack efunPayCallBack;

	public EfunPayEntity(String payType, String userId, String serverCode, String roleId,
			String roleName, String roleLevel, String remark, String productId, String payStone,
			String payMoney, EfunPayCallBack efunPayCallBack) {
		this.payType = payType;
		this.userId = userId;
		this.serverCode = serverCode;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.remark = remark;
		this.productId = productId;
		this.payStone = payStone;
		this.payMoney = payMoney;
		this.efunPayCallBack = efunPayCallBack;
	}

	public String getPayType() {
		return payType;
	}

	public String getUserId() {
		return userId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getRemark() {
		return remark;
	}

	public String getPayStone() {
		return payStone;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public EfunPayCallBack getEfunPayCallBack() {
		return efunPayCallBack;
	}

	@Override
	public String toString() {
		return "payType=" + payType + " userId=" + userId + " serverCode=" + serverCode + " roleId="
				+ roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " remark=" + remark
				+ " productId=" + productId + " payStone=" + payStone + " payMoney=" + payMoney;
	}
}
