// Stand-in for the Efun SDK's data tracking: reports are dropped.
package com.talnora.sdkdata.entrance;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class SDKDataManager {
	private static SDKDataManager sInstance;

	public static synchronized SDKDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new SDKDataManager();
		}
		return sInstance;
	}

	public void submitThirdPay(Activity activity, EfunPayEntity entity, String status, String desc,
			String payCode) {
	}
}
