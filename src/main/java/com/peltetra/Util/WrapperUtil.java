/*
 * Builds signed POST requests for the login, order, identity-check and payment-notify servers, and
 * holds a few small helpers: an on/off status kept in preferences, a host swap to a standby
 * domain, and a device hash. The three signing methods follow one recipe. They take the target URL
 * out of the caller's table and encode the remaining params as JSON. They then join the values in
 * sorted key order, add the developer private_key and pass the result through nativeEncodeToken.
 * Finally they refill the same table with the token and the encoded data, and connect posts it.
 * The caller's Hashtable is therefore changed in place.
 */
package com.peltetra.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.ptcommon.utils.PTNetworkUtil;
import com.ptcommon.utils.network.HttpCallBack;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.Wrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class WrapperUtil {

	/**
	 * Holds the last table given to getPayOrderId or sendPaymentToServer. Those methods clear and
	 * refill that same object, so afterwards it holds the posted token and data fields, not the
	 * original params.
	 */
	private static Hashtable<String, String> mParamHashtable = null;

	/**
	 * account login
	 */
	public static void getAccessToken(Context context,
			Hashtable<String, String> params, final SdkHttpListener listener) {
		try {
			// A non-empty custom login server set on UserWrapper wins; otherwise the
			// tool-configured "server_url" entry is used. In both cases "server_url" is removed
			// below, so it is never posted.
			String loginurl = UserWrapper.getLoginServerIP();
			// 如果登陆的自定义地址为空,就走工具配置的登陆地址
			if (TextUtils.isEmpty(loginurl)) {
				loginurl = params.get("server_url");
			}
			Log.d("getLoginServerIP", loginurl);
			params.remove("server_url");
			// Unlike the order and payment calls, login posts the private_key and the server_id as
			// plain fields with no token.
			params.put("private_key", Wrapper.getDeveloperInfo().get(
					"private_key"));
			params.put("server_id", UserWrapper.getLoginServerId());
			connect(context, loginurl, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception raised while building the request is reported only through
			// listener.onError, the same callback connect uses for a network failure, so callers
			// cannot tell the two apart.
			listener.onError();
		}
	}

	/**
	 * get order_id
	 */
	public static void getPayOrderId(Context context,
			Hashtable<String, String> params, final SdkHttpListener listener) {
		try {
			mParamHashtable = params;
			// Removing uapi_secret first keeps it out of both the JSON payload and the token
			// input.
			params.remove("uapi_secret");
			// 获取自定义下单地址
			String r_order_url = params.get("r_order_url");
			// 移除参数表中的自定义下单地址的key
			params.remove("r_order_url");
			String jsonData = nativeEncodeToString(new JSONObject(params)
					.toString());
			// 参数排序
			String[] keys = new String[params.size()];
			Object[] keyObjects = params.keySet().toArray();
			for (int j = 0; j < keyObjects.length; j++) {
				keys[j] = keyObjects[j].toString();
			}
			// Hashtable iteration order is arbitrary, so the keys are sorted to make the token
			// input repeatable. Only values are joined, with no keys or separators. For example,
			// {role:"r1", amount:"6", app:"x"} becomes "x6r1" followed by the private_key.
			Arrays.sort(keys);
			// 拼接加密前字符串
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < keys.length; i++) {
				buffer.append(params.get(keys[i]));
			}
			// 获取加密后token
			String token = nativeEncodeToken(buffer.toString()
					+ Wrapper.getDeveloperInfo().get("private_key"));
			// 用于存放加密参数的表
			params.clear();
			params.put("token", token);
			params.put("json_data", jsonData);
			params.put("flag", "custom");
			params.put("os", "and");
			// A non-empty order_url in the developer info overwrites the shared
			// Constants.url_order, so the new value also applies to later calls.
			if (Wrapper.getDeveloperInfo().containsKey("order_url")
					&& !TextUtils.isEmpty(Wrapper.getDeveloperInfo().get(
							"order_url")))
				Constants.url_order = Wrapper.getDeveloperInfo().get(
						"order_url");
			// A per-call r_order_url takes priority over the configured or default order URL.
			if (TextUtils.isEmpty(r_order_url)) {
				r_order_url = Constants.url_order;
			}
			connect(context, r_order_url, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		}
	}

	public static void identityAuth(Context context,
			Hashtable<String, String> params, final SdkHttpListener listener) {
		try {
			// Identity auth has no fallback URL: identityAuth_url must be in the table. The
			// encoded JSON is posted as "data", with no flag or os fields.
			String identityAuth_url = params.get("identityAuth_url");
			params.remove("identityAuth_url");
			Log.d("identityAuthParams:", params.toString());
			String jsonData = nativeEncodeToString(new JSONObject(params)
					.toString());
			// 参数排序
			String[] keys = new String[params.size()];
			Object[] keyObjects = params.keySet().toArray();
			for (int j = 0; j < keyObjects.length; j++) {
				keys[j] = keyObjects[j].toString();
			}
			Arrays.sort(keys);
			// 拼接加密前字符串
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < keys.length; i++) {
				buffer.append(params.get(keys[i]));
			}
			// 获取加密后token
			String token = nativeEncodeToken(buffer.toString()
					+ Wrapper.getDeveloperInfo().get("private_key"));
			// 用于存放加密参数的表
			params.clear();
			params.put("token", token);
			params.put("data", jsonData);
			connect(context, identityAuth_url, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		}
	}

	/**
	 * send payInfo to server
	 */
	public static void sendPaymentToServer(Context context,
			Hashtable<String, String> params, boolean isDialog,
			final SdkHttpListener listener) {
		try {
			mParamHashtable = params;
			// 获取自定义回调地址
			String r_notify_url = params.get("server_url");
			// 移除参数表中自定义回调地址的key
			params.remove("server_url");
			// base64编码
			String baseData = Base64.encodeToString(new JSONObject(params)
					.toString().getBytes(), Base64.NO_WRAP);
			// 参数排序
			String[] keys = new String[params.size()];
			Object[] keyObjects = params.keySet().toArray();
			for (int j = 0; j < keyObjects.length; j++) {
				keys[j] = keyObjects[j].toString();
			}
			Arrays.sort(keys);
			// 拼接加密前字符串
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < keys.length; i++) {
				buffer.append(params.get(keys[i]));
			}
			// 获取加密后token
			String token = nativeEncodeToken(buffer.toString()
					+ Wrapper.getDeveloperInfo().get("private_key"));
			ArrayList<NameValuePair> alist = new ArrayList<NameValuePair>();
			alist.add(new BasicNameValuePair("token", token));
			alist.add(new BasicNameValuePair("data", baseData));
			// 用于存放加密值的参数表
			params.clear();
			params.put("token", token);
			params.put("data", baseData);
			connect(context, r_notify_url, params, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		}
	}

	public static void connect(Context context, String url,
			Hashtable<String, String> params, final SdkHttpListener listener) {
		// PTNetworkUtil POSTs the table as form fields. A success body goes to
		// listener.onResponse; on failure the message is dropped and only onError is called.
		PTNetworkUtil.init(context).URL(url)
				.POST(params, new HttpCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						listener.onResponse(s);
					}

					@Override
					public void onFailure(String s) {
						listener.onError();
					}
				});
	}

	/**
	 * verification private_key
	 */
	public static void authPrivateKey(String privateKey) {
		// The check is skipped for channel id "999999" and when the developer info has no
		// "privateKey" entry. That key is spelled differently from the "private_key" used for
		// signing. A mismatch logs an error and ends the whole process through System.exit(0).
		if (!Wrapper.getChannelId().equals("999999")) {
			if (Wrapper.getDeveloperInfo().containsKey("privateKey")) {
				if (!privateKey.equals(Wrapper.getDeveloperInfo().get(
						"privateKey"))) {

					Log.e("RSDK", " the params appKey are wrong");
					System.exit(0);
				}
			}
		}
	}

	/**
	 * 存储当前状态
	 */
	public static void setStatus(String status) {
		// Saves the value under "status" in the private "switch" preferences. commit writes it
		// synchronously, and any failure, such as a missing plugin context, is only printed.
		try {
			Log.d("SharedPreferences", status);
			SharedPreferences.Editor editor = PluginWrapper.getContext()
					.getSharedPreferences("switch", Context.MODE_PRIVATE).edit();
			editor.putString("status", status);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 读取上一次状态
	 */
	public static String getStatus(){
		// Returns "off" when nothing has been stored yet, and an empty string if reading the
		// preferences throws.
		String status = "";
		try{
			SharedPreferences sp = PluginWrapper.getContext()
					.getSharedPreferences("switch", Context.MODE_PRIVATE);
			status = sp.getString("status","off");
			Log.d("SharedPreferences", status);
		}catch(Exception e){
			e.printStackTrace();
		}
		return status;
	}


	/**
	 * 将url的域名替换为配置的备用域名
	 */
	public static String replaceWithStandbyDomain(String url) {
		try {
			Pattern urlRegxp = Pattern
					.compile("([a-zA-Z]+://)([^//]+)([^#]*)");
			Matcher urlMatcher;
			// Every match is built from the original string's groups. If nothing matches, or no
			// standby_domain_name is configured, the URL is returned unchanged.
			for (urlMatcher = urlRegxp.matcher(url); urlMatcher.find();) {
				if (Wrapper.getDeveloperInfo().get("standby_domain_name") != null) {
					url = urlMatcher.group(1)
							+ Wrapper.getDeveloperInfo().get(
									"standby_domain_name")
							+ urlMatcher.group(3);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	static Hashtable getParamHashtable() {
		return mParamHashtable;
	}

	/**
	 * Both encoders are JNI methods, so their native library must be loaded before any signing
	 * method runs.
	 */
	private static native String nativeEncodeToString(String text);

	private static native String nativeEncodeToken(String text);

	/**
	 * Returns the MD5 of IMEI + ANDROID_ID + Build.SERIAL, using "NO_SERIAL" below API 9. A null
	 * part is appended by StringBuilder as the text "null", so the hash stays stable but less
	 * specific. getDeviceId needs phone-state permission.
	 */
	public static String getUdid() {
		TelephonyManager tm = (TelephonyManager) PluginWrapper.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String android_id = Settings.Secure.getString(PluginWrapper
				.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		StringBuilder builder = new StringBuilder();
		builder.append(imei);
		builder.append(android_id);
		return MD5Util.md5(builder.toString()+(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? Build.SERIAL : "NO_SERIAL"));
	}

}
