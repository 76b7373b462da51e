/*
 * Drives the wrapper-level HTTP calls (login token, order id, payment notify and identity auth)
 * against the local server started by TestSupport, with the plugin system initialised under KEY.
 * Every request reports through the one shared listener, which writes the answer or "error" into
 * answer. await blocks until that field is set, then returns it and clears it, so each helper may
 * run only after the previous answer has been taken. serverProtocol checks the accepted flow.
 * badTokenRefused swaps the developer private key so the server refuses every call, and restores
 * it in finally because the developer info outlives the test.
 */
package com.peltetra.Util;

import static org.junit.Assert.*;

import android.app.Activity;

import com.peltetra.framework.*;
import com.peltetra.framework.java.RSDK;
import com.zennetra.id.TestSupport;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrapperUtilTest {

	private static final String KEY = "zennetra-private-key-0001";
	private Activity activity;
	private String answer;

	/**
	 * Both callbacks write to answer; onError stores the literal "error", which no assertion here
	 * expects, so a transport failure shows up as a mismatch rather than a hang.
	 */
	private final SdkHttpListener listener = new SdkHttpListener() {
		public void onResponse(String s) {
			answer = s;
		}

		public void onError() {
			answer = "error";
		}
	};

	@Before
	public void init() {
		TestSupport.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RSDK.getInstance().initPluginSystem(activity, "appKey", "appSecret", KEY, null);
	}

	/**
	 * Polls through TestSupport.await until a callback has filled answer, failing the test if it
	 * never does; clearing the field afterwards lets the next helper wait for its own answer
	 * instead of reading the old one.
	 */
	private String await() throws Exception {
		assertTrue(TestSupport.await(() -> answer != null));
		String a = answer;
		answer = null;
		return a;
	}

	/**
	 * Custom data is set before the request is built, so the server's reply echoes "cd"; pid is
	 * the only argument the tests vary.
	 */
	private String login(String pid) throws Exception {
		UserWrapper.setCustomData("cd");
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("server_url", "");
		p.put("rsdk_param", UserWrapper.formatLoginRequestData("debug", "t", "", pid, "n", "1",
				"", "0", "", "", "", "", "").toString());
		UserWrapper.getAccessToken(activity, p, listener);
		return await();
	}

	private String order() throws Exception {
		Hashtable<String, String> p = IAPWrapper.formatPayRequestData("6.00", "r1", "s1", "u1",
				"p1", "宝石", "60", "1", "1", "");
		// The order URL comes from the SDK parameters of the "debug" channel, the same channel the
		// login uses.
		p.put("r_order_url", Wrapper.getSDKParm_r_order_url("debug"));
		IAPWrapper.getPayOrderId(activity, p, listener);
		return await();
	}

	private String notify(String orderId) throws Exception {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("Order_Id", orderId);
		p.put("Product_Name", "宝石");
		p.put("server_url", Wrapper.getSDKParm_r_nofify_url("debug"));
		IAPWrapper.sendPaymentToServer(activity, p, false, listener);
		return await();
	}

	private String identity() throws Exception {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("id_card", "110101");
		p.put("identityAuth_url", "http://127.0.0.1:28080/rsdk/identity");
		WrapperUtil.identityAuth(activity, p, listener);
		return await();
	}

	@Test
	public void serverProtocol() throws Exception {
		LoginCallbackDataInfo info = UserWrapper.handlerLoginDataFromServer(login("p9"), null);
		assertEquals("debug_", info.pid_prefix);
		assertEquals("1", info.user_type);
		assertEquals("cd", info.custom_data);
		// A second login with the same pid must map to the same server pid, so the account is kept
		// across logins.
		assertEquals(info.pid, UserWrapper.handlerLoginDataFromServer(login("p9"), null).pid);
		// order data and token made by the JNI library, accepted by the server
		String orderId = IAPWrapper.handlerGetOrderIdDataFromServer(order()).orderId;
		assertTrue(orderId.startsWith("RS"));
		assertEquals("{\"status\":\"success\"}", notify(orderId));
		// An order id the server never issued is refused with status fail and the reason as the
		// first element of msg.
		JSONObject fail = new JSONObject(notify("RS0"));
		assertEquals("fail", fail.getString("status"));
		assertEquals("unknown order: RS0", fail.getJSONArray("msg").getString(0));
		assertEquals("ok", new JSONObject(identity()).getString("status"));
	}

	@Test
	public void badTokenRefused() throws Exception {
		// Changing only the private key makes every signed request fail: login and order parsing
		// return null, notify reports token error, and identity answers fail.
		Wrapper.getDeveloperInfo().put("private_key", "other-key");
		try {
			assertNull(UserWrapper.handlerLoginDataFromServer(login("p9"), null));
			assertNull(IAPWrapper.handlerGetOrderIdDataFromServer(order()));
			assertEquals("token error", new JSONObject(notify("RS1001")).getJSONArray("msg").get(0));
			assertEquals("fail", new JSONObject(identity()).getString("status"));
		} finally {
			Wrapper.getDeveloperInfo().put("private_key", KEY);
		}
	}
}
