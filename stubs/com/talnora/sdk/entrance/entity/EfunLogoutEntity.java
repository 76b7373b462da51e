// Stand-in for the Efun SDK's logout request holder.
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

public class EfunLogoutEntity {
	private EfunLogoutListener efunLogoutListener;

	public EfunLogoutEntity(EfunLogoutListener efunLogoutListener) {
		this.efunLogoutListener = efunLogoutListener;
	}

	public EfunLogoutListener getEfunLogoutListener() {
		return efunLogoutListener;
	}
}
