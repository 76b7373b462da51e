/*
 * Computes each expected size with the same fraction and int truncation as the views. For example,
 * 0.08125 of an 800-pixel height gives (int) 65.0 = 65, so the checks hold on whatever display the
 * test runner supplies.
 */
package com.talnora.pay.mimopay.ui.base;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** BillingView and PymtMethodView: title, container and buttons sized from the screen. */
@RunWith(RobolectricTestRunner.class)
public class MimopayViewsTest {

	/**
	 * The cast assumes the view sits in a LinearLayout, which holds for every view passed here.
	 */
	private static LinearLayout.LayoutParams lp(android.view.View v) {
		return (LinearLayout.LayoutParams) v.getLayoutParams();
	}

	@Test
	public void viewsLaidOutFromScreenSize() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
		BillingView b = new BillingView(a);
		ViewGroup t = (ViewGroup) b.getChildAt(0);
		assertEquals("Billing", ((TextView) t.getChildAt(1)).getText().toString());
		// The title's height and top margin both follow the screen height, while the container's
		// left margin below follows the width.
		assertEquals((int) (0.08125 * h) + " " + (int) (0.0359375 * h), lp(t).height + " " + lp(t).topMargin);
		assertEquals((int) (0.1 * w) + " " + (int) (0.065625 * h), lp(b.getChildAt(1)).leftMargin + " " + lp(b.getChildAt(1)).topMargin);
		// The back image width is the title height fraction times 0.78, truncated once at the end.
		// It is not computed from the already-truncated title height.
		assertEquals((int) (0.08125 * h * 0.78), b.getBackIV().getLayoutParams().width);
		Button btn = b.createComponent("Pay");
		assertEquals("Pay " + (int) (h * 0.0109375), btn.getText() + " " + lp(btn).topMargin);

		// (PymtMethodView's title and buttons: PymtMethodActivityTest)
		PymtMethodView p = new PymtMethodView(a);
		p.inits(Arrays.asList("DPOINT"));
		// After inits, PymtMethodView's back image has width 0, unlike BillingView's.
		assertEquals(0, p.getBackIV().getLayoutParams().width);
		android.view.View m = ((ViewGroup) p.getChildAt(1)).getChildAt(0);
		// Each method button is 6.636363 times as wide as it is tall; both sides come from 0.06718
		// of the screen height.
		assertEquals((int) (0.06718 * h * 6.636363) + "x" + (int) (0.06718 * h), lp(m).width + "x" + lp(m).height);
	}
}
