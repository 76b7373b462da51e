/*
 * Drives RSDKPlatform over both plugin families, the debug plugins and the Efunidn plugins, with
 * the local server started in setUp. Every listener is a proxy from rec that appends
 * "method:arg:..." to the static calls list and keeps the last argument array in lastArgs, so
 * tests compare whole callback sequences. setUp initialises the platform, advances the Robolectric
 * clock until ControlTime stops blocking, and clears calls and logs. Login and pay are preceded by
 * tick because ControlTime refuses one that follows the previous too closely. err checks a
 * parameter error against both the last RSDKChecker log line and the latest toast.
 */
package com.peltetra.framework.controller.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltetra.framework.DebugWrapper;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserEfunidn;
import com.peltetra.framework.controller.*;
import com.peltetra.framework.controller.info.*;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKUser;
import com.talnora.sdk.entrance.EfunSDK;
import com.zennetra.id.TestSupport;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** RSDKPlatform on the shipped settings: both plugin families, the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RSDKPlatformTest {
	static final String KEY = "zennetra-private-key-0001", NOINIT = "please call init first!";
	/**
	 * Static because the proxies made by the static rec write to it; setUp clears it so each test
	 * starts empty.
	 */
	static final List<String> calls = new ArrayList<String>();
	static Object[] lastArgs;
	final RSDKPlatform p = RSDKPlatform.getInstance();
	Activity act;

	/** A listener of any of the interfaces, writing "method:arg:arg" to calls. */
	@SuppressWarnings("unchecked")
	static <T> T rec(Class<T> c) {
		return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (o, m, a) -> {
			String s = m.getName();
			// lastArgs lets a test inspect a callback's argument object, as loginWithChooser does
			// with UserInfo.
			lastArgs = a;
			for (int i = 0; a != null && i < a.length; i++) s += ":" + a[i];
			calls.add(s);
			return null;
		});
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		p.init(act, "k", "s", KEY, rec(InitListener.class));
		TestSupport.settle();
		// the fake clock restarts each test: move past the last call let through
		while (ControlTime.getInstance().getCurrentState()) tick();
		calls.clear();
		ShadowLog.clear();
	}

	/**
	 * Waits until some recorded call starts with the prefix, so tests can ignore the rest of a
	 * long argument.
	 */
	static boolean has(String s) throws Exception {
		return TestSupport.await(() -> calls.stream().anyMatch(c -> c.startsWith(s)));
	}

	static void tick() {
		// Two seconds of clock time is what setUp's loop and the login and pay calls rely on to
		// clear ControlTime's frequency check.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void err(String msg) {
		List<String> l = TestSupport.logs("RSDKChecker");
		// The same message must be both the newest RSDKChecker log line and the latest toast.
		assertEquals(msg, l.get(l.size() - 1));
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
	}

	static ProductInfo product() {
		ProductInfo i = new ProductInfo();
		i.setProductId("gem100");
		i.setProductName("100 Gems");
		i.setPrice("10");
		i.setCoinNum("100");
		i.setZoneId("1");
		i.setGameUserId("role-1");
		i.setRoleUserName("Hero");
		return i;
	}

	static ShareInfo shareInfo() {
		ShareInfo s = new ShareInfo();
		s.setCallback(7);
		s.setCaption("c");
		s.setDescription("d");
		s.setLink("http://l");
		s.setPictureUrl("http://p");
		return s;
	}

	static AnalyticsInfo analytics() {
		AnalyticsInfo a = new AnalyticsInfo();
		a.setGameUserID("u1");
		a.setGameUserName("Hero");
		a.setZoneID("7");
		a.setZoneName("Z7");
		a.setRegistTimestamp("100");
		a.setStep("3");
		a.setOrderID("o1");
		a.setPrice("10");
		a.setCoinNum("100");
		return a;
	}

	void login(int item) throws Exception {
		tick();
		p.login("cd", rec(LoginListener.class));
		// The login shows a chooser of plugin families: item 0 leads to the debug plugin and item
		// 1 to the one driven by EfunSDK.
		shadowOf(dialog()).clickOnItem(item);
		assertTrue(has("onLoginSuccess"));
	}

	/** Init without network: the dialog, onInitFail, and init counts as not done. */
	NetworkInfo initOffline() {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		p.init(act, "k", "s", KEY, rec(InitListener.class));
		// Only the init call runs without a network; the failure dialog it shows stays open for
		// the caller to confirm.
		shadowOf(cm).setActiveNetworkInfo(ni);
		return ni;
	}

	@Test
	public void init() throws Exception {
		initOffline();
		// Confirming the no-network dialog delivers onInitFail; a second init with a network then
		// succeeds and logs the activated_app analytics event.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(has("onInitFail:network fail"));
		p.init(act, "k", "s", KEY, rec(InitListener.class));
		TestSupport.settle();
		assertEquals(Arrays.asList("onInitFail:network fail", "onInitSuccess:UserPlugin InitSuccess"), calls);
		assertTrue(TestSupport.logs("AnalyticsEfunidn").contains("eventId = activated_app"));
	}

	@Test
	public void loginWithChooser() throws Exception {
		login(0);
		String pid = DebugWrapper.getInstance().getUserID();
		// The token is the MD5 of the pid as 32 lowercase hex digits; %032x pads with zeros so a
		// digest starting with zero bytes keeps its length.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(pid.getBytes("UTF-8"))));
		UserInfo u = (UserInfo) lastArgs[0];
		assertEquals(Arrays.asList("debug_" + pid, pid, "cd", md5), Arrays.asList(u.getUserId(), u.getPid(), u.getCustomData(), u.getToken()));
	}

	@Test
	public void loginResultCodes() throws Exception {
		EfunSDK.loginCode = "1101";
		try {
			tick();
			p.login("", rec(LoginListener.class));
			shadowOf(dialog()).clickOnItem(1);
			assertTrue(has("onLoginCancel:login cancel"));
		} finally {
			EfunSDK.loginCode = "1000";
		}
		p.bindAccount(rec(BindAccountListener.class));
		// Each entry is the code fed to the user singleton followed by the expected listener call;
		// code 2 reports DATA FORM ERROR instead of m, and code 40 passes the code on as well.
		for (String c : new String[] { "1:onInitFail:UserPlugin InitFail", "2:onLoginFail:DATA FORM ERROR",
				"5:onLoginFail:m", "7:onAccountSwitchSuccess:m", "8:onAccountSwitchFail:m", "16:onAccountSwitchFail:m",
				"22:onBindSuccess:m", "32:onBindFail:m", "34:onBindcancel", "35:onAntiAddictionQueryNoCertification:m",
				"37:onAntiAddictionQueryNoAdult:m", "40:onCustomFunctionCallbak:40:m" }) {
			calls.clear();
			RSDKUser.getInstance().onCallBack(Integer.parseInt(c.substring(0, c.indexOf(':'))), "m");
			assertEquals(Arrays.asList(c.substring(c.indexOf(':') + 1)), calls);
		}
	}

	@Test
	public void payWithChooser() throws Exception {
		// The negative button then completes the pay and the positive button cancels it.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			tick();
			p.pay(product(), rec(PayListener.class));
			AlertDialog chooser = dialog();
			shadowOf(chooser).clickOnItem(0);
			assertTrue(TestSupport.await(() -> dialog() != chooser));
			int n = calls.size();
			dialog().getButton(button).performClick();
			assertTrue(TestSupport.await(() -> calls.size() > n));
		}
		// Code 3 from the IAP singleton reaches onPayFail with the message pay cancel, not m.
		RSDKIAP.getInstance().onCallBack(3, "m");
		assertEquals(Arrays.asList("onPaySuccess:pay success", "onPayCancel:pay cancel", "onPayFail:pay cancel"), calls);
		// The map given to the debug IAP plugin carries values ProductInfo never set, such as
		// count 1, currency CNY and type gold.
		String map = TestSupport.logs("IAPDebug").stream().filter(l -> l.startsWith("payForProduct(")).findFirst().get();
		for (String kv : "Product_Count=1 Product_Type=gold Currency_Type=CNY Role_Level=1 Role_Vip_Level=0 Product_Price=10".split(" "))
			assertTrue(map, map.contains(kv));
	}

	@Test
	public void shareWithChooser() throws Exception {
		p.share(shareInfo(), rec(ShareListener.class));
		shadowOf(dialog()).clickOnItem(0);
		assertTrue(has("onShareSuccess:{\"success\":1,\"callbackHandler\":7}"));
	}

	@Test
	public void socialOfLoggedInFamily() throws Exception {
		login(0);
		p.invite("hi", rec(InviteListener.class));
		p.getMyInfo(rec(GetMyInfoListener.class));
		p.getFriendsInfo(rec(GetFriendsInfoListener.class));
		// The debug family answers the social calls with its own token; after the current login
		// plugin is switched to 600004, the Efunidn family answers with its token.
		assertTrue(has("onInviteSuccess:{\"code\":0") && has("onGetFriendsInfoSuccess:[{\"name\":\"test\""));
		assertTrue(has("onGetMyInfoSuccess:") && calls.toString().contains("YOUR_ACCESS_TOKEN"));
		p.setCurrentLoginPluginId("600004");
		calls.clear();
		p.getMyInfo(rec(GetMyInfoListener.class));
		assertTrue(has("onGetMyInfoSuccess:") && calls.toString().contains("STANDIN_ACCESS_TOKEN"));
	}

	@Test
	public void userCallsOnLoginPlugin() throws Exception {
		login(0);
		calls.clear();
		p.antiAddictionQuery();
		p.bindAccount(rec(BindAccountListener.class));
		p.accountSwitch();
		assertTrue(has("onAccountSwitchSuccess"));
		// The bind failure is expected before the anti-addiction answer although it was called
		// later, so the anti-addiction answer is not delivered synchronously.
		assertEquals(Arrays.asList("onBindFail:plugin unsupport bindaccount", "onAntiAddictionQueryAdult:",
				"onAccountSwitchSuccess:ACCOUNTSWITCH_SUCCESS"), calls);
		p.showToolBar(1);
		// On this plugin the tool bar calls only log and toast.
		err("调用RSDK显示浮窗接口");
		p.hideToolBar();
		err("调用RSDK隐藏浮窗接口");
		assertEquals("", p.getCurrencyInfo(act));
		assertEquals("2001", p.getSubAppId());
		// With a login plugin set, exit shows its dialog; with none, onGameExit is called
		// directly.
		p.exit(rec(ExitListener.class));
		assertEquals("退出", shadowOf(dialog()).getTitle());
		p.setCurrentLoginPluginId(null);
		p.exit(rec(ExitListener.class));
		assertEquals("onGameExit", calls.get(calls.size() - 1));
	}

	@Test
	public void gameUserInfoAndCustomerService() throws Exception {
		// UserEfunidn._userInfo is static, so it is saved and restored around the test.
		com.peltetra.framework.GameUserInfo old = UserEfunidn._userInfo;
		try {
			p.setCurrentLoginPluginId("600004");
			UserEfunidn._userInfo = null;
			GameUserInfo g = new GameUserInfo();
			g.setGameUserId("r1");
			g.setGameUserName("Hero");
			g.setZoneID("7");
			g.setLevel(5);
			g.setCreateTime("123");
			// Without a zone name the info is not passed on; once the zone name is set it is, and
			// createTime moves into extData as JSON.
			p.setGameUserInfo(g);
			assertNull(UserEfunidn._userInfo);
			g.setZoneName("Z7");
			p.setGameUserInfo(g);
			com.peltetra.framework.GameUserInfo u = UserEfunidn._userInfo;
			assertEquals("r1 Hero 7 Z7 5 {\"createTime\":\"123\"}", u.gameUserID + " " + u.gameUserName + " "
					+ u.zoneID + " " + u.zoneName + " " + u.level + " " + u.extData);
		} finally {
			UserEfunidn._userInfo = old;
		}
		// Customer service first rejects null info, then missing required fields, and with valid
		// data logs that no login has happened.
		p.showCustomerService(null);
		err("显示客服失败，参数错误：CustomerServiceInfo不能为null");
		CustomerServiceInfo cs = new CustomerServiceInfo();
		cs.setGameUserId("r1");
		cs.setGameUserName("Hero");
		p.showCustomerService(cs);
		err("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
		cs.setZoneId("7");
		p.showCustomerService(cs);
		List<String> l = TestSupport.logs("RSDKPlatform");
		assertEquals("you haven't login yet", l.get(l.size() - 1));
	}

	@Test
	public void analyticsEvents() {
		AnalyticsInfo a = analytics();
		p.loginAnalytics(a);
		p.registAnalytics(a);
		p.updateAnalytics(a);
		p.onlineAnalytics(a);
		p.tutorialAnalytics(a);
		p.tutorialStepAnalytics(a);
		p.payAnalytics(a);
		List<String> l = TestSupport.logs("AnalyticsEfunidn");
		Map<String, String> ev = new LinkedHashMap<String, String>();
		// Maps each eventId line to the next log line, which holds that event's parameters.
		for (int i = 0; i < l.size(); i++)
			if (l.get(i).startsWith("eventId = ")) ev.put(l.get(i).substring(10), l.get(i + 1));
		assertEquals("[completed_login, completed_registration, user_update, heartbeat, completed_tutorial, tutorial_step, completed_pay]",
				ev.keySet().toString());
		for (String c : new String[] { "completed_login level=0", "completed_registration vip_level=0", "user_update timestamp=100",
				"heartbeat server_id=7", "completed_tutorial game_user_id=u1", "tutorial_step step=3", "completed_pay level=1",
				"completed_pay currency=CNY", "completed_pay num_transactions=1", "completed_pay content_type=gold",
				"completed_pay game_orderid=o1" }) {
			String[] e = c.split(" ");
			// The regex requires the key=value to be preceded by { or a space and followed by , or
			// }, so level=1 cannot match level=10.
			assertTrue(c, ev.get(e[0]).matches(".*[{ ]" + e[1] + "[,}].*"));
		}
	}

	@Test
	public void push() {
		p.startPush(rec(PushListener.class));
		// startPush answers at once with onPushInitSuccess:12345; the other push calls only log.
		assertEquals(Arrays.asList("onPushInitSuccess:12345"), calls);
		ArrayList<String> t = new ArrayList<String>(Arrays.asList("t"));
		p.closePush();
		p.setAlias("a");
		p.delAlias("a");
		p.setTags(t);
		p.delTags(t);
		assertEquals(Arrays.asList("startPush() invoked!", "closePush() invoked!", "setAlias(a) invoked!",
				"delAlias(a) invoked!", "setTags([t]) invoked!", "push delTags invoked [t]"), TestSupport.logs("PushDebug"));
	}

	@Test
	public void callFunctionWithJsonParam() throws Exception {
		// Pinning all three families to the debug id routes callFunction by family name to the
		// debug plugins.
		p.setCurrentLoginPluginId("999999");
		p.setCurrentPayPluginId("999999");
		p.setCurrentSharePluginId("999999");
		tick();
		p.pay(new ProductInfo(), rec(PayListener.class));
		p.share(null, rec(ShareListener.class));
		p.callFunction("iap", "payForProduct", "{\"Product_Id\":\"p1\"}");
		p.callFunction("share", "share", "{\"data\":\"{\\\"callbackHandler\\\":5}\"}");
		assertTrue(p.callStringFunction("social", "getFriends", "{\"n\":\"1\"}").contains("name=a0"));
		// A user plugin with no Map overload of the method returns an empty string and logs the
		// missing method.
		assertEquals("", p.callStringFunction("user", "getUserID", "{\"n\":\"1\"}"));
		assertTrue(TestSupport.logs("RSDK").contains("UserDebug has no method getUserID(Map)"));
		// The share callback carries handler 5, the value from the JSON passed to callFunction.
		assertTrue(has("onPayFail:pay cancel") && has("onShareSuccess:{\"success\":1,\"callbackHandler\":5}"));
	}

	@Test
	public void lifecycleAndDestroy() {
		p.onStart();
		p.onResume();
		p.onPause();
		p.onStop();
		p.onRestart();
		p.onNewIntent(new Intent());
		p.onWindowFocusChanged(true);
		p.onActivityResult(1, 2, null);
		// Only resume and stop log under Efunidn; the other lifecycle calls add no such line.
		assertEquals(Arrays.asList("onResume", "onStop"), TestSupport.logs("Efunidn"));
		// onDestory leaves the user and IAP singletons with empty plugin ids.
		p.onDestory();
		assertTrue(RSDKUser.getInstance().getPluginId().isEmpty() && RSDKIAP.getInstance().getPluginId().isEmpty());
	}

	@Test
	public void initChecks() throws Exception {
		InitListener l = rec(InitListener.class);
		try {
			// A null activity or listener throws NullPointerException, and a context that is not
			// an Activity throws with a cast message.
			p.init(null, "k", "s", KEY, l);
			fail();
		} catch (NullPointerException e) {
		}
		try {
			p.init(act, "k", "s", KEY, null);
			fail();
		} catch (NullPointerException e) {
		}
		try {
			p.init(act.getApplicationContext(), "k", "s", KEY, l);
			fail();
		} catch (RuntimeException e) {
			assertEquals("context cannot be cast to Activity", e.getMessage());
		}
		// as in a game where no init has succeeded before: init's own context shows the checks
		PluginWrapper.init(null);
		p.init(act, "", "s", KEY, l);
		err("初始化失败，参数错误：appKey不能为null或空字符串");
		p.init(act, "k", null, KEY, l);
		err("初始化失败，参数错误：appSecret不能为null或空字符串");
		p.init(act, "k", "s", "", l);
		err("初始化失败，参数错误：privateKey不能为null或空字符串");
		TestSupport.settle();
		// Failed argument checks never reach the listener.
		assertTrue(calls.isEmpty());
	}

	@Test
	public void callsBeforeInitAreRefused() throws Exception {
		// Init has failed for lack of a network, so each call with a listener reports NOINIT to
		// it, and the other calls only log it.
		initOffline();
		tick();
		p.login("", rec(LoginListener.class));
		tick();
		p.pay(product(), rec(PayListener.class));
		p.share(shareInfo(), rec(ShareListener.class));
		p.invite("", rec(InviteListener.class));
		p.bindAccount(rec(BindAccountListener.class));
		p.getMyInfo(rec(GetMyInfoListener.class));
		p.getFriendsInfo(rec(GetFriendsInfoListener.class));
		p.startPush(rec(PushListener.class));
		String[] m = { "onLoginFail", "onPayFail", "onShareFail", "onInviteFail", "onBindFail", "onGetMyInfoFail",
				"onGetFriendsInfoFail", "onPushInitFail" };
		for (int i = 0; i < m.length; i++) m[i] += ":" + NOINIT;
		assertEquals(Arrays.asList(m), calls);
		p.closePush();
		p.setAlias("a");
		p.delAlias("a");
		p.setTags(null);
		p.delTags(null);
		p.exit(rec(ExitListener.class));
		p.setGameUserInfo(null);
		p.showCustomerService(null);
		assertEquals("", p.getCurrencyInfo(act));
		// Eight calls that report to listeners plus nine calls with no callback each log NOINIT
		// once, giving 17.
		assertEquals(17, Collections.frequency(TestSupport.logs("RSDKPlatform"), NOINIT));
		assertTrue(TestSupport.logs("PushDebug").isEmpty() && calls.size() == m.length);
	}

	@Test
	public void loginAndPayTooFrequent() {
		tick();
		p.login("", rec(LoginListener.class));
		AlertDialog chooser = dialog();
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		p.login("", rec(LoginListener.class));
		p.pay(product(), rec(PayListener.class));
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		p.login("", rec(LoginListener.class));
		// The login and the pay 500 ms later are both refused; after another 600 ms the login goes
		// through and shows a new chooser.
		assertEquals(Arrays.asList("onLoginFail:操作太频繁,稍后再试", "onPayFail:操作太频繁，请稍后再试"), calls);
		assertNotSame(chooser, dialog());
	}

	@Test
	public void payChecksProductInfo() {
		PayListener l = rec(PayListener.class);
		tick();
		p.pay(null, l);
		// Each bad field is refused with its own message, and zoneId must be all digits; no
		// listener call or dialog results.
		err("支付失败，参数错误：ProductInfo或pluginPaylistener不能为null");
		List<Consumer<ProductInfo>> bad = Arrays.asList(i -> i.setProductId(""), i -> i.setZoneId("1a"), i -> i.setRoleUserName(null));
		String[] msg = { "productId不能为null或空字符串", "zoneId格式不正确，须由纯数字组成", "roleUserName不能为null或空字符串" };
		for (int k = 0; k < msg.length; k++) {
			ProductInfo i = product();
			bad.get(k).accept(i);
			tick();
			p.pay(i, l);
			err("支付失败，参数错误：" + msg[k]);
		}
		assertTrue(calls.isEmpty() && dialog() == null);
	}

	@Test
	public void argumentChecks() {
		// A null listener for login, share or startPush is refused by the checker alone.
		p.login("", null);
		err("登录失败，参数错误：activity或loginlistener不能为null");
		p.share(shareInfo(), null);
		err("分享失败，参数错误：sharelistener不能为null");
		p.startPush(null);
		err("推送失败，参数错误：pushListener不能为null");
		p.share(null, rec(ShareListener.class));
		err("分享失败，参数错误：ShareInfo不能为null");
		ShareInfo s = shareInfo();
		s.setLink("");
		p.share(s, rec(ShareListener.class));
		// A null ShareInfo is both logged by the checker and reported to the listener; an empty
		// link passes the checker but the share fails with the second message.
		assertEquals(Arrays.asList("onShareFail:info cannot be null",
				"onShareFail:caption and description and link and picture can not be empty"), calls);
	}

	@Test
	public void analyticsChecks() {
		AnalyticsInfo a = analytics();
		// The failures build up on one AnalyticsInfo, each method checking its own fields (zoneID
		// digits, registTimestamp, step digits, orderID, gameUserID), and no event is ever logged.
		a.setZoneID("7a");
		p.loginAnalytics(null);
		err("登录统计失败，参数错误：AnalyticsInfo不能为null");
		p.registAnalytics(a);
		err("注册统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
		p.onlineAnalytics(a);
		err("在线时长统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
		a.setZoneID("7");
		a.setRegistTimestamp("");
		p.updateAnalytics(a);
		err("升级统计失败，参数错误：registTimestamp不能为null或空字符串");
		a.setStep("x");
		p.tutorialStepAnalytics(a);
		err("新手引导步数统计失败，参数错误：step格式不正确，须由纯数字组成");
		a.setOrderID(null);
		p.payAnalytics(a);
		err("支付统计失败，参数错误：orderID不能为null或空字符串");
		a.setGameUserID("");
		p.tutorialAnalytics(a);
		err("新手引导完成统计失败，参数错误：gameUserID不能为null或空字符串");
		assertTrue(TestSupport.logs("AnalyticsEfunidn").isEmpty());
	}
}
