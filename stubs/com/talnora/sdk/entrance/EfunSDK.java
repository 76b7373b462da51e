// Stand-in for the Efun SDK entrance: sign-in answers with a stand-in account, billing answers
// unpaid, share answers success; platform, ads and lifecycle calls only log what they are given.
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunSDK {
	private static final String TAG = "EfunSDK";

	/** Code the next login answers with; a test may set another one ("1006", "1101", ...). */
	public static String loginCode = "1000";

	// 替身账号
	private static final long STAND_IN_USER_ID = 880001L;
	private static final String STAND_IN_SIGN = "efun_stand_in_sign";

	private static EfunSDK sInstance;

	private EfunSDK() {
	}

	public static synchronized EfunSDK getInstance() {
		if (sInstance == null) {
			sInstance = new EfunSDK();
		}
		return sInstance;
	}

	public void initial(Activity activity) {
		Log.d(TAG, "initial");
	}

	/**
	 * Answers the entity's listener on the main thread with loginCode and the stand-in account.
	 */
	public void efunLogin(Activity activity, final EfunLoginEntity entity) {
		final LoginParameters parameters = new LoginParameters();
		parameters.setCode(loginCode);
		parameters.setUserId(STAND_IN_USER_ID);
		parameters.setSign(STAND_IN_SIGN);
		parameters.setTimestamp(System.currentTimeMillis());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (entity.getOnEfunLoginListener() != null) {
					entity.getOnEfunLoginListener().onFinishLoginProcess(parameters);
				}
			}
		});
	}

	public void efunLogout(Activity activity, EfunLogoutEntity entity) {
		Log.d(TAG, "efunLogout");
		if (entity.getEfunLogoutListener() != null) {
			entity.getEfunLogoutListener().afterLogout();
		}
	}

	/**
	 * Billing cannot be had here: every purchase is answered unpaid.
	 */
	public void efunPay(Activity activity, EfunPayEntity entity) {
		Log.d(TAG, "efunPay " + entity);
		if (entity.getEfunPayCallBack() != null) {
			entity.getEfunPayCallBack().onPayFailure(new Bundle());
		}
	}

	public void efunShare(Activity activity, EfunShareEntity entity) {
		Log.d(TAG, "efunShare " + entity);
		if (entity.getEfunShareCallback() != null) {
			entity.getEfunShareCallback().onShareSuccess(new Bundle());
		}
	}

	public void efunAdsWall(Activity activity, EfunAdsWallEntity entity) {
		Log.d(TAG, "efunAdsWall");
	}

	public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
		Log.d(TAG, "efunShowPlatform " + entity);
	}

	public void efunPlatformByStatu(Activity activity, EfunPlatformEntity entity) {
		Log.d(TAG, "efunPlatformByStatu " + entity);
	}

	public void efunHiddenPlatform(Activity activity) {
		Log.d(TAG, "efunHiddenPlatform");
	}

	public void efunResumePlatform(Activity activity) {
		Log.d(TAG, "efunResumePlatform");
	}

	public void efunDestoryPlatform(Activity activity) {
		Log.d(TAG, "efunDestoryPlatform");
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
