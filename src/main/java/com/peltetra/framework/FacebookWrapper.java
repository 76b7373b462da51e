/*
 * Adapts a Facebook SDK for the Efun share and social plugins. initSDK initializes the SDK once
 * and acknowledges on the main thread. share parses the request's data JSON and answers through
 * the callback it is given. The invite, friends and profile calls send JSON to
 * SocialEfunFacebook.actionResult with codes 24, 26 and 29, and they only log an exception, so the
 * social side gets no callback when one of them throws.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drives the Facebook SDK for the Efun share and social plugins. Share results go back through
 * the callback given; friend, profile and invite results through SocialEfunFacebook.actionResult.
 */
public class FacebookWrapper {
	private static final String LOG_TAG = "FacebookWrapper";
	private static boolean mDebug = false;

	private static void LogD(String msg) {
		if (mDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	/**
	 * 初始化SDK；每个调用的插件都会收到一次成功回调（在主线程稍后发出，此时插件的listener已设置）
	 */
	public static boolean initSDK(Activity parentActivity, Hashtable<String, String> initConfig,
			final ILoginCallback listener) {
		// The guard stops a second plugin's init from initializing the SDK again.
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(parentActivity);
		}
		// initSDK returns true at once, while the success arrives later. listener therefore has to
		// be non-null by the time the posted task runs.
		PluginWrapper.postOnMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onSuccessed(0, "init success");
			}
		});
		return true;
	}

	public static boolean isInited() {
		return FacebookSdk.isInitialized();
	}

	public static boolean networkReachable(Context context) {
		return EfunidnWrapper.networkReachable(context);
	}

	public static void setDebugMode(boolean debug) {
		mDebug = debug;
		FacebookSdk.setIsDebugEnabled(debug);
	}

	/**
	 * 分享链接，成功回调23，data 不是JSON时回调1
	 */
	public static void share(Activity activity, Hashtable<String, String> info, ILoginCallback callback) {
		try {
			// A missing data entry, or text that is not a JSON object, throws here and ends in
			// onFailed(1). Missing link, caption, description or picture fields become empty
			// strings through optString.
			JSONObject json = new JSONObject(info.get("data"));
			String postId = FacebookSdk.shareLink(json.optString("link"), json.optString("caption"),
					json.optString("description"), json.optString("picture"));
			LogD("share postId = " + postId);
			// callbackHandler goes in without quotes, as ShareDebug gives it.
			callback.onSuccessed(23, "{\"success\":1,\"callbackHandler\":"
					+ json.optString("callbackHandler") + "}");
		} catch (Exception e) {
			Log.e(LOG_TAG, "share error", e);
			callback.onFailed(1, "share fail");
		}
	}

	/**
	 * 邀请好友，回调24：{"code":0,"data":{"result":"0","uid":[被邀请的好友id]}}
	 */
	public static void inviteFriends(Map<String, String> info) {
		try {
			// message is the only field read from data. The array returned by appInvite is passed
			// on unchanged as data.uid.
			JSONArray uid = FacebookSdk.appInvite(new JSONObject(info.get("data")).optString("message"));
			JSONObject data = new JSONObject();
			data.putOpt("result", "0");
			data.putOpt("uid", uid);
			JSONObject result = new JSONObject();
			result.putOpt("code", 0);
			result.putOpt("data", data);
			SocialEfunFacebook.actionResult(24, result.toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "inviteFriends error", e);
		}
	}

	/**
	 * 好友列表，回调26
	 */
	public static void getFriendsInfo(String parms) {
		LogD("getFriendsInfo(" + parms + ") invoked!");
		try {
			// parms is only logged. Whatever getFriends returns is passed on as its toString text.
			SocialEfunFacebook.actionResult(26, FacebookSdk.getFriends().toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "getFriendsInfo error", e);
		}
	}

	/**
	 * 当前用户信息，回调29，带 mytoken
	 */
	public static void getMyinfo(String parms) {
		LogD("getMyinfo(" + parms + ") invoked!");
		try {
			JSONObject me = FacebookSdk.getMe();
			// put replaces any existing mytoken or installed key in the profile before it is sent
			// with code 29.
			me.put("mytoken", FacebookSdk.getAccessToken());
			me.put("installed", true);
			SocialEfunFacebook.actionResult(29, me.toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "getMyinfo error", e);
		}
	}
}
