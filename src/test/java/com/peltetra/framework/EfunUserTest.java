/*
 * Tests login, logout, tool bar, account switch and lifecycle for the plugin with id ID, and holds
 * the helpers the other Efun test classes share. EfunSDK.loginCode is the answer the SDK gives to
 * a login: here 1000 and 1006 succeed, 1101 cancels and 1200 fails, and reset undoes any change to
 * it or to the login server. init builds an activity and initialises the plugin system. login
 * starts the local server and waits for the code-2 message, and efun reads the EfunSDK log lines,
 * so assertions check what reached the SDK as well as the callbacks.
 */
package com.peltetra.framework;

import static org.junit.Assert.*;

import android.app.Activity;

import com.peltetra.framework.java.*;
import com.talnora.sdk.entrance.EfunSDK;
import com.zennetra.id.TestSupport;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EfunUserTest {
	static final String ID = "600004";

	/** What reaches a listener, as "code msg". */
	static class Got implements RSDKListener {
		/**
		 * A copy-on-write list lets get iterate while callbacks keep appending, without
		 * ConcurrentModificationException.
		 */
		final List<String> all = new CopyOnWriteArrayList<String>();

		public void onCallBack(int code, String msg) {
			all.add(code + " " + msg);
		}

		/**
		 * Returns the message of the first entry with that code, or null; the trailing space in
		 * the match keeps code 2 from matching 23.
		 */
		String get(int code) {
			for (String s : all)
				if (s.startsWith(code + " "))
					return s.substring(s.indexOf(' ') + 1);
			return null;
		}

		/** Waits up to 15 s: the sandbox's first HTTP answer can be slow. */
		String await(int code) throws Exception {
			// Repeats TestSupport.await at most three times and stops as soon as the code appears;
			// returns null if it never does.
			for (int i = 0; i < 3 && !TestSupport.await(() -> get(code) != null); i++)
				;
			return get(code);
		}
	}

	static Activity init() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RSDK.getInstance().initPluginSystem(a, "k", "s", "zennetra-private-key-0001", "");
		TestSupport.settle();
		return a;
	}

	/** Logs in through UserEfunidn on the Efun answer "1000"; gives the message of code 2. */
	static String login(Got user) throws Exception {
		// Starting the server and resetting loginCode here makes login usable from other classes'
		// setUp, whatever an earlier test left behind.
		TestSupport.startServer();
		EfunSDK.loginCode = "1000";
		RSDKUser.getInstance().setListener(user);
		RSDKUser.getInstance().login(ID, "1", "");
		return user.await(2);
	}

	static List<String> efun() {
		return TestSupport.logs("EfunSDK");
	}

	@After
	public void reset() {
		EfunSDK.loginCode = "1000";
		UserWrapper.setLoginServer("", "");
	}

	@Test
	public void initOnce() throws Exception {
		// the sandbox is shared: an earlier test may have made the one init already
		Got social = new Got();
		RSDKSocial.getInstance().setListener(social);
		init();
		init();
		assertTrue(EfunidnWrapper.isInited());
		// However often init runs, at most one initial call reaches the SDK, and the ads wall call
		// is made exactly as often.
		assertTrue(Collections.frequency(efun(), "initial") <= 1);
		assertEquals(Collections.frequency(efun(), "initial"), Collections.frequency(efun(), "efunAdsWall"));
		assertEquals("init success", social.get(0));
	}

	@Test
	public void login() throws Exception {
		init();
		Got user = new Got();
		JSONObject info = new JSONObject(login(user));
		assertEquals("880001", info.getString("third_userid"));
		assertEquals("efunidn_", info.getString("pid_prefix"));
		assertEquals(info.getString("pid"), RSDKUser.getInstance().getUserID(ID));
		assertTrue(EfunidnWrapper.isLogined());
		// The same listener then sees code 6 for answer 1101 and code 5 for 1200.
		EfunSDK.loginCode = "1101";
		RSDKUser.getInstance().login(ID, "1", "");
		assertEquals("login cancel", user.await(6));
		EfunSDK.loginCode = "1200";
		RSDKUser.getInstance().login(ID, "1", "");
		assertEquals("login fail", user.await(5));
	}

	@Test
	public void loginAuthBranches() throws Exception {
		init();
		Got user = new Got();
		TestSupport.startServer();
		RSDKUser.getInstance().setListener(user);
		// Answer 1006 takes another successful auth branch and still yields code 2.
		EfunSDK.loginCode = "1006";
		RSDKUser.getInstance().login(ID, "1", "");
		assertNotNull(user.await(2));
		// the server refuses the auth; no server at the address
		String server = Wrapper.getDeveloperInfo().get("login_server");
		// Both a refused auth and an unreachable address end in code 5 and leave the plugin logged
		// out.
		for (String bad : new String[] { server.replace("login", "identity"), server + "/none" }) {
			user.all.clear();
			RSDKUser.getInstance().login(ID, "1", bad);
			assertNotNull(bad, user.await(5));
			assertFalse(EfunidnWrapper.isLogined());
		}
	}

	@Test
	public void logoutAndToolBar() throws Exception {
		init();
		Got user = new Got();
		login(user);
		RSDKUser.getInstance().callFunction(ID, "showToolBar", new RSDKParam(1));
		assertTrue(EfunidnWrapper.isToolBarShown());
		RSDKUser.getInstance().callFunction(ID, "hideToolBar");
		assertFalse(EfunidnWrapper.isToolBarShown());
		RSDKUser.getInstance().callFunction(ID, "showToolBar", new RSDKParam(1));
		// Logout also hides a tool bar that is shown.
		RSDKUser.getInstance().callFunction(ID, "logout");
		assertEquals("logout success", user.get(7));
		assertFalse(EfunidnWrapper.isToolBarShown());
		assertFalse(EfunidnWrapper.isLogined());
	}

	@Test
	public void accountSwitch() throws Exception {
		init();
		Got user = new Got();
		login(user);
		user.all.clear();
		RSDKUser.getInstance().callFunction(ID, "accountSwitch");
		TestSupport.settle();
		assertTrue(efun().contains("efunLogout"));
		// The first switch logs out and then opens the platform with status 6, without any
		// callback; the second switch then completes a login with code 2.
		assertTrue(efun().get(efun().indexOf("efunLogout") + 1).startsWith("efunPlatformByStatu statu=6 "));
		assertFalse(EfunidnWrapper.isLogined());
		assertEquals("[]", user.all.toString());
		RSDKUser.getInstance().callFunction(ID, "accountSwitch");
		assertNotNull(user.await(2));
	}

	@Test
	public void setGameUserInfoShowsPlatform() throws Exception {
		init();
		String pid = new JSONObject(login(new Got())).getString("pid");
		GameUserInfo info = new GameUserInfo();
		info.zoneID = "S1";
		info.gameUserID = "R1";
		info.gameUserName = "Rose";
		RSDKUser.setGameUserInfo(ID, info);
		TestSupport.settle();
		// A level left unset is logged as 0.
		assertTrue(efun().contains("efunShowPlatform statu=0 userId=" + pid
				+ " serverCode=S1 roleId=R1 roleName=Rose roleLevel=0 remark=remark"));
	}

	@Test
	public void lifecycleReachesEfunSDK() throws Exception {
		init();
		ShadowLog.clear();
		PluginWrapper.onStart();
		PluginWrapper.onResume();
		PluginWrapper.onPause();
		PluginWrapper.onStop();
		PluginWrapper.onRestart();
		PluginWrapper.onActivityResult(1, 2, null);
		PluginWrapper.onDestroy();
		// Resume, stop and destroy each add one SDK call (show, hide and destroy the platform);
		// show and hide follow their lifecycle line, while destroy comes before onDestroy.
		assertEquals(Arrays.asList("onStart", "onResume", "efunResumePlatform", "onPause", "onStop",
				"efunHiddenPlatform", "onRestart", "onActivityResult 1 2", "efunDestoryPlatform",
				"onDestroy"), efun());
	}
}
