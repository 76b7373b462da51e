// Stand-in for com.ptcommon.utils.PTNetworkUtil of an outside HTTP library that cannot be had:
// init(context).URL(url).POST(params, callBack) sends an HTML form POST (UTF-8) on a background
// thread and hands the answer to the callback on the main thread.
package com.ptcommon.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ptcommon.utils.network.HttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class PTNetworkUtil {

	private static final String LOG_TAG = "PTNetworkUtil";
	private static final int TIMEOUT = 15000;

	private String mUrl;

	private PTNetworkUtil() {
	}

	public static PTNetworkUtil init(Context context) {
		return new PTNetworkUtil();
	}

	public PTNetworkUtil URL(String url) {
		mUrl = url;
		return this;
	}

	/**
	 * The form body is built here, on the caller's thread, so the caller may reuse its table
	 * right after this returns.
	 */
	public void POST(Map<String, String> params, final HttpCallBack<String> callBack) {
		final String url = mUrl;
		final String body;
		try {
			body = formBody(params);
		} catch (IOException e) {
			deliver(callBack, false, "encode error: " + e);
			return;
		}
		Log.d(LOG_TAG, "POST " + url + " " + body);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setRequestMethod("POST");
						conn.setConnectTimeout(TIMEOUT);
						conn.setReadTimeout(TIMEOUT);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded; charset=UTF-8");
						byte[] bytes = body.getBytes("UTF-8");
						conn.setFixedLengthStreamingMode(bytes.length);
						OutputStream out = conn.getOutputStream();
						out.write(bytes);
						out.close();
						int code = conn.getResponseCode();
						if (code == HttpURLConnection.HTTP_OK) {
							deliver(callBack, true, readAll(conn.getInputStream()));
						} else {
							deliver(callBack, false, "HTTP " + code);
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					Log.e(LOG_TAG, "POST " + url + " failed", e);
					deliver(callBack, false, String.valueOf(e));
				}
			}
		}, LOG_TAG);
		thread.setDaemon(true);
		thread.start();
	}

	private static String formBody(Map<String, String> params) throws IOException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return builder.toString();
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}

	private static void deliver(final HttpCallBack<String> callBack, final boolean ok,
			final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					callBack.onSuccess(text);
				} else {
					callBack.onFailure(text);
				}
			}
		});
	}
}
