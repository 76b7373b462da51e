/*
 * Tests EfunHelper's dialog builders and its digit splitter on one Activity. shownAndClicked reads
 * the latest AlertDialog and checks its window width. It then collects the text of each TextView
 * in the content view, clicks the last child, and verifies that the shared listener ran once and
 * the dialog closed. The beans differ only in payment method, which picks the fee and the layout.
 */
package com.talnora.pay.mimopay.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EfunHelperTest {

	private Activity a;
	/**
	 * clicks counts calls to count, the listener handed to every builder.
	 */
	private int w, h, clicks;
	private final View.OnClickListener count = v -> clicks++;

	@Before
	public void setUp() {
		a = Robolectric.buildActivity(Activity.class).setup().get();
		w = a.getResources().getDisplayMetrics().widthPixels;
		h = a.getResources().getDisplayMetrics().heightPixels;
	}

	private static MimopayBillingParamBean bean(String method) {
		MimopayBillingParamBean b = new MimopayBillingParamBean("u7", "zennetra", "s1", "r1", "9", "");
		b.setPaymentMethod(method);
		b.setGamePay("10000");
		b.setStone("100");
		return b;
	}

	/** Its texts; the last view (button) is clicked. */
	private String shownAndClicked(int width) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The width is asserted first, so each caller passes the width it expects for that
		// method's layout.
		assertEquals(width, d.getWindow().getAttributes().width);
		ViewGroup v = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < v.getChildCount(); i++) {
			// Button extends TextView, so the button label ends up as the last entry; children
			// that are not TextViews are skipped.
			if (v.getChildAt(i) instanceof TextView) {
				t.add(((TextView) v.getChildAt(i)).getText().toString());
			}
		}
		int before = clicks;
		v.getChildAt(v.getChildCount() - 1).performClick();
		assertEquals(before + 1, clicks);
		assertFalse(d.isShowing());
		return String.join("|", t);
	}

	@Test
	public void confirmViewShowsFeeAndTotalForEachAtm() {
		// The width is 0.37615 of the longer screen side, so it is the same in either orientation.
		int side = (int) (Math.max(w, h) * 0.37615);
		EfunHelper.createConfirmView(a, bean("ATM_BCA"), count);
		// Total adds the bank fee to the price: 10000 + 5500 = 15500 for ATM_BCA, and 10000 + 4000
		// = 14000 for ATM_BERSAMA.
		assertEquals("Item: 100 Gems|Price: Rp 10000|Bank fee: Rp 5500|Total: Rp 15500|Yes", shownAndClicked(side));
		EfunHelper.createConfirmView(a, bean("ATM_BERSAMA"), count);
		assertEquals("Item: 100 Gems|Price: Rp 10000|Bank fee: Rp 4000|Total: Rp 14000|Yes", shownAndClicked(side));
	}

	@Test
	public void resultViewPutsLabelsBesideValues() {
		// Shown values start at index 1: "123" is the company code, "456" the payment code and
		// "10000" the amount. Index 0 is not shown.
		EfunHelper.createResultView(a, bean("ATM_BCA"), new String[] { "ok", "123", "456", "10000" }, count);
		assertEquals("Company code: 123|Payment code: 456|Amount: Rp 10000|OK", shownAndClicked((int) (Math.max(w, h) * 0.37615)));
		EfunHelper.createResultView(a, bean("ATM_BERSAMA"), new String[] { "ok", "1", "2", "3", "4" }, count);
		// For ATM_BERSAMA, values 1, 2 and 3 fill the bank code, account number and amount, and an
		// empty text sits before OK. This dialog's width is 0.8893 of the screen width.
		assertEquals("Bank code: 1|Account number: 2|Amount: Rp 3||OK", shownAndClicked((int) (w * 0.8893)));
	}

	@Test
	public void dialogsAndDigits() {
		View v = new View(a);
		EfunHelper.createDialog(a, v);
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertSame(d.getWindow().getDecorView(), v.getRootView());
		// createDialog shows the dialog at once with a 400-pixel window height, and v becomes part
		// of that window.
		assertEquals(400, d.getWindow().getAttributes().height);
		// show only builds the dialog; the caller has to call show() on it.
		AlertDialog s = (AlertDialog) EfunHelper.show(a, "msg", "yes", "no");
		assertFalse(s.isShowing());
		s.show();
		assertEquals("msg", shadowOf(s).getMessage().toString());
		assertEquals("yes|no", s.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "|" + s.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// getDist joins each run of digits with commas and skips every other character. Input with
		// no digits gives "".
		assertEquals("12,345,6", EfunHelper.getDist("a12b345 c6"));
		assertEquals("", EfunHelper.getDist("abc"));
	}
}
