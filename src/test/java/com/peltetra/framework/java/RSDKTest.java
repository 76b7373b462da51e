/*
 * Exercises the plugin framework's singletons through one Activity. Before each test, listeners on
 * the user, IAP, share and social singletons append "code message" strings to per-kind lists. The
 * plugin system is then initialised and the lists are emptied, so each test sees only its own
 * results. The user list is copied into inits before clearing, so pluginLoading can still check
 * the init result. Tests call the singletons with or without a plugin id and wait on the lists,
 * because results arrive asynchronously.
 */
package com.peltetra.framework.java;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.zennetra.id.TestSupport;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RSDKTest {

	/**
	 * Each list collects "code message" strings from one singleton's listener. Being instance
	 * fields, they start empty for every test method, since JUnit makes a new instance per test.
	 */
	private final List<String> user = new ArrayList<String>(), iap = new ArrayList<String>(),
			share = new ArrayList<String>(), social = new ArrayList<String>();
	private List<String> inits;

	@Before
	public void init() throws Exception {
		TestSupport.startServer();
		RSDKUser.getInstance().setListener((c, m) -> user.add(c + " " + m));
		RSDKIAP.getInstance().setListener((c, m) -> iap.add(c + " " + m));
		RSDKShare.getInstance().setListener((c, m) -> share.add(c + " " + m));
		RSDKSocial.getInstance().setListener((c, m) -> social.add(c + " " + m));
		// The IAP singleton outlives test instances, so its pay state is reset here. This keeps a
		// pay still marked in progress from an earlier test from making payForProduct refuse.
		RSDKIAP.getInstance().resetPayState();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RSDK.getInstance().initPluginSystem(activity, "appKey", "appSecret",
				"zennetra-private-key-0001", null);
		// settle lets the asynchronous init callbacks land before the user list is copied. Copying
		// before clearing is what keeps the init result visible to pluginLoading.
		TestSupport.settle();
		inits = new ArrayList<String>(user);
		for (List<String> l : Arrays.asList(user, iap, share, social)) {
			l.clear();
		}
	}

	@Test
	public void pluginLoading() {
		// List equality is checked element by element, so the ids must come back in this order,
		// 999999 before 600004.
		List<String> both = Arrays.asList("999999", "600004");
		assertEquals(both, RSDKUser.getInstance().getPluginId());
		assertEquals(both, RSDKIAP.getInstance().getPluginId());
		assertEquals(both, RSDKShare.getInstance().getPluginId());
		assertEquals(both, RSDKSocial.getInstance().getPluginId());
		// Push and analytics each load from a single plugin, unlike the four kinds checked above.
		assertEquals(Arrays.asList("999999"), RSDKPush.getInstance().getPluginId());
		assertEquals(Arrays.asList("600004"), RSDKAnalytics.getInstance().getPluginId());
		// Exactly one init callback with code 0 reached the user listener, even though two user
		// plugins are loaded.
		assertEquals("[0 init success]", inits.toString());
	}

	@Test
	public void routing() throws Exception {
		RSDKUser u = RSDKUser.getInstance();
		assertTrue(u.isFunctionSupported("999999", "logout"));
		assertFalse(u.isFunctionSupported("999999", "nope"));
		// An unknown plugin id gives false rather than an exception. In the same way,
		// callStringFunction below gives "" for an unknown id or method.
		assertFalse(u.isFunctionSupported("1", "logout"));
		assertEquals("1.0", u.callStringFunction("999999", "getPluginVersion"));
		assertEquals("", u.callStringFunction("1", "getPluginVersion"));
		// A method with no match for the given argument types yields "". It also logs the plugin
		// class and the signature it looked for, which is checked at the end.
		assertEquals("", u.callStringFunction("999999", "nope", new RSDKParam(1)));
		u.callFunction("999999", "showToolBar", new RSDKParam(1));
		assertEquals("调用RSDK显示浮窗接口", ShadowToast.getTextOfLatestToast());
		u.callFunction("999999", "logout");
		// The data map carries a JSON string whose callbackHandler value, 7, is echoed back inside
		// the share result.
		Map<String, String> data = Collections.singletonMap("data", "{\"callbackHandler\":7}");
		RSDKShare.getInstance().callFunction("999999", "share", new RSDKParam(data));
		RSDKSocial.getInstance().callFunction("999999", "getMyInfo", new RSDKParam("me"));
		// Results arrive on other threads, so the test polls until the logout, share and social
		// results have all landed. assertTrue fails if that never happens within await's wait.
		assertTrue(TestSupport.await(() -> user.contains("7 登出成功") && !share.isEmpty()
				&& !social.isEmpty()));
		assertEquals("[23 {\"success\":1,\"callbackHandler\":7}]", share.toString());
		assertEquals("29", codes(social).get(0));
		assertTrue(TestSupport.logs("RSDKUser").contains("no user plugin with id 1"));
		assertTrue(TestSupport.logs("RSDK").contains("UserDebug has no method nope(int)"));
	}

	@Test
	public void noIdForms() throws Exception {
		// two share plugins: the user picks one in a list of the ids
		RSDKShare.getInstance().share(Collections.singletonMap("data", "{\"callbackHandler\":1}"));
		// With two share plugins and no id given, share shows a list dialog with one row per
		// plugin. Clicking row 0 completes the share through the first plugin.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, chooser.getListView().getCount());
		shadowOf(chooser).clickOnItem(0);
		assertTrue(TestSupport.await(() -> share.size() == 1));
		assertEquals("23", codes(share).get(0));
		// social calls without an id go to every social plugin
		RSDKSocial.getInstance().callFunction("getMyInfo", new RSDKParam("me"));
		assertTrue(TestSupport.await(() -> social.size() == 2));
		// Both social plugins answer with code 29, so the order between their results is not
		// checked.
		assertEquals(Arrays.asList("29", "29"), codes(social));
	}

	@Test
	public void payOneAtATime() throws Exception {
		Map<String, String> product = new HashMap<String, String>();
		product.put("Product_Id", "p1");
		// The second call comes before the first result arrives, so it is refused and logged, not
		// queued. That is why only one iap result appears.
		RSDKIAP.getInstance().payForProduct("999999", product);
		RSDKIAP.getInstance().payForProduct("999999", product);
		assertTrue(TestSupport.await(() -> iap.size() == 1));
		// settle after the await gives any late second result time to appear, which makes the
		// exact-one check below meaningful.
		TestSupport.settle();
		assertEquals("[4 something is null]", iap.toString());
		assertTrue(TestSupport.logs("RSDKIAP").contains("payForProduct refused: a pay is in progress"));
		// the result ended the pay: the next one runs
		RSDKIAP.getInstance().payForProduct("999999", product);
		assertTrue(TestSupport.await(() -> iap.size() == 2));
	}

	/**
	 * Keeps everything before the first space of each entry, e.g. "23 {...}" gives "23". An entry
	 * with no space would make indexOf return -1, and substring would then throw.
	 */
	private static List<String> codes(List<String> results) {
		List<String> codes = new ArrayList<String>();
		for (String r : results) {
			codes.add(r.substring(0, r.indexOf(' ')));
		}
		return codes;
	}
}
