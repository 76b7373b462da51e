/*
 * Supports user plugins through login. setLoginServer and setCustomData store static state that is
 * read when a request is built. formatLoginRequestData assembles the auth JSON, getAccessToken
 * passes it to WrapperUtil, and handlerLoginDataFromServer turns the answer into a
 * LoginCallbackDataInfo. onActionResult forwards plugin outcomes to RSDKUser. The stored values
 * are shared by every plugin and last until they are replaced.
 */
package com.peltetra.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.Util.WrapperUtil;
import com.peltetra.framework.java.RSDKUser;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login helpers for the user plugins: the login server, the auth request to the RSDK server and
 * the user results on their way to RSDKUser.
 */
public class UserWrapper {

	private static final String LOG_TAG = "UserWrapper";

	/**
	 * These values are never null, because the setters turn null into an empty string.
	 */
	private static String sLoginServerId = "";
	private static String sLoginServerIP = "";
	private static String sCustomData = "";

	/**
	 * 登录服务器ID与地址（RSDKUser.login时设置）
	 */
	public static void setLoginServer(String serverId, String serverIP) {
		sLoginServerId = serverId == null ? "" : serverId;
		sLoginServerIP = serverIP == null ? "" : serverIP;
	}

	public static String getLoginServerId() {
		return sLoginServerId;
	}

	/**
	 * 自定义登录地址，为空时用配置的login_server
	 */
	public static String getLoginServerIP() {
		// A custom address set through setLoginServer wins. Otherwise the developer info's
		// login_server is used, and a missing key gives an empty string.
		if (!TextUtils.isEmpty(sLoginServerIP)) {
			return sLoginServerIP;
		}
		String server = Wrapper.getDeveloperInfo().get("login_server");
		return server == null ? "" : server;
	}

	/**
	 * 登录请求透传的自定义数据
	 */
	public static void setCustomData(String customData) {
		sCustomData = customData == null ? "" : customData;
	}

	/**
	 * 拼接RSDK服务端AUTH接口参数
	 */
	public static JSONObject formatLoginRequestData(String sdkServerName, String token,
			String refreshToken, String pid, String nickname, String userType,
			String customData, String loginTime, String sign, String platformSdkData,
			String ext1, String ext2, String ext3) {
		JSONObject data = new JSONObject();
		try {
			data.put("sdk_server_name", valueOf(sdkServerName));
			data.put("token", valueOf(token));
			data.put("refresh_token", valueOf(refreshToken));
			data.put("pid", valueOf(pid));
			data.put("nickname", valueOf(nickname));
			data.put("user_type", valueOf(userType));
			// custom_data is the only field with a fallback. A null or empty argument sends the
			// stored value instead, e.g. a null argument with "abc" stored sends "abc".
			data.put("custom_data", TextUtils.isEmpty(customData) ? sCustomData : customData);
			data.put("login_time", valueOf(loginTime));
			data.put("sign", valueOf(sign));
			data.put("platform_sdk_data", valueOf(platformSdkData));
			data.put("ext1", valueOf(ext1));
			data.put("ext2", valueOf(ext2));
			data.put("ext3", valueOf(ext3));
		} catch (JSONException e) {
			Log.e(LOG_TAG, "formatLoginRequestData error", e);
		}
		return data;
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 向RSDK服务器发送auth请求
	 */
	public static void getAccessToken(Context context, Hashtable<String, String> params,
			SdkHttpListener listener) {
		WrapperUtil.getAccessToken(context, params, listener);
	}

	/**
	 * 解析登录服务器返回的数据，不成功时返回null（由调用者回调）
	 */
	public static LoginCallbackDataInfo handlerLoginDataFromServer(String response,
			ILoginCallback callback) {
		JSONObject data = Wrapper.getOkData(LOG_TAG, response);
		// A null here means getOkData has already logged why. callback is not used; the caller
		// reports the failure.
		if (data == null) {
			return null;
		}
		LoginCallbackDataInfo info = new LoginCallbackDataInfo();
		// optString gives an empty string for a missing key, so a partial answer still builds an
		// info object.
		info.pid = data.optString("pid");
		info.pid_prefix = data.optString("pid_prefix");
		info.user_type = data.optString("user_type");
		info.third_userid = data.optString("third_userid");
		info.custom_data = data.optString("custom_data");
		return info;
	}

	/**
	 * 用户插件的回调结果
	 */
	public static void onActionResult(InterfaceUser plugin, int code, String msg) {
		Log.d(LOG_TAG, "onActionResult " + (plugin == null ? "null" : plugin.getClass().getSimpleName())
				+ " code:" + code + ", msg:" + msg);
		RSDKUser.getInstance().onCallBack(code, msg);
	}
}
