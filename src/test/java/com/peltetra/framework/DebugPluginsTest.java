/*
 * Exercises the debug plugin family, with plugin id ID, through the RSDK user, IAP, share, social
 * and push singletons in a Robolectric activity, while the local test server answers login, order
 * and notify calls. One lambda listener is installed on all five singletons in init and appends
 * "code message" to results. next waits for the oldest entry and removes it, and code keeps only
 * the part before the first space, so tests read callbacks strictly in arrival order. init also
 * resets the pay state and the debug login flag, and clears results after TestSupport.settle,
 * because the singletons keep state from earlier tests.
 */
package com.peltetra.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltetra.framework.java.*;
import com.zennetra.id.TestSupport;

import java.lang.reflect.Proxy;
import java.util.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugPluginsTest {

	private static final String ID = "999999", KEY = "zennetra-private-key-0001";
	private final List<String> results = new ArrayList<String>();
	private Activity activity;

	@Before
	public void init() throws Exception {
		TestSupport.startServer();
		RSDKListener listener = (c, m) -> results.add(c + " " + m);
		RSDKUser.getInstance().setListener(listener);
		RSDKIAP.getInstance().setListener(listener);
		RSDKShare.getInstance().setListener(listener);
		RSDKSocial.getInstance().setListener(listener);
		RSDKPush.getInstance().setListener(listener);
		// The singletons outlive each test, so pay state and the login flag are reset before the
		// plugin system is built again.
		RSDKIAP.getInstance().resetPayState();
		DebugWrapper.getInstance().setLogined(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RSDK.getInstance().initPluginSystem(activity, "appKey", "appSecret", KEY, null);
		// Settling first lets any callbacks queued by initialisation arrive, so clearing results
		// afterwards leaves only what the test itself triggers.
		TestSupport.settle();
		results.clear();
	}

	private String next() throws Exception {
		assertTrue(TestSupport.await(() -> !results.isEmpty()));
		return results.remove(0);
	}

	private String code() throws Exception {
		String r = next();
		// Relies on every entry containing a space, which holds because the listener always writes
		// the code, a space, then the message.
		return r.substring(0, r.indexOf(' '));
	}

	@Test
	public void userDebug() throws Exception {
		RSDKUser u = RSDKUser.getInstance();
		// Before login neither call produces a callback, only the not-logged-in toast checked
		// below.
		u.callFunction(ID, "antiAddictionQuery");
		u.callFunction(ID, "accountSwitch");
		TestSupport.settle();
		assertEquals("[]", results.toString());
		assertEquals("您还未登录，请先登录！", ShadowToast.getTextOfLatestToast());
		u.login(ID, "s1", "");
		String login = next();
		assertTrue(login.startsWith("2 "));
		// Code 2 carries the login info JSON after the two-character prefix "2 ".
		JSONObject info = new JSONObject(login.substring(2));
		assertEquals("debug_", info.getString("pid_prefix"));
		assertEquals(info.getString("pid"), u.getUserID(ID));
		assertEquals("s1", UserWrapper.getLoginServerId());
		u.callFunction(ID, "antiAddictionQuery");
		// Once logged in, the anti-addiction query answers with code 36; only the code is checked.
		assertEquals("36", code());
		u.callFunction(ID, "accountSwitch");
		assertEquals("15 ACCOUNTSWITCH_SUCCESS", next());
		assertFalse(DebugWrapper.getInstance().isLogined());
		// the debug account is kept: the server gives it the same pid again
		u.login(ID, "s1", "");
		assertEquals(info.getString("pid"), new JSONObject(next().substring(2)).getString("pid"));
		u.callFunction(ID, "logout");
		assertEquals("7", code());
		u.callFunction(ID, "exit");
		// Exit first shows a confirmation dialog, and only its positive button produces code 12.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("12", code());
	}

	/**
	 * The pay dialog is expected to show price times count: 6 × 3 gives the 18.00 asserted in
	 * iapDebug.
	 */
	private Map<String, String> product() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("Product_Id", "gem");
		p.put("Product_Name", "宝石");
		p.put("Product_Price", "6");
		p.put("Product_Count", "3");
		p.put("Role_Id", "r1");
		p.put("Role_Name", "hero");
		p.put("Server_Id", "s1");
		return p;
	}

	private AlertDialog payDialog() throws Exception {
		RSDKIAP.getInstance().payForProduct(ID, product());
		// Paying shows its dialog asynchronously; waiting for the pay title keeps a stale dialog
		// from an earlier step from being taken for it.
		assertTrue(TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支付".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void iapDebug() throws Exception {
		ShadowAlertDialog.reset();
		AlertDialog dialog = payDialog();
		List<String> texts = new ArrayList<String>();
		// The first three children of the dialog view are the name, id and total price lines.
		ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
		for (int i = 0; i < 3; i++) {
			texts.add(((TextView) layout.getChildAt(i)).getText().toString());
		}
		assertEquals("[商品名称：宝石, 商品Id：gem, 商品价格：18.00]", texts.toString());
		// In this dialog the negative button completes the pay, giving code 0 with the game order
		// id, and paying has logged the debug plugin in; the positive button cancels with code 2.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		String order = RSDKIAP.getInstance().callStringFunction(ID, "getOrderId");
		assertEquals("0 {\"game_order_id\":\"" + order + "\"}", next());
		assertTrue(DebugWrapper.getInstance().isLogined());
		assertTrue(order.startsWith("RS"));
		ShadowAlertDialog.reset();
		payDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("2 支付取消", next());
	}

	@Test
	public void refusals() throws Exception {
		// a bad token: the server refuses the notify (failure dialog, then 1) and the login (5)
		ShadowAlertDialog.reset();
		AlertDialog dialog = payDialog();
		// The key is swapped only after the dialog is up, so the notify and the later login are
		// signed with it; finally restores it because developer info is shared across tests.
		Wrapper.getDeveloperInfo().put("private_key", "other-key");
		try {
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertTrue(TestSupport.await(() -> "发货失败".equals(
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
			RSDKUser.getInstance().login(ID, "", "");
			assertEquals("5 login fail", next());
		} finally {
			Wrapper.getDeveloperInfo().put("private_key", KEY);
		}
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.endsWith("token error\n"));
		// Until the failure dialog is confirmed, no pay callback has been delivered; confirming it
		// gives code 1.
		assertTrue(results.isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("1 支付失败", next());
		// a missing field
		Map<String, String> p = product();
		// A missing required field fails the pay at once with code 4.
		p.remove("Role_Name");
		RSDKIAP.getInstance().payForProduct(ID, p);
		assertEquals("4 something is null", next());
		// no network: 3 for a pay, 1 for a share, before any login
		ConnectivityManager conn = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conn.getActiveNetworkInfo();
		ShadowConnectivityManager cm = shadowOf(conn);
		// Clearing the active network makes the network check fail; the original NetworkInfo is
		// restored in finally so later tests have a network.
		cm.setActiveNetworkInfo(null);
		try {
			DebugWrapper.getInstance().setLogined(false);
			RSDKIAP.getInstance().payForProduct(ID, product());
			assertEquals("3 Network not available!", next());
			RSDKShare.getInstance().share(ID, Collections.singletonMap("data", "{}"));
			assertEquals("1 Network error!", next());
			// Neither refused call logs the plugin in.
			assertFalse(DebugWrapper.getInstance().isLogined());
		} finally {
			cm.setActiveNetworkInfo(network);
		}
	}

	@Test
	public void pushShareSocial() throws Exception {
		RSDKPush.getInstance().startPush();
		assertEquals("1 12345", next());
		RSDKShare.getInstance().share(ID, Collections.singletonMap("data", "{\"callbackHandler\":\"h\"}"));
		// Share echoes the callbackHandler from the data JSON, written unquoted as h.
		assertEquals("23 {\"success\":1,\"callbackHandler\":h}", next());
		RSDKSocial s = RSDKSocial.getInstance();
		s.inviteFriend(ID, Collections.singletonMap("to", "1"));
		assertEquals("24 {\"code\":0,\"data\":{\"result\":\"0\",\"uid\":[]}}", next());
		s.callFunction(ID, "getFriendsInfo", new RSDKParam(""));
		// substring(3) drops the two-digit code and its space before parsing.
		assertEquals(4, new org.json.JSONArray(next().substring(3)).length());
		s.callFunction(ID, "getMyInfo", new RSDKParam(""));
		assertEquals("Test Demo", new JSONObject(next().substring(3)).getString("name"));
	}

	@Test
	public void lifecycle() {
		List<String> calls = new ArrayList<String>();
		// The proxy records each interface call with its arguments; methods declared on Object are
		// answered directly (equals by identity, hashCode 0, toString "rec") so that storing or
		// printing the proxy never adds to calls.
		PluginWrapper.setActivityCallback((IActivityCallback) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IActivityCallback.class },
				(p, m, a) -> {
					if (m.getDeclaringClass() == Object.class) {
						return a != null ? p == a[0] : m.getName().equals("hashCode") ? (Object) 0 : "rec";
					}
					calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
					return null;
				}));
		Intent intent = new Intent("x");
		PluginWrapper.onStart();
		PluginWrapper.onRestart();
		PluginWrapper.onResume();
		PluginWrapper.onPause();
		PluginWrapper.onStop();
		PluginWrapper.onNewIntent(intent);
		PluginWrapper.onActivityResult(1, 2, intent);
		PluginWrapper.onWindowFocusChanged(true);
		PluginWrapper.onDestroy();
		// Each PluginWrapper lifecycle method reaches the registered callback exactly once, in the
		// same order and with its arguments.
		assertEquals("[onStart, onRestart, onResume, onPause, onStop, onNewIntent[" + intent
				+ "], onActivityResult[1, 2, " + intent + "], onWindowFocusChanged[true], onDestroy]",
				calls.toString());
	}
}
