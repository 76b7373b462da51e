/*
 * Fetches the pay-method list for a game code by posting to /paytype, and holds the HTTP helper
 * that MimopayGetOrderCmd also uses. post reads the base address from the settings in the assets
 * on every call, form-encodes the params in map order, and sends them with 15-second timeouts. It
 * returns the body text. Every I/O failure is logged and turned into null, so callers check
 * response for null rather than catching an exception.
 */
package com.talnora.pay.mimopay.execute;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talnora.core.task.command.abstracts.EfunCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 获取支付方式: asks the Efun pay server which payment methods the game offers. The response is
 * the server's text, or null when the request failed.
 */
public class MimopayGetPayTypeCmd extends EfunCommand {

	private static final String CONFIG_FILE = "rsdk_config.properties";
	/**
	 * In milliseconds, applied both to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	private Context mContext;
	private String mGameCode;

	public MimopayGetPayTypeCmd(Activity ctx, String gameCode) {
		mContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		mGameCode = gameCode;
	}

	@Override
	public void execute() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameCode", mGameCode);
		response = post(mContext, "/paytype", params);
	}

	/**
	 * Posts params as an HTML form to efun_pay_url + path, efun_pay_url being read from the
	 * settings file in the assets. Null values are sent as "". Returns the answer text, or null
	 * when there is no address, the server cannot be reached or it answers other than HTTP 200.
	 */
	static String post(Context ctx, String path, Map<String, String> params) {
		String payUrl = readPayUrl(ctx);
		// An empty or missing address stops here, before any network call.
		if (payUrl == null || payUrl.length() == 0) {
			Log.e("efun", "no efun_pay_url in " + CONFIG_FILE);
			return null;
		}
		// No separator is added, so a base address that ends in "/" gives a double slash before
		// the path.
		String url = payUrl + path;
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// "&" goes only between pairs, so the map {a=1, b=null} becomes "a=1&b=".
				if (body.length() > 0) {
					body.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			// The full body, field values included, goes to the debug log.
			Log.d("efun", "POST " + url + " " + body);
			// The Content-Length is set from the byte count, not the character count, because a
			// UTF-8 character can take several bytes.
			byte[] bytes = body.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode streams the body instead of buffering it, and exactly bytes.length
			// bytes must then be written.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// Blocks until the status line arrives or the read timeout runs out.
			int code = conn.getResponseCode();
			// Any status other than 200, for example 201 or 500, gives null without the body being
			// read.
			if (code != HttpURLConnection.HTTP_OK) {
				Log.e("efun", "POST " + url + " answered HTTP " + code);
				return null;
			}
			return readAll(conn.getInputStream());
		} catch (IOException e) {
			Log.e("efun", "POST " + url + " failed: " + e);
			return null;
		} finally {
			// conn is still null when the failure comes before openConnection, for example while
			// the URL is parsed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Returns the trimmed efun_pay_url. A missing file or a missing key gives null.
	 */
	private static String readPayUrl(Context ctx) {
		InputStream in = null;
		try {
			in = ctx.getAssets().open(CONFIG_FILE);
			Properties properties = new Properties();
			// An explicit UTF-8 reader is used because Properties.load(InputStream) would read the
			// file as ISO-8859-1.
			properties.load(new InputStreamReader(in, "UTF-8"));
			String payUrl = properties.getProperty("efun_pay_url");
			return payUrl == null ? null : payUrl.trim();
		} catch (IOException e) {
			Log.e("efun", "cannot read " + CONFIG_FILE + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to do
				}
			}
		}
	}

	/**
	 * Reads the whole stream into memory in 4096-byte chunks and decodes it once at the end. A
	 * multi-byte character split across two chunks therefore stays intact.
	 */
	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), "UTF-8");
	}
}
