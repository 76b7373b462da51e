// Stand-in for the Efun SDK's login listener.
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

public interface OnEfunLoginListener {
	void onFinishLoginProcess(LoginParameters parameters);
}
