/*
 * Checks paying through the plugin whose id ID comes from EfunUserTest. setUp initialises, logs in
 * to get the pid and sets role level 12. Pays are then observed as EfunSDK log lines starting with
 * "efunPay ". After each test the login answer and login server are reset, since EfunSDK.loginCode
 * and the UserWrapper login server are static. A pay that reaches the SDK produces no listener
 * callback, while refused ones report code 4, 3 or 1.
 */
package com.peltetra.framework;

import static com.peltetra.framework.EfunUserTest.ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKUser;
import com.talnora.sdk.entrance.EfunSDK;
import com.zennetra.id.TestSupport;

import java.util.*;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunIAPTest {
	private final EfunUserTest.Got iap = new EfunUserTest.Got();
	private Activity activity;
	private String pid;

	/**
	 * Builds the pay map from alternating key/value pairs; the platform product id inside EXT is
	 * what the SDK call receives as productId.
	 */
	static Map<String, String> product(String count) {
		String[] kv = { "Product_Id", "p60", "Product_Name", "Gems", "Product_Price", "6.99",
				"Product_Count", count, "Role_Id", "R1", "Role_Name", "Rose", "Server_Id", "S1",
				"Product_Type", "1", "Coin_Num", "60", "EXT", "{\"Platform_Product_Id\":\"com.game.p60\"}" };
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return p;
	}

	/**
	 * Keeps only the efunPay log lines, without their eight-character prefix.
	 */
	static List<String> pays() {
		List<String> pays = new ArrayList<String>();
		for (String s : EfunUserTest.efun())
			if (s.startsWith("efunPay "))
				pays.add(s.substring(8));
		return pays;
	}

	@Before
	public void setUp() throws Exception {
		activity = EfunUserTest.init();
		pid = new JSONObject(EfunUserTest.login(new EfunUserTest.Got())).getString("pid");
		GameUserInfo info = new GameUserInfo();
		info.level = "12";
		RSDKUser.setGameUserInfo(ID, info);
		RSDKIAP.getInstance().setListener(iap);
	}

	@After
	public void reset() {
		EfunSDK.loginCode = "1000";
		UserWrapper.setLoginServer("", "");
	}

	@Test
	public void pay() throws Exception {
		RSDKIAP.getInstance().payForProduct(ID, product("3"));
		Map<String, String> noExt = product("0");
		noExt.remove("EXT");
		RSDKIAP.getInstance().payForProduct(ID, noExt);
		String entity = "payType=pay_google userId=" + pid + " serverCode=S1 roleId=R1 roleName=Rose"
				+ " roleLevel=12 remark=android productId=com.game.p60 payStone=60 payMoney=";
		// At price 6.99 the expected payMoney is 18 for count 3 and 6 for count 0, and without EXT
		// the productId is empty.
		assertEquals(Arrays.asList(entity + "18", entity.replace("com.game.p60", "") + "6"), pays());
		// Pays handed to the SDK give no listener callback.
		assertEquals("[]", iap.all.toString());
	}

	@Test
	public void payChecks() throws Exception {
		Map<String, String> p = product("1");
		p.remove("Role_Name");
		RSDKIAP.getInstance().payForProduct(ID, p);
		// A missing role name is refused with code 4, and with no network the pay is refused with
		// code 3; neither reaches the SDK.
		assertEquals("something is null", iap.get(4));
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		RSDKIAP.getInstance().payForProduct(ID, product("1"));
		assertEquals("Network not available!", iap.get(3));
		assertEquals("[]", pays().toString());
	}

	@Test
	public void payLogsInFirst() throws Exception {
		EfunidnWrapper.setLogined(false);
		// With the not-logged-in flag set and loginCode 1101, the login the pay needs first is
		// cancelled, so the pay fails with code 1.
		EfunSDK.loginCode = "1101";
		RSDKIAP.getInstance().payForProduct(ID, product("1"));
		assertEquals("Login failed", iap.await(1));
		// the server refuses the login
		UserWrapper.setLoginServer("1", Wrapper.getDeveloperInfo().get("login_server").replace("login", "identity"));
		EfunSDK.loginCode = "1000";
		iap.all.clear();
		RSDKIAP.getInstance().payForProduct(ID, product("1"));
		assertEquals("Login failed", iap.await(1));
		assertEquals("[]", pays().toString());
		// An empty server address lets the login go through, after which the pending pay reaches
		// the SDK asynchronously and the plugin counts as logged in.
		UserWrapper.setLoginServer("1", "");
		RSDKIAP.getInstance().payForProduct(ID, product("1"));
		assertTrue(TestSupport.await(() -> pays().size() == 1));
		assertTrue(EfunidnWrapper.isLogined());
	}
}
