// Stand-in for the RSDK servers (login auth, order id, payment notify, identity auth) and, through
// EfunPayStandIn, the Efun pay server: one small HTTP server on 127.0.0.1 that keeps its users and
// orders in memory. The protocol is the one WrapperUtil speaks: form POSTs in, JSON text out.
package com.peltetra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

	private static final String SETTINGS_FILE = "src/main/assets/rsdk_config.properties";
	private static final String SETTINGS_NAME = "rsdk_config.properties";

	private static final Map<Integer, StandInServer> sRunning = new HashMap<Integer, StandInServer>();

	private final int mPort;
	private final String mPrivateKey;
	private HttpServer mServer;
	private ExecutorService mExecutor;

	// (sdk_server_name, channel pid) -> server pid
	private final Map<String, String> mUsers = new HashMap<String, String>();
	private int mNextPid = 10001;
	// order id -> the order's decoded params
	private final Map<String, JSONObject> mOrders = new HashMap<String, JSONObject>();
	private int mNextOrder = 1001;

	private StandInServer(int port, String privateKey) {
		mPort = port;
		mPrivateKey = privateKey;
	}

	/**
	 * Starts the server on 127.0.0.1:port, or returns the one already running there. Its threads
	 * are daemons, so it never keeps a JVM alive.
	 */
	public static synchronized StandInServer start(int port) {
		StandInServer running = sRunning.get(port);
		if (running != null) {
			return running;
		}
		final StandInServer server = new StandInServer(port,
				settings().getProperty("privateKey", ""));
		try {
			server.open();
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server cannot start on port " + port, e);
		}
		sRunning.put(port, server);
		return server;
	}

	public void stop() {
		synchronized (StandInServer.class) {
			if (sRunning.get(mPort) == this) {
				sRunning.remove(mPort);
			}
		}
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/** The port of login_server in the settings file. */
	public static int settingsPort() {
		String loginServer = settings().getProperty("login_server");
		if (loginServer == null) {
			throw new IllegalStateException("no login_server in " + SETTINGS_NAME);
		}
		return URI.create(loginServer.trim()).getPort();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : settingsPort();
		start(port);
		System.out.println("StandInServer listening on http://127.0.0.1:" + port);
		// the server threads are daemons: this thread keeps the JVM alive until it is killed
		Thread.currentThread().join();
	}

	/** The form fields of the query string and of the url-encoded body (UTF-8). */
	public static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), form);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		parseForm(new String(out.toByteArray(), "UTF-8"), form);
		return form;
	}

	/** Sends json as an HTTP 200 answer and closes the exchange. */
	public static void answer(HttpExchange exchange, String json) throws IOException {
		answer(exchange, "application/json", json);
	}

	/** Sends text of the given type as an HTTP 200 answer and closes the exchange. */
	public static void answer(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private void open() throws Exception {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
		mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "StandInServer-" + mPort);
				thread.setDaemon(true);
				return thread;
			}
		});
		mServer.setExecutor(mExecutor);
		mServer.createContext("/rsdk/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleRsdk(exchange);
			}
		});
		mServer.createContext("/efunpay/", new EfunPayStandIn());
		// HttpServer's dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				mServer.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	private void handleRsdk(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String json;
		try {
			Map<String, String> form = readForm(exchange);
			if ("/rsdk/login".equals(path)) {
				json = login(form);
			} else if ("/rsdk/order".equals(path)) {
				json = order(form);
			} else if ("/rsdk/notify".equals(path)) {
				json = notify(form);
			} else if ("/rsdk/identity".equals(path)) {
				json = identity(form);
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (Exception e) {
			json = fail("server error: " + e);
		}
		answer(exchange, json);
	}

	private synchronized String login(Map<String, String> form) throws Exception {
		if (!mPrivateKey.equals(form.get("private_key"))) {
			return fail("private_key error");
		}
		JSONObject param;
		try {
			param = new JSONObject(form.get("rsdk_param"));
		} catch (Exception e) {
			return fail("rsdk_param error");
		}
		String channelPid = param.optString("pid");
		if (channelPid.length() == 0) {
			return fail("pid is empty");
		}
		String sdkServerName = param.optString("sdk_server_name");
		String userKey = sdkServerName + "\n" + channelPid;
		String pid = mUsers.get(userKey);
		if (pid == null) {
			pid = String.valueOf(mNextPid++);
			mUsers.put(userKey, pid);
		}
		JSONObject data = new JSONObject();
		data.put("pid", pid);
		data.put("pid_prefix", sdkServerName + "_");
		data.put("user_type", param.optString("user_type"));
		data.put("third_userid", channelPid);
		data.put("custom_data", param.optString("custom_data"));
		return ok(data);
	}

	private synchronized String order(Map<String, String> form) throws Exception {
		JSONObject params = checked(form, "json_data");
		if (params == null) {
			return fail("token error");
		}
		String orderId = "RS" + mNextOrder++;
		mOrders.put(orderId, params);
		JSONObject data = new JSONObject();
		data.put("order_id", orderId);
		return ok(data);
	}

	private synchronized String notify(Map<String, String> form) throws Exception {
		JSONObject result = new JSONObject();
		JSONArray msg = new JSONArray();
		JSONObject params = checked(form, "data");
		if (params == null) {
			msg.put("token error");
		} else if (!mOrders.containsKey(params.optString("Order_Id"))) {
			msg.put("unknown order: " + params.optString("Order_Id"));
		}
		if (msg.length() == 0) {
			result.put("status", "success");
		} else {
			result.put("status", "fail");
			result.put("msg", msg);
		}
		return result.toString();
	}

	private String identity(Map<String, String> form) throws Exception {
		if (checked(form, "data") == null) {
			return fail("token error");
		}
		JSONObject result = new JSONObject();
		result.put("status", "ok");
		return result.toString();
	}

	/**
	 * Decodes the Base64 JSON in form field dataKey and checks form field token against it:
	 * md5hex(values in ascending key order + privateKey). Null when either is wrong.
	 */
	private JSONObject checked(Map<String, String> form, String dataKey) {
		try {
			String text = new String(Base64.getDecoder().decode(form.get(dataKey).trim()), "UTF-8");
			JSONObject params = new JSONObject(text);
			List<String> keys = new ArrayList<String>();
			Iterator<String> it = params.keys();
			while (it.hasNext()) {
				keys.add(it.next());
			}
			Collections.sort(keys);
			StringBuilder buffer = new StringBuilder();
			for (String key : keys) {
				buffer.append(params.optString(key));
			}
			if (md5(buffer.toString() + mPrivateKey).equals(form.get("token"))) {
				return params;
			}
		} catch (Exception e) {
			// not Base64 or not JSON: refused like a bad token
		}
		return null;
	}

	private static String ok(JSONObject data) throws Exception {
		JSONObject result = new JSONObject();
		result.put("status", "ok");
		result.put("data", data);
		return result.toString();
	}

	private static String fail(String msg) {
		try {
			JSONObject result = new JSONObject();
			result.put("status", "fail");
			result.put("msg", msg);
			return result.toString();
		} catch (Exception e) {
			return "{\"status\":\"fail\"}";
		}
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	private static void parseForm(String text, Map<String, String> form) throws IOException {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** The settings file from the working directory, else from the class path. */
	private static Properties settings() {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			File file = new File(SETTINGS_FILE);
			if (file.isFile()) {
				in = new FileInputStream(file);
			} else {
				in = StandInServer.class.getClassLoader().getResourceAsStream(SETTINGS_NAME);
			}
			if (in == null) {
				throw new IllegalStateException(SETTINGS_NAME + " not found");
			}
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SETTINGS_NAME, e);
		}
		return properties;
	}
}
