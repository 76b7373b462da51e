/*
 * Test implementation of InterfaceSocial that answers requests with fixed data through
 * SocialWrapper.onSocialResult. Friend-list calls send a hard-coded JSON array with code 26,
 * profile calls a fixed JSON object with code 29, and inviteFriend a built JSON reply with code
 * 24. Leaderboard, achievement, invite-by-string and account-binding methods only log. Logging
 * depends on the global Wrapper debug flag, and version and id queries come from the DebugWrapper
 * singleton.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialDebug implements InterfaceSocial {
	protected static final String LOG_TAG = "SocialDebug";
	
	/**
	 * With a null exception, only the message is logged, without a stack trace.
	 */
	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}
	
	protected void LogD(String msg) {
		// Uses the global Wrapper flag, since setDebugMode here does nothing.
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}
	
	private Context mContext;
	public SocialDebug (Context context) {
		LogD("SocialDebug() invoked!");
		mContext = context;
	}
	
    private void configDeveloperInfo(Hashtable<String,String> cpInfo) {
    	// 仅供测试用例使用代码
        DebugWrapper.getInstance().initSDK(mContext, cpInfo, null, null);
    };
	
	@Override
	public Vector<Map<String, String>> getFriends(Map<String, String> info) {
		// The message is built before LogD checks the debug flag, so a null info always throws
		// NullPointerException; the same holds for the other methods that log a toString() of
		// their argument.
		LogD("getFriends("+info.toString()+") invoked!");
		String jsondata = "[{\"name\":\"test\",\"id\":\"100000000000001\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"AliceDemo\",\"id\":\"100000000000002\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"BobDemo\",\"id\":\"100000000000003\",\"picture\":\"https://images.example/avatar_2.jpg\",\"installed\":true}" +
				",{\"name\":\"CarolDemo\",\"id\":\"100000000000004\",\"picture\":\"https://images.example/avatar_3.jpg\",\"installed\":true}]";
		// The pushed result and the return value differ. The JSON under code 26 lists four
		// friends, while the returned vector holds ten maps: name a0 to a9 and age "0" to "9".
		SocialWrapper.onSocialResult(this, 26, jsondata);
		
		Vector<Map<String, String>> friends = new Vector<Map<String, String>>();
		for (int i=0; i<10; i++) {
			Map<String, String> c = new HashMap<String, String>();
			c.put("name", "a"+i);
			c.put("age", ""+i);
			friends.addElement(c);
		}
		return friends;
	}

	@Override
	public String inviteFriend(Map<String, String> info) {
		LogD("inviteFriend( "+info.toString()+") invoked!");
		JSONObject objJSON = new JSONObject();
		try {
			// Reports {"code":0,"data":{"result":"0","uid":[]}} under code 24. If a JSONException
			// is thrown, it is only printed, nothing is reported, and the method still returns "".
			objJSON.putOpt("code", 0);
			JSONObject obj = new JSONObject();
			obj.putOpt("result", "0");
			obj.putOpt("uid", new JSONArray());
			objJSON.putOpt("data", obj);
			SocialWrapper.onSocialResult(this, 24, objJSON.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void setDebugMode(boolean enable) {
		
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked");
		return DebugWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked");
		return DebugWrapper.getInstance().getPluginVersion();
	}
	
	public String getPluginId() {
		LogD("getPluginId() invoked");
		return DebugWrapper.getInstance().getPluginId();
	}

	public void showAchievements() {
		LogD("showAchievements invoked!");
	}

	public void submitScore(String leaderboardId, int score) {
		LogD("submitScore invoked!");
		// Ignores both arguments and reports code 1 with a fixed message.
		SocialWrapper.onSocialResult(this, 1, "提交社交分数");
	}

	public void showLeaderboard() {
		LogD("showLeaderboard invoked!");
	}
	

	public void fbGetFriendsInfo(String parms) {
		LogD("fbGetFriendsInfo( "+parms.toString()+") invoked!");
		String jsondata = "[{\"name\":\"test\",\"id\":\"100000000000001\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"AliceDemo\",\"id\":\"100000000000002\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"BobDemo\",\"id\":\"100000000000003\",\"picture\":\"https://images.example/avatar_2.jpg\",\"installed\":true}" +
				",{\"name\":\"CarolDemo\",\"id\":\"100000000000004\",\"picture\":\"https://images.example/avatar_3.jpg\",\"installed\":true}]";
        SocialWrapper.onSocialResult(this, 26, jsondata);
	}
	
	/**
	 * Sends the same payload and code as fbGetFriendsInfo, and its log line also says
	 * fbGetFriendsInfo.
	 */
	public void getFriendsInfo(String parms) {
		LogD("fbGetFriendsInfo( "+parms.toString()+") invoked!");
		String jsondata = "[{\"name\":\"test\",\"id\":\"100000000000001\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"AliceDemo\",\"id\":\"100000000000002\",\"picture\":\"https://images.example/avatar_default.jpg\",\"installed\":true}" +
				",{\"name\":\"BobDemo\",\"id\":\"100000000000003\",\"picture\":\"https://images.example/avatar_2.jpg\",\"installed\":true}" +
				",{\"name\":\"CarolDemo\",\"id\":\"100000000000004\",\"picture\":\"https://images.example/avatar_3.jpg\",\"installed\":true}]";
        SocialWrapper.onSocialResult(this, 26, jsondata);
	}

	public void unlockAchievement(Map<String, String> map) {
		LogD("unlockAchievement invoked!");
	}

	public void fbInviteFriends(String parms) {
		LogD("fbInviteFriends( "+parms.toString()+") invoked!");
	}

	public void fbGetMyInfo(String parms) {
		LogD("fbGetMyInfo( "+parms.toString()+") invoked!");
		// The slashes in the picture URL are escaped as \/, which JSON parsers read as plain
		// slashes.
		String jsondata = "{\"name\":\"Test Demo\",\"id\":\"100000000000005\",\"picture\":\"http:\\/\\/images.example\\/avatar_default.jpg\",\"mytoken\":\"YOUR_ACCESS_TOKEN\",\"installed\":true}";
		SocialWrapper.onSocialResult(this, 29, jsondata);
	}

	public void getMyInfo(String parms) {
		LogD("fbGetMyInfo( "+parms.toString()+") invoked!");
		String jsondata = "{\"name\":\"Test Demo\",\"id\":\"100000000000005\",\"picture\":\"http:\\/\\/images.example\\/avatar_default.jpg\",\"mytoken\":\"YOUR_ACCESS_TOKEN\",\"installed\":true}";
		SocialWrapper.onSocialResult(this, 29, jsondata);
	}

	/**
	 * Reports no result, so a caller waiting on one receives nothing.
	 */
	public void bindAccount(String params) {
		LogD("bindAccount( "+params.toString()+") invoked!");
	}
}
