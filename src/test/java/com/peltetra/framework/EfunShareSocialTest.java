/*
 * Covers share, social and analytics through the Efunidn plugin, both via the RSDK singletons and
 * via a ShareEfunFacebook built directly. One Got listener collects share and social callbacks. A
 * share reports code 23 with SHARED, which echoes the callbackHandler of DATA, and a failed share
 * reports code 1. EfunSDK and AnalyticsEfunidn calls are checked through their log lines read by
 * TestSupport.logs.
 */
package com.peltetra.framework;

import static com.peltetra.framework.EfunUserTest.ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.peltetra.framework.java.*;
import com.zennetra.id.TestSupport;

import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunShareSocialTest {
	static final String DATA = "{\"link\":\"http://game.example/s\",\"caption\":\"Come\",\"callbackHandler\":7}";
	static final String SHARED = "{\"success\":1,\"callbackHandler\":7}";
	private final EfunUserTest.Got got = new EfunUserTest.Got();
	private Activity activity;

	static Hashtable<String, String> data(String data) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("data", data);
		return info;
	}

	@Before
	public void setUp() throws Exception {
		activity = EfunUserTest.init();
		RSDKShare.getInstance().setListener(got);
		RSDKSocial.getInstance().setListener(got);
	}

	@Test
	public void shareEfunidn() {
		RSDKShare.getInstance().share(ID, data(DATA));
		assertEquals(SHARED, got.get(23));
		// The SDK receives the facebook share type together with the link and caption taken from
		// DATA.
		assertTrue(EfunUserTest.efun().contains("efunShare shareType=efun_share_facebook link=http://game.example/s caption=Come"));
	}

	@Test
	public void shareEfunFacebook() throws Exception {
		ShareEfunFacebook plugin = new ShareEfunFacebook(activity);
		// Constructing the plugin initialises it, and code 0 "init success" reaches got.
		assertEquals("init success", got.await(0));
		plugin.share(data(DATA));
		assertEquals(SHARED, got.get(23));
	}

	@Test
	public void shareFailures() throws Exception {
		ShareEfunFacebook plugin = new ShareEfunFacebook(activity);
		// Settling and clearing drop the init callback, so only the failure messages remain.
		TestSupport.settle();
		got.all.clear();
		// Data that is not JSON fails with code 1, both through the singleton and on the plugin
		// directly.
		RSDKShare.getInstance().share(ID, data("not json"));
		plugin.share(data("not json"));
		assertEquals("[1 share fail, 1 share fail]", got.all.toString());
		got.all.clear();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		plugin.share(data(DATA));
		assertEquals("[1 Network not available!]", got.all.toString());
	}

	@Test
	public void social() throws Exception {
		RSDKSocial.getInstance().inviteFriend(ID, data("{\"message\":\"hi\"}"));
		assertEquals("{\"code\":0,\"data\":{\"result\":\"0\",\"uid\":[\"100000000000004\"]}}", got.get(24));
		// The fb-prefixed and the plain method names must give the same answers: friends on code
		// 26 and the player's own info on code 29.
		for (String[] names : new String[][] { { "fbGetFriendsInfo", "fbGetMyInfo" }, { "getFriendsInfo", "getMyInfo" } }) {
			got.all.clear();
			RSDKSocial.getInstance().callFunction(ID, names[0], new RSDKParam(""));
			RSDKSocial.getInstance().callFunction(ID, names[1], new RSDKParam(""));
			JSONArray friends = new JSONArray(got.get(26));
			assertEquals(4, friends.length());
			assertEquals("CarolDemo", friends.getJSONObject(3).getString("name"));
			JSONObject me = new JSONObject(got.get(29));
			assertEquals("100000000000005", me.getString("id"));
			assertEquals("STANDIN_ACCESS_TOKEN", me.getString("mytoken"));
		}
	}

	@Test
	public void analytics() {
		String[] events = { "completed_login", "completed_pay", "completed_tutorial", "user_update", "custom" };
		for (String event : events)
			RSDKAnalytics.getInstance().logEvent(ID, event, Collections.singletonMap("k", "v"));
		List<String> logs = TestSupport.logs(AnalyticsEfunidn.TAG);
		for (String event : events)
			assertTrue(event, logs.contains("eventId = " + event));
		// Besides one eventId line per event, one of these events also logs the FINISH_GUIDE line.
		assertTrue(logs.contains("efunfunidn FINISH_GUIDE"));
	}
}
