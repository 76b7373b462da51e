/*
 * Simulates a channel SDK for testing. initSDK stores the context and, from cpInfo, the auth login
 * server. userLogin then creates or reuses a local test account, sends it to the RSDK auth server
 * and, on success, records the returned user id, prefix and type. These fields live on a singleton
 * and are what the getters read afterwards. initSDK has to run before userLogin; otherwise
 * server_url keeps its initial value.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.peltetra.Util.MD5Util;
import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

/**
 * The debug channel's simulated SDK. Its account is made once and kept in the app's preferences;
 * login authenticates it at the RSDK login server as a real channel would.
 */
public class DebugWrapper {
	/**
	 * Every debug plugin reports this fixed id, whatever plugin name is asked for.
	 */
	private static final String PLUGIN_ID = "999999";
	private static final String PLUGIN_VERSION = "1.0";
	private static final String SDK_VERSION = "1.0";
	private static final String SDK_SERVER_NAME = "debug";
	private static final String LOG_TAG = "DebugWrapper";
	private static final String PREFS_NAME = "rsdk_debug";

	private static DebugWrapper mInstance = null;

	private Context mContext = null;
	private String mAuthLoginServer = "";
	private boolean mIsInited = false;
	private boolean mIsLogined = false;
	private String mUserId = null;
	private String mUserIDPrefix = "";
	private String mUserType = "";

	/**
	 * Synchronized so that two threads calling for the first time at once still share one
	 * instance.
	 */
	public static synchronized DebugWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new DebugWrapper();
		}
		return mInstance;
	}

	/**
	 * 初始化SDK，listener 可为空；成功时回调 onSuccessed
	 */
	public boolean initSDK(Context context, Hashtable<String, String> cpInfo,
			InterfaceUser userPlugin, ILoginCallback listener) {
		mContext = context;
		// A missing oauthLoginServer leaves the previously stored server in place rather than
		// clearing it.
		if (cpInfo != null && cpInfo.get("oauthLoginServer") != null) {
			mAuthLoginServer = cpInfo.get("oauthLoginServer");
		}
		mIsInited = true;
		if (listener != null) {
			// The success callback fires synchronously, before initSDK returns, and always with
			// code 0.
			listener.onSuccessed(0, "init success");
		}
		return mIsInited;
	}

	public boolean isInited() {
		return mIsInited;
	}

	/**
	 * 判断网络状态
	 */
	public boolean networkReachable(Context context) {
		return EfunidnWrapper.networkReachable(context);
	}

	/**
	 * 登录：测试账号第一次登录时生成并存入SharedPreferences，之后向RSDK服务器认证
	 */
	public void userLogin(final ILoginCallback loginCallback) {
		// Falls back to the PluginWrapper context when initSDK has not stored one.
		Context context = (mContext != null) ? mContext : PluginWrapper.getContext();
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String account = sp.getString("account", "");
		// The first login creates the account from the current millisecond count. commit writes it
		// synchronously, so every later login reuses the same account.
		if (account.isEmpty()) {
			account = String.valueOf(System.currentTimeMillis());
			sp.edit().putString("account", account).commit();
		}
		// The login time is in seconds. The token is the MD5 of the account followed by this time,
		// e.g. account 123 and time 456 hash "123456", so each login sends a new token.
		String loginTime = String.valueOf(System.currentTimeMillis() / 1000);

		Hashtable<String, String> getAccessInfo = new Hashtable<String, String>();
		getAccessInfo.put("server_url", mAuthLoginServer);
		// Arguments by position: token, an empty refresh token, the account as pid, "debug_" plus
		// the account as nickname, and user type "1". The custom data is left empty, so
		// formatLoginRequestData sends the stored custom data instead.
		getAccessInfo.put("rsdk_param", UserWrapper.formatLoginRequestData(SDK_SERVER_NAME,
				MD5Util.md5(account + loginTime), "", account, "debug_" + account, "1", "",
				loginTime, "", "", "", "", "").toString());

		UserWrapper.getAccessToken(context, getAccessInfo, new SdkHttpListener() {
			@Override
			public void onError() {
				Log.d(LOG_TAG, "getAccessToken onError");
				mIsLogined = false;
				loginCallback.onFailed(5, "getAccessToken onError");
			}

			@Override
			public void onResponse(String response) {
				// A null result covers an empty answer, a non-JSON answer and a non-ok answer
				// alike. All of them reach the listener as the same onFailed(5).
				LoginCallbackDataInfo info = UserWrapper.handlerLoginDataFromServer(response, loginCallback);
				if (info != null) {
					mIsLogined = true;
					mUserIDPrefix = info.pid_prefix;
					mUserType = info.user_type;
					mUserId = info.pid;
					// On success the listener gets code 2 and the user fields as JSON text, after
					// the state above is updated.
					loginCallback.onSuccessed(2, info.toString());
				} else {
					mIsLogined = false;
					loginCallback.onFailed(5, "login fail");
				}
			}
		});
	}

	public boolean isLogined() {
		return mIsLogined;
	}

	public void setLogined(boolean logined) {
		mIsLogined = logined;
	}

	public String getUserID() {
		return mUserId;
	}

	public String getUserIDPrefix() {
		return mUserIDPrefix;
	}

	/**
	 * This is plain string concatenation, so before login the result ends in the text null.
	 */
	public String getUserIDWithPrefix() {
		return getUserIDPrefix() + getUserID();
	}

	public String getLoginUserType() {
		return mUserType;
	}

	/**
	 * 获取插件ID，所有debug插件共用一个ID
	 */
	public String getPluginId() {
		return PLUGIN_ID;
	}

	/**
	 * The name is ignored; every plugin gets the same id.
	 */
	public String getPluginId(String pluginName) {
		return PLUGIN_ID;
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}

	public String getSDKServerName() {
		return SDK_SERVER_NAME;
	}
}
