// Stand-in for the Efun SDK's login request holder.
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginEntity {
	private OnEfunLoginListener onEfunLoginListener;
	private String autoLoginType;

	public EfunLoginEntity(OnEfunLoginListener onEfunLoginListener) {
		this.onEfunLoginListener = onEfunLoginListener;
	}

	public OnEfunLoginListener getOnEfunLoginListener() {
		return onEfunLoginListener;
	}

	public void setAutoLoginType(String autoLoginType) {
		this.autoLoginType = autoLoginType;
	}
}
