/*
 * Adapts a third-party account SDK, EfunSDK reached mostly through EfunidnWrapper, to the
 * user-account plugin interface. The activity, the reporting interface, the debug flag and the
 * game user info are static, so the most recently constructed instance defines them for every
 * call. Construction queues SDK initialisation on the main thread. Login, logout and account
 * switch each queue their work the same way, and each outcome reaches UserWrapper.onActionResult
 * as a code and message.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserEfunidn implements InterfaceUser {
	private static final String LOG_TAG = "UserEfunidn";
	/**
	 * Static, so creating a second instance replaces the activity and interface that all results
	 * are reported against.
	 */
	private static Activity mActivity = null;
	private static InterfaceUser mUserInterface = null;
	private static boolean mDebug = false;
	public static GameUserInfo _userInfo;
	private EfunPlatformEntity efunshowbar;

	@Override
	public String getUserIDWithPrefix() {
		return EfunidnWrapper.getUserIDWithPrefix();
	}

	@Override
	public String getUserIDPrefix() {
		return EfunidnWrapper.getUserIDPrefix();
	}

	@Override
	public String getLoginUserType() {
		return EfunidnWrapper.getLoginUserType();
	}

	public  UserEfunidn (Context context) {
		// The context must be an Activity, or this cast throws ClassCastException before anything
		// is initialised.
		mActivity = (Activity) context;
		mUserInterface = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}
	
	private static void LogD(String msg) {
		// mDebug starts false and changes only through setDebugMode, so the constructor's own
		// logging is silent.
		if (mDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	/**
	 * Reports synchronously on the calling thread. Nothing is posted.
	 */
	public static void actionResult(int code, String msg) {
		LogD("actionResult code=" + code + " msg=" + msg);
		UserWrapper.onActionResult(mUserInterface, code, msg);
	}

	private void configDeveloperInfo(final Hashtable<String, String> initConfig) {
		LogD("initDeveloperInfo invoked " + initConfig.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ILoginCallback mILoginCallback=new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String msg) {
						actionResult(0, msg);
					}

					@Override
					public void onFailed(int code, String msg) {
						// As with success mapped to 0, the SDK's failure code is dropped and
						// replaced by 1.
						actionResult(1, msg);
					}
				};
				if (!EfunidnWrapper.initSDK(mActivity, initConfig, mILoginCallback)) {
					actionResult(1, "initSDK false");
				}
			}
		});
	}

	@Override
	public String getPluginId() {
		return EfunidnWrapper.getPluginId();
	}

	@Override
	public String getPluginVersion() {
		return EfunidnWrapper.getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return EfunidnWrapper.getSDKVersion();
	}
	
	@Override
	public String getUserID() {
		return EfunidnWrapper.getUserID();
	}

	@Override
	public boolean isLogined() {
		return EfunidnWrapper.isLogined();
	}

	@Override
	public boolean isSupportFunction(String featureName) {
		boolean ret = false;
		Method[] methods = UserEfunidn.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(featureName)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// If initialisation has not completed, code 5 is reported and the SDK login is
				// never called.
				if(!EfunidnWrapper.isInited()){

					actionResult(5, "initSDK fail!");

				} else {

					EfunidnWrapper.userLogin(mActivity, new ILoginCallback() {
						@Override
						public void onFailed(int code, String msg) {
							actionResult(code, msg);
						}

						@Override
						public void onSuccessed(int code, String msg) {
							actionResult(code, msg);
						}
					});

				}
			}
		});
	}


	public void logout() {

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserEfunidn.this.hideToolBar();
				EfunidnWrapper.setLogined(false);
				// Reports code 7 directly, bypassing actionResult and its debug log.
				UserWrapper.onActionResult(mUserInterface, 7, "logout success");


			}
		});
	}
	
	public void accountSwitch() {

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UserEfunidn.this.hideToolBar();
				// After the SDK finishes logging out, its listener asks the platform for state 6.
				EfunSDK.getInstance().efunLogout(mActivity, new EfunLogoutEntity(new EfunLogoutListener() {
					@Override
					public void afterLogout() {
						EfunPlatformEntity efunPlatform = new EfunPlatformEntity(6);
						EfunSDK.getInstance().efunPlatformByStatu(mActivity, efunPlatform);
					}
				}));
				// Login is requested here only when the wrapper's flag is already false. Either
				// way the flag ends up false, so a logged-in user is not prompted to log in by
				// this step.
				if (!EfunidnWrapper.sIsLogined) {
					login();
				}
				EfunidnWrapper.sIsLogined = false;


			}
		});
	}

	public void showToolBar(int place) {
		LogD("show game ToolBar ");
		PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checking the shown state first makes repeated show or hide calls do nothing
                // extra. place is ignored.
                if (!EfunidnWrapper.isToolBarShown()) {
                    EfunidnWrapper.showToolBar();
                }
            }
        });
	}

	public void hideToolBar() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (EfunidnWrapper.isToolBarShown()) {
					EfunidnWrapper.closeToolBar();
				}
			}
		});
		
	}
	
	@Override
	public void setDebugMode(boolean isDebugMode) {
		mDebug = isDebugMode;
		EfunidnWrapper.setDebugMode(mDebug);
	}
	
	@Override
	public void setGameUserInfo(GameUserInfo userInfo) {
		System.out.println("setGameUserInfo-->"+userInfo);
		_userInfo = userInfo;
		// Builds the platform entity from the SDK user id, the game's zone, user id and name, and
		// fixed "0" and "remark" values. A null userInfo throws here, after it has already been
		// stored in _userInfo.
		efunshowbar=new EfunPlatformEntity(EfunidnWrapper.getUserID(), userInfo.zoneID,
				userInfo.gameUserID, userInfo.gameUserName, "0", "remark");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// The runnable reads the efunshowbar field when it runs, so a newer
				// setGameUserInfo call made before then shows the newer entity.
				EfunSDK.getInstance().efunShowPlatform(mActivity, efunshowbar);
			}
		});
	}

	public void destroy(){
		// Uses the static activity, which belongs to the most recently constructed instance.
		EfunSDK.getInstance().onDestroy(mActivity);
	}
}
