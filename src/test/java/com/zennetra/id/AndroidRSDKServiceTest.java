/*
 * Robolectric tests that play the game against the AndroidRSDKService that MainActivity creates,
 * checking each call by what it leaves behind: responses recorded by rec into got, lines logged
 * per tag (read with TestSupport.logs), toasts and alert dialogs. @Before starts the server and
 * sets the activity up anew, so init responses and activated_app events come before every test
 * body. Answers that arrive from background threads are waited for with await, and results that
 * must not come are checked after settle. Singletons and statics (EfunSDK.loginCode,
 * DebugWrapper's user type, GameAPI config) outlive a test, so tests that change them restore them
 * in finally.
 */
package com.zennetra.id;

import static com.zennetra.id.TestSupport.await;
import static com.zennetra.id.TestSupport.logs;
import static com.zennetra.id.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cyverex.androidrsdk.AndroidRSDKService;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;
import com.peltetra.framework.DebugWrapper;
import com.peltetra.framework.UserEfunidn;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKPush;
import com.peltetra.framework.java.RSDKUser;
import com.talnora.sdk.entrance.EfunSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on the service the launcher activity creates, through the GameAPI stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AndroidRSDKServiceTest {

	/**
	 * Kept so tests can check isFinishing and drive the rest of the lifecycle (pause, stop,
	 * destroy) on the same activity.
	 */
	private ActivityController<MainActivity> ctl;
	private AndroidRSDKService svc;
	/**
	 * Every response that reaches rec, in arrival order; login and userType2 read entries by
	 * index, so nothing else may answer through rec between those calls.
	 */
	private final List<String> got = new ArrayList<String>();
	/**
	 * Stores each response as the code, a space and the data's JSON text, or "null" for no data;
	 * e.g. a login answer reads "13 {"status":0,...}".
	 */
	private final ActionListener rec = (code, data) -> got.add(code + " " + data);

	@Before
	public void start() {
		TestSupport.startServer();
		// setup() runs create, start and resume, so the service's init work, including the 19
		// response MainActivity logs, is done before each test body.
		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		svc = ctl.get().service;
	}

	/**
	 * Counts lines of the tag that begin with start; used where an exact number matters, such as
	 * one completed_pay per confirmed purchase.
	 */
	private static int count(String tag, String start) {
		int n = 0;
		for (String line : logs(tag)) {
			n += line.startsWith(start) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Each later match replaces the earlier one, so this gives the newest matching line, or null
	 * when none matches.
	 */
	private static String last(String tag, String start) {
		String found = null;
		for (String line : logs(tag)) {
			found = line.startsWith(start) ? line : found;
		}
		return found;
	}

	/** Logs in with the plugin id and gives the next 13 response the game receives. */
	private JSONObject login(String id) throws Exception {
		// The size is taken before the call, so the answer sits at that index even when got
		// already holds earlier responses; substring(3) strips the "13 " prefix.
		int before = got.size();
		svc.login(new JSONObject().put("login_pluginid", id).put("zoneid", "1"), rec);
		assertTrue(await(() -> got.size() > before));
		assertTrue(got.get(before).startsWith("13 "));
		return new JSONObject(got.get(before).substring(3));
	}

	/**
	 * payId becomes the item's pay plugin id, the last constructor argument, and "" leaves it with
	 * none; the VIP level and third-pay fields are "" and the platform user id is "10001".
	 */
	private static StoreItem item(String payId) {
		return new StoreItem("gem60", "Gem Pack", 6f, "60", "IDR", "1", "role1", "Hero", "10", "",
				"10001", "", payId);
	}

	@Test
	public void setup() throws Exception {
		assertEquals(Arrays.asList("999999", "600004"), RSDKUser.getInstance().getPluginId());
		assertTrue(logs("MainActivity").contains("game receives 19 null"));
		// Settle first so analytics events that are posted late are counted too.
		settle();
		// the user and the social plugin both report init 0, yet one event per analytics plugin
		assertEquals(RSDKAnalytics.getInstance().getPluginId().size(),
				count("AnalyticsEfunidn", "eventId = activated_app"));
	}

	@Test
	public void login() throws Exception {
		JSONObject r = login("999999");
		assertEquals(0, r.getInt("status"));
		JSONObject d = r.getJSONObject("data");
		// pid is the user id RSDKUser holds for that plugin, and is all digits.
		assertEquals(RSDKUser.getInstance().getUserID("999999"), d.getString("pid"));
		assertTrue(d.getString("pid").matches("\\d+"));
		assertEquals("debug_", d.getString("prefix"));
		assertEquals("1", d.getString("usertype"));
		assertTrue(logs("RSDKChecker").contains("调用RSDK显示浮窗接口"));
		// No login_pluginid while two user plugins exist: no response, only a toast.
		svc.login(new JSONObject(), rec);
		assertEquals("multi login id,but no effective login plugin id", ShadowToast.getTextOfLatestToast());
		// A login code other than "1000" makes the 600004 login fail, answered with status 1 and
		// no data key; finally restores the static code for later tests.
		EfunSDK.loginCode = "1101";
		try {
			assertEquals("{\"status\":1}", login("600004").toString());
		} finally {
			EfunSDK.loginCode = "1000";
		}
	}

	@Test
	public void logout() throws Exception {
		login("999999");
		// The logout answer is checked in the GameAPI log, 9013 with null data, rather than
		// through rec.
		svc.logout(null, rec);
		assertTrue(await(() -> logs("GameAPI").contains("9013 null")));
		assertFalse(DebugWrapper.getInstance().isLogined());
	}

	@Test
	public void purchase() throws Exception {
		StoreItem gem = item("999999");
		svc.purchase(gem, rec);
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(1, count("IAPDebug", "payForProduct({"));
		assertTrue(last("IAPDebug", "payForProduct({").contains("Product_Id=gem60"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认支付", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// This is the button whose text is asserted above; completed_pay is awaited because the
		// order comes from the server's answer.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(await(() -> count("AnalyticsEfunidn", "eventId = completed_pay") == 1));
		// the server's order reaches the item and both order ids of completed_pay
		String answer = last("IAPDebug", "getPayOrderId onResponse:");
		// The order id is read from the JSON that begins at the first '{' of the logged server
		// answer, under data.order_id.
		String order = new JSONObject(answer.substring(answer.indexOf('{'))).getJSONObject("data").getString("order_id");
		assertEquals(order, gem.getOrder());
		String event = last("AnalyticsEfunidn", "events = ");
		// vip_level is 0 though the item's VIP level is ""; both order ids carry the one order the
		// server gave.
		assertTrue(event, event.contains("content_id=gem60") && event.contains("vip_level=0")
				&& event.contains("game_orderid=" + order) && event.contains("platform_orderid=" + order));
		// a cancelled pay: no completed_pay, no order, and the pay state is free again
		StoreItem second = item("999999");
		// Cleared so the await below waits for the second purchase's dialog and not the first one.
		ShadowAlertDialog.reset();
		svc.purchase(second, rec);
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// The positive button cancels this pay.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, count("AnalyticsEfunidn", "eventId = completed_pay"));
		assertEquals("", second.getOrder());
		// An empty pay plugin id only gets a toast, as a login without a plugin id does.
		svc.purchase(item(""), rec);
		assertEquals("multi payment id,but no effective payment plugin id", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameUserEvents() throws Exception {
		// Logged in through 600004 so the game-user calls reach UserEfunidn, whose static
		// _userInfo the asserts read.
		login("600004");
		svc.gameLoginCallback(new JSONObject("{\"pid\":\"10001\",\"gameid\":\"r1\",\"username\":\"Hero\","
				+ "\"userlv\":\"5\",\"zoneid\":\"1\",\"zonename\":\"S1\",\"isnew\":\"1\"}"));
		// isnew "1" adds completed_registration before completed_login, after setup's
		// activated_app.
		assertEquals(Arrays.asList("eventId = activated_app", "eventId = completed_registration",
				"eventId = completed_login"), eventIds());
		assertEquals("1", UserEfunidn._userInfo.logType);
		assertEquals("r1", UserEfunidn._userInfo.gameUserID);
		// A level-up switches logType to "2" and stores the new level; together with the
		// tutorial's end it logs user_update, then completed_tutorial.
		svc.getRayUserLvUp(new JSONObject("{\"gameid\":\"r1\",\"userlv\":\"6\"}"));
		assertEquals("2", UserEfunidn._userInfo.logType);
		assertEquals("6", UserEfunidn._userInfo.level);
		svc.getRayNoviceGuideEnd();
		List<String> ids = eventIds();
		// subList(3, ...) skips the three events already checked above.
		assertEquals(Arrays.asList("eventId = user_update", "eventId = completed_tutorial"),
				ids.subList(3, ids.size()));
	}

	private static List<String> eventIds() {
		List<String> ids = new ArrayList<String>();
		// Only eventId lines; the "events = " lines with the parameters are left out, so each
		// event counts once.
		for (String line : logs("AnalyticsEfunidn")) {
			if (line.startsWith("eventId")) {
				ids.add(line);
			}
		}
		return ids;
	}

	@Test
	public void socialShareAndPush() throws Exception {
		// getFriend and getMyInfo take no listener, so their answers (26 and 29) are seen only in
		// the GameAPI log.
		svc.getFriend(new JSONObject());
		svc.getMyInfo(new JSONObject());
		svc.inviteFriend(new JSONObject("{\"message\":\"join\"}"), rec);
		// Only the 999999 social plugin shares, so a single 23 response comes, echoing
		// callbackHandler 7.
		svc.postFeed(new JSONObject("{\"share_pluginid\":\"999999\",\"callbackHandler\":7}"), rec);
		RSDKPush.getInstance().startPush();
		// An empty tag list; exactly one 9502 line follows, from delTags, so startPush logs no
		// 9502 line.
		RSDKPush.getInstance().delTags(new ArrayList<String>());
		// Settle rather than await, since exact counts are asserted and a late extra answer must
		// show up.
		settle();
		// two social plugins answer each call
		assertEquals(2, count("GameAPI", "26 [{"));
		assertEquals(2, count("GameAPI", "29 {"));
		assertEquals(2, count("GameAPI", "9017 {\"code\":0"));
		assertTrue(logs("GameAPI").contains("23 {\"success\":1,\"callbackHandler\":7}"));
		assertEquals(Arrays.asList("9502 del tags success"), filter(logs("GameAPI"), "9502"));
	}

	/**
	 * Keeps lines beginning with start, in log order; unlike count it returns them, so comparing
	 * the list also checks their text.
	 */
	private static List<String> filter(List<String> lines, String start) {
		List<String> out = new ArrayList<String>();
		for (String line : lines) {
			if (line.startsWith(start)) {
				out.add(line);
			}
		}
		return out;
	}

	@Test
	public void exitAndAccountCalls() throws Exception {
		login("999999");
		// After login, onExit shows the service's own exit dialog instead of PlatformService's
		// default exit, so the activity keeps running.
		svc.onExit(null, rec);
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(ctl.get().isFinishing());
		svc.bindAccount(new JSONObject(), rec);
		svc.contactGM(new JSONObject(), rec);
		// customAction returns "" for type 1; types 2 and 20 are checked only through the RSDK
		// log.
		assertEquals("", svc.customAction(new JSONObject("{\"parms\":{\"type\":\"1\"}}"), rec));
		svc.customAction(new JSONObject("{\"parms\":{\"type\":\"2\"}}"), rec);
		svc.customAction(new JSONObject("{\"parms\":{\"type\":\"20\"}}"), rec);
		assertEquals("", svc.getPlatformCustomChannelId());
		// unsupported functions are not called; type 20 goes to both social plugins
		assertEquals(Arrays.asList("SocialDebug has no method fbGetFriendsNumber(String)",
				"SocialEfunFacebook has no method fbGetFriendsNumber(String)"), filter(logs("RSDK"), "Social"));
		// None of these calls left a UserDebug line in the RSDK log.
		assertEquals(0, filter(logs("RSDK"), "UserDebug").size());
		// onExitDown, unlike onExit here, finishes the activity at once.
		svc.onExitDown(null, rec);
		assertTrue(ctl.get().isFinishing());
	}

	@Test
	public void appCalls() throws Exception {
		// getPlatformPrefix gives the game config's platformprefix; the static config is reset to
		// "" in finally so later tests see none.
		GameAPI.setConfigData("platformprefix", "zen_");
		try {
			assertEquals("zen_", svc.getPlatformPrefix());
		} finally {
			GameAPI.setConfigData("platformprefix", "");
		}
		// forceUpdateApp opens updateUrl with an ACTION_VIEW intent, read back from the shadow
		// activity.
		svc.forceUpdateApp(new JSONObject("{\"updateUrl\":\"https://example.com/app.apk\"}"), rec);
		Intent it = shadowOf(ctl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals(Uri.parse("https://example.com/app.apk"), it.getData());
		svc.onActivityResult(3, 4, null);
		// Destroy adds no EfunSDK line beginning with "on" to the list below, yet RSDKUser's
		// plugin list is empty afterwards.
		ctl.pause().stop().destroy();
		assertEquals(Arrays.asList("onStart", "onResume", "onActivityResult 3 4", "onPause", "onStop"),
				filter(logs("EfunSDK"), "on"));
		assertTrue(RSDKUser.getInstance().getPluginId().isEmpty());
	}

	@Test
	public void missingPluginId() throws Exception {
		// nothing logged in yet: the user calls find no plugin, exit falls to the host's default
		svc.logout(null, rec);
		// isnew "0" gives no completed_registration; RSDKUser drops the game user info for lack of
		// a plugin id, but completed_login is still logged once.
		svc.gameLoginCallback(new JSONObject("{\"gameid\":\"r1\",\"isnew\":\"0\"}"));
		assertTrue(logs("RSDKUser").contains("setGameUserInfo: empty plugin id, ignored"));
		assertEquals(1, count("AnalyticsEfunidn", "eventId = completed_login"));
		// An unknown plugin id gets no response.
		svc.login(new JSONObject("{\"login_pluginid\":\"123\"}"), rec);
		svc.onExit(null, rec);
		// After settling, the GameAPI log holds only setup's 19 response: logout, the unknown
		// login and onExit sent the game nothing.
		settle();
		assertTrue(ctl.get().isFinishing());
		assertEquals(Arrays.asList("19 null"), logs("GameAPI"));
	}

	@Test
	public void userType2() throws Exception {
		login("999999");
		// mUserType is private, so reflection sets it; its value is kept and put back in finally
		// because DebugWrapper is one shared instance.
		Field type = DebugWrapper.class.getDeclaredField("mUserType");
		type.setAccessible(true);
		Object kept = type.get(DebugWrapper.getInstance());
		try {
			type.set(DebugWrapper.getInstance(), "2");
			// Each onActionResult call here sends one more login response: got[0] is the login
			// above, got[1] the one with type "2", got[2] the one with type "".
			UserWrapper.onActionResult(null, 2, "");
			assertTrue(logs("RSDK").contains("UserDebug has no method getFacebookUserID()"));
			// Type "2" makes the service ask UserDebug for getFacebookUserID, which it lacks, and
			// the game receives usertype "2".
			assertEquals("2", new JSONObject(got.get(1).substring(3)).getJSONObject("data").getString("usertype"));
			type.set(DebugWrapper.getInstance(), "");
			UserWrapper.onActionResult(null, 2, "");
			// An empty type reaches the game as usertype "4".
			assertEquals("4", new JSONObject(got.get(2).substring(3)).getJSONObject("data").getString("usertype"));
		} finally {
			type.set(DebugWrapper.getInstance(), kept);
		}
	}
}
