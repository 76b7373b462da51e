// Stand-in for the game's GameAPI host: the platform service a channel SDK extends. The game calls
// these methods; each default here is the host's plain behaviour.
package com.cyverex.gameapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformService {
	
	protected Activity parent;
	protected ActionListener initListener;
	protected ActionListener loginListener;
	
	public Activity getCurrentActivity() {
		return parent;
	}
	
	public void setup(Activity _parent, ActionListener listener) {
		parent = _parent;
		initListener = listener;
	}
	
	public String getPlatformPrefix() {
		return "";
	}
	
	public String login(JSONObject data, ActionListener listener) {
		loginListener = listener;
		return "";
	}
	
	public String logout(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public String purchase(StoreItem item, ActionListener listener) {
		return "";
	}
	
	public String onGameStart() {
		return "";
	}
	
	public String onGamePause() {
		return "";
	}
	
	public String onGameResume() {
		return "";
	}
	
	public String onGameStop() {
		return "";
	}
	
	public String onGameNewIntent(Intent intent) {
		return "";
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	public void destroy() {
	}
	
	/**
	 * The host's default exit: the game's activity is finished.
	 */
	public String onExit(JSONObject data, ActionListener listener) {
		exitGame();
		return "";
	}
	
	/**
	 * The exit key: the host's default exit, as onExit.
	 */
	public String onExitDown(JSONObject data, ActionListener listener) {
		exitGame();
		return "";
	}
	
	public String getPlatformCustomChannelId() {
		return "";
	}
	
	public String gameLoginCallback(JSONObject data) {
		return "";
	}
	
	public String getRayUserLvUp(JSONObject data) {
		return "";
	}
	
	public String getRayNoviceGuideEnd() {
		return "";
	}
	
	public String forceUpdateApp(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public void getFriend(JSONObject data) {
	}
	
	public void getMyInfo(JSONObject data) {
	}
	
	public String postFeed(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public String inviteFriend(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public String bindAccount(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public String contactGM(JSONObject data, ActionListener listener) {
		return "";
	}
	
	public String customAction(JSONObject data, ActionListener listener) {
		return "";
	}
	
	/**
	 * The login data the game receives, e.g. {"pid":"10001","usertype":"4","prefix":"debug_",...}.
	 */
	public JSONObject formatDataLoginData(String username, String pid, String token, String sign,
			String nickname, String usertype, int logintime, String prefix, String fbuserid,
			String ext1, String ext2) {
		JSONObject data = new JSONObject();
		try {
			data.put("username", username);
			data.put("pid", pid);
			data.put("token", token);
			data.put("sign", sign);
			data.put("nickname", nickname);
			data.put("usertype", usertype);
			data.put("logintime", logintime);
			data.put("prefix", prefix);
			data.put("fbuserid", fbuserid);
			data.put("ext1", ext1);
			data.put("ext2", ext2);
		} catch (JSONException e) {
			Log.e("PlatformService", "formatDataLoginData error:" + e.getMessage());
		}
		return data;
	}
	
	/**
	 * The response the game receives: {"status":status,"data":data}; a null data is left out.
	 */
	public JSONObject formatCppData(int status, JSONObject data) {
		JSONObject result = new JSONObject();
		try {
			result.put("status", status);
			if (data != null) {
				result.put("data", data);
			}
		} catch (JSONException e) {
			Log.e("PlatformService", "formatCppData error:" + e.getMessage());
		}
		return result;
	}
	
	private void exitGame() {
		Log.d("PlatformService", "default exit");
		if (parent != null) {
			parent.finish();
		}
	}
}
