/*
 * Tests the entry points of the EfunMimopayEntrance singleton. mimopay either starts the
 * method-choice screen or, when the order is refused, opens a web page; each InUI and InQuiet
 * variant makes one library call. The callback records four kinds of outcome in got. lib() runs
 * one call, waits for two entries and returns the first Mimopay log line with its transaction id
 * cut off, so expectations don't depend on the generated id. Because the entrance is shared,
 * tearDown restores the gateway flag and clears the preset library answer.
 */
package com.talnora.pay.mimopay;

import static com.talnora.pay.mimopay.utils.MimopayConstants.PayType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.EditText;

import com.mimopay.Mimopay;
import com.peltetra.server.StandInServer;
import com.sun.net.httpserver.HttpServer;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.EfunPayParamCallback;
import com.zennetra.id.R;
import com.zennetra.id.TestSupport;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EfunMimopayEntranceTest {

	private final EfunMimopayEntrance e = EfunMimopayEntrance.getInstance();
	private final List<String> got = new ArrayList<String>();
	/**
	 * Each callback method appends one tagged string, so tests can compare got with an expected
	 * sequence directly.
	 */
	private final EfunPayParamCallback cb = new EfunPayParamCallback() {
		public void onfinishSuccessPay(String code) {
			got.add("success " + code);
		}

		public void onfinishfailPay() {
			got.add("fail");
		}

		public void onError() {
			got.add("error");
		}

		public void payParamCallback(String status, String desc, String source) {
			got.add(status + " " + desc + " " + source);
		}
	};
	private Activity a;
	private Intent started;

	@Before
	public void setUp() {
		TestSupport.startServer();
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		e.setEnableGateway(true);
		Mimopay.nextAnswer = null;
	}

	/**
	 * Shared billing bean. The instance initialiser sets gamePay to 10000, which appears as
	 * amount=10000 in the quiet variants' library lines.
	 */
	private final MimopayBillingParamBean b = new MimopayBillingParamBean("u7", "zennetra", "s1", "r1", "9", "");
	{
		b.setGamePay("10000");
	}

	/** The library's call, once the callback has the answer. */
	private String lib(Runnable call) throws Exception {
		got.clear();
		ShadowLog.clear();
		call.run();
		assertTrue(TestSupport.await(() -> got.size() == 2));
		// The regex drops everything from " transactionId" on, e.g. "atm [atm_bca, amount=10000]
		// transactionId=EF..." becomes "atm [atm_bca, amount=10000]".
		return TestSupport.logs("Mimopay").get(0).replaceAll(" transactionId.*", "");
	}

	private Intent next() throws Exception {
		// Polls until the shadow activity records a started intent. The intent is stored in the
		// started field because a lambda cannot assign a local variable.
		assertTrue(TestSupport.await(() -> (started = shadowOf(a).getNextStartedActivity()) != null));
		return started;
	}

	@Test
	public void mimopayOpensMethodScreenOrGameWebPage() throws Exception {
		e.mimopay(a, "u7", "zennetra", "s1", "r1", "9", "", "efun", "IDR", cb);
		Intent i = next();
		assertEquals("com.talnora.pay.mimopay.ui.PymtMethodActivity", i.getComponent().getClassName());
		// The channel list sent to the screen must start with SMARTFREN_VOUCHER and end with
		// DPOINT; the entries in between are not checked.
		assertTrue(i.getStringExtra("channelNameParam").matches("SMARTFREN_VOUCHER,.*,DPOINT"));
		MimopayBillingParamBean p = (MimopayBillingParamBean) i.getSerializableExtra("beanParam");
		assertEquals("u7 IDR efun", p.getUserId() + " " + p.getMoneyType() + " " + p.getPayFrom());
		// mimopay also stores cb as the static callback that getCallback returns.
		assertSame(cb, EfunMimopayEntrance.getCallback());
		// refused (empty game code): the game's web page
		e.mimopay(a, "u7", "", "s1", "r1", "9", "", "efun", "IDR", cb);
		i = next();
		// The fallback opens a view intent for the local server's /efunpay/web address.
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:28080/efunpay/web", i.getAction() + " " + i.getDataString());
	}

	@Test
	public void everyVariantRunsItsLibraryCall() throws Exception {
		// The InUI variants log the channel only. The InQuiet variants add amount, phone, autosms
		// or code, taken from their arguments and the bean.
		assertEquals("topup [smartfren]", lib(() -> e.mimopayTopupInUI(a, TOPUP_SMARTFREN, "p", true, null, cb, b)));
		assertEquals("topup [sevelin, code=C1]", lib(() -> e.mimopayTopupInQuiet(a, TOPUP_SEVELIN, "p", "C1", true, cb, b)));
		assertEquals("atm [atm_bersama]", lib(() -> e.mimopayATMInUI(a, ATM_BERSAMA, "p", true, null, cb, b)));
		assertEquals("atm [atm_bca, amount=10000]", lib(() -> e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b)));
		assertEquals("upoint []", lib(() -> e.mimopayUpointInUI(a, UPOINT, "p", true, null, cb, b)));
		assertEquals("upoint [amount=10000, phone=0812, autosms=true]", lib(() -> e.mimopayUpointInQuiet(a, UPOINT, "p", true, "0812", true, cb, b)));
		assertEquals("xl_hrn []", lib(() -> e.mimopayXLInUI(a, XLHRN, "p", true, null, cb, b)));
		// For XL the channel decides what is sent: XLHRN passes the code C2, while XLAIRTIME
		// passes the amount and phone 0813.
		assertEquals("xl_hrn [code=C2]", lib(() -> e.mimopayXLInQuiet(a, XLHRN, "p", false, "C2", null, true, cb, b)));
		assertEquals("xl_airtime [amount=10000, phone=0813, autosms=false]", lib(() -> e.mimopayXLInQuiet(a, XLAIRTIME, "p", false, null, "0813", true, cb, b)));
		assertEquals("mpoint []", lib(() -> e.mimopayMpointInUI(a, MPOINT, "p", false, true, new String[] { "x" }, cb, b)));
		// lib keeps only the front of the log line, so the uiLanguage suffix is read from the log
		// directly.
		assertTrue(TestSupport.logs("Mimopay").get(0).endsWith("uiLanguage=true"));
		assertEquals("mpoint [amount=10000, phone=0814, autosms=true]", lib(() -> e.mimopayMpointInQuiet(a, MPOINT, "p", true, "0814", true, cb, b)));
		assertEquals("dpoint []", lib(() -> e.mimopayDpointInUI(a, DPOINT, "p", true, null, cb, b)));
		// With no answer preset, the DPoint UI call ends in the error outcome.
		assertEquals("error", got.get(1));
		// With the gateway off, the library line shows gateway=false. tearDown turns it back on
		// for later tests.
		e.setEnableGateway(false);
		lib(() -> e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b));
		assertTrue(TestSupport.logs("Mimopay").get(0).contains("gateway=false key=set"));
	}

	@Test
	public void dpointCompletionDialog() throws Exception {
		// With true as the second argument, a new DPoint quiet pay is made. With false, as below,
		// the last one is completed through an SMS-code dialog.
		assertEquals("dpoint [amount=10000, phone=0815, autosms=false]", lib(() -> e.mimopayDpointInQuiet(a, true, DPOINT, "p", false, null, "0815", true, cb, b)));
		Mimopay.nextAnswer = new String[] { "SUCCESS", "OK" };
		got.clear();
		ShadowLog.clear();
		e.mimopayDpointInQuiet(a, false, DPOINT, "p", false, null, "0815", true, cb, b);
		assertTrue(TestSupport.await(() -> ShadowDialog.getLatestDialog() != null));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.smscodeEditText)).setText("4321");
		// Clicking the topup button sends the typed code as dpoint_complete [smscode=4321] and
		// closes the dialog. With the preset "OK" answer, it reports success.
		d.findViewById(R.id.smscodeTopup).performClick();
		assertTrue(TestSupport.await(() -> got.size() == 2));
		assertEquals("[SUCCESS OK; Mimopay, success OK;]", got.toString());
		assertFalse(d.isShowing());
		assertTrue(TestSupport.logs("Mimopay").get(0).startsWith("dpoint_complete [smscode=4321]"));
		// nothing left to complete: a toast only
		got.clear();
		e.mimopayDpointInQuiet(a, false, DPOINT, "p", false, null, null, true, cb, b);
		assertTrue(TestSupport.await(() -> "The last transaction was not DPoint payment method".equals(ShadowToast.getTextOfLatestToast())));
		// settle gives any late callback time to arrive, so the empty check proves the toast was
		// the only effect.
		TestSupport.settle();
		assertTrue(got.isEmpty());
	}

	/** A page that is not the pay server's JSON, then no server at all: the order fails. */
	@Test
	public void orderWithoutPayServerAnswerFails() throws Exception {
		// start(port).stop() leaves the settings port free. A plain HTML page is then bound there,
		// so the order request gets an answer that is not JSON.
		int port = StandInServer.settingsPort();
		StandInServer.start(port).stop();
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		page.createContext("/", x -> StandInServer.answer(x, "text/html", "<html>portal</html>"));
		page.start();
		got.clear();
		try {
			e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b);
			assertTrue(TestSupport.await(() -> got.size() == 1));
		} finally {
			// Each finally restores the environment even when the await fails. The page is stopped
			// here, and startServer below brings the usual server back for later tests.
			page.stop(0);
		}
		try {
			// Nothing listens on the port now, so the order fails again with a second fail.
			e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b);
			assertTrue(TestSupport.await(() -> got.size() == 2));
		} finally {
			TestSupport.startServer();
		}
		assertEquals("[fail, fail]", got.toString());
	}

	/** SUCCESS needs OK, atm, upoint or xl_airtime (EfunPayMPTest), case kept. */
	@Test
	public void libraryAnswerReachesCallback() throws Exception {
		// Each row holds the answer status, the answer word, then the expected final outcome, e.g.
		// FATALERROR with "x" gives error.
		String[][] cases = { { "SUCCESS", "OK", "success OK;" }, { "SUCCESS", "ok", "fail" }, { "FATALERROR", "x", "error" } };
		for (String[] c : cases) {
			Mimopay.nextAnswer = new String[] { c[0], c[1] };
			lib(() -> e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b));
			assertEquals(Arrays.asList(c[0] + " " + c[1] + "; Mimopay", c[2]), got);
		}
		got.clear();
		// A PENDING answer with no word produces only the status report, with an empty description
		// (hence the two spaces). No final outcome follows, even after settle.
		Mimopay.nextAnswer = new String[] { "PENDING" };
		e.mimopayATMInQuiet(a, ATM_BCA, "p", true, cb, b);
		assertTrue(TestSupport.await(() -> got.size() == 1));
		TestSupport.settle();
		assertEquals("[PENDING  Mimopay]", got.toString());
	}
}
