/*
 * Drives EfunPayMP.pay for each pay type and records two kinds of outcome in got. One is the data
 * manager's submitThirdPay report; that manager is installed by writing SDKDataManager's static
 * sInstance field through reflection. The other is the pay callback's success or failure. The
 * library's answer is preset per call through Mimopay.nextAnswer, and tearDown clears both static
 * hooks so later tests see neither.
 */
package com.talnora.interfaces.feature.pay.impl;

import static com.talnora.sdk.entrance.constant.EfunPayType.*;
import static org.junit.Assert.*;

import android.app.*;
import android.os.Bundle;

import com.mimopay.Mimopay;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdkdata.entrance.SDKDataManager;
import com.zennetra.id.TestSupport;

import java.lang.reflect.Field;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EfunPayMPTest {

	private final List<String> got = new ArrayList<String>();
	private Activity a;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		data(new SDKDataManager() {
			public void submitThirdPay(Activity x, EfunPayEntity e, String status, String desc, String payCode) {
				got.add("data " + status + " " + desc + " " + payCode);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		data(null);
		Mimopay.nextAnswer = null;
	}

	/**
	 * Replaces the private static sInstance field directly. Passing null in tearDown empties it
	 * again.
	 */
	private static void data(SDKDataManager m) throws Exception {
		Field f = SDKDataManager.class.getDeclaredField("sInstance");
		f.setAccessible(true);
		f.set(null, m);
	}

	/**
	 * Clears got and the log before each payment, so each loop iteration sees only its own two
	 * results. The entity's "100" and "10000" appear in the order log as stone=100 and
	 * gamePay=10000.
	 */
	private void pay(String type, String userId) {
		got.clear();
		ShadowLog.clear();
		new EfunPayMP().pay(a, new EfunPayEntity(type, userId, "s1", "r1", "Role", "9", "note", "p1", "100", "10000", new EfunPayCallBack() {
			public void onPaySuccess(Bundle b) {
				got.add("success");
			}

			public void onPayFailure(Bundle b) {
				got.add("failure");
			}
		}));
	}

	@Test
	public void payReachesPayCallbackForTheFourTypes() throws Exception {
		// SUCCESS with the library word: atm, upoint, xl_airtime
		String[][] cases = { { PAY_MP_ATM_BCA, "ATM_BCA", "atm [atm_bca, amount=10000]" },
				{ PAY_MP_ATM_BERSAMA, "ATM_BERSAMA", "atm [atm_bersama, amount=10000]" },
				{ PAY_MP_UPOINT, "TELKOMSEL_FLEXI", "upoint [amount=10000]" },
				{ PAY_MP_XL_AIRTIME, "XL_AIRTIME", "xl_airtime [amount=10000]" } };
		for (String[] c : cases) {
			// The expected library line begins with the word the answer must carry, e.g. "atm
			// [atm_bca, amount=10000]" gives "atm".
			String word = c[2].split(" ")[0];
			Mimopay.nextAnswer = new String[] { "SUCCESS", word };
			pay(c[0], "u7");
			assertTrue(TestSupport.await(() -> got.size() == 2));
			// The data report comes before the callback. Its description joins the answer word
			// with "; Mimopay".
			assertEquals(Arrays.asList("data SUCCESS " + word + "; Mimopay", "success"), got);
			assertTrue(String.join("\n", TestSupport.logs("efun")).contains("/order userId=u7&gameCode=zennetra&serverCode=s1&creditId=r1&level=9&remark=note&payFrom=efun&payType=SDK&moneyType=IDR&gamePay=10000&stone=100&paymentMethod=" + c[1]));
			String lib = TestSupport.logs("Mimopay").get(0);
			assertTrue(lib, lib.startsWith(c[2] + " transactionId=EF") && lib.contains("user=u7 merchant=ZENNETRA-MP-0001 product=100 Gems currency=IDR gateway=true key=set"));
		}
		// A further ATM_BCA pay, with no new answer set for it, must end in the failure callback.
		pay(PAY_MP_ATM_BCA, "u7");
		assertTrue(TestSupport.await(() -> got.contains("failure")));
	}

	@Test
	public void refusedOrderShowsDialogAndFails() throws Exception {
		// An empty user id gets the order refused. The data report then carries 1001 and
		// "parameter missing efun", failure follows, and a dialog stays open with the order
		// message.
		pay(PAY_MP_UPOINT, "");
		assertTrue(TestSupport.await(() -> got.size() == 2));
		assertEquals("[data 1001 parameter missing efun, failure]", got.toString());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("create order failed", Shadows.shadowOf(d).getMessage().toString());
	}

	@Test
	public void otherPayTypeDoesNothing() throws Exception {
		// PAY_GOOGLE is not among the four handled types. Nothing is reported, called back or
		// logged, and settle gives any late result time to appear.
		pay(PAY_GOOGLE, "u7");
		TestSupport.settle();
		assertTrue(got.isEmpty());
		assertTrue(TestSupport.logs("efun").isEmpty());
	}
}
