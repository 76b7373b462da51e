/*
 * Starts PymtMethodActivity with a billing bean and a comma-separated channel list in its intent
 * extras, then checks its screen. The screen shows a title row, then one button per known channel,
 * each tagged with the channel name. Clicking a button runs that channel's UI pay. The outcome
 * reaches the static callback set on EfunMimopayEntrance before the activity starts, and the logs
 * show both the library call and the order request.
 */
package com.talnora.pay.mimopay.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimopay.Mimopay;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.zennetra.id.TestSupport;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PymtMethodActivityTest {

	private final List<String> got = new ArrayList<String>();

	@Test
	public void methodScreenStartsChosenMethodInUI() throws Exception {
		TestSupport.startServer();
		// The callback is set before the activity is built, so it is in place for any result the
		// screen produces.
		EfunMimopayEntrance.setCallback(new PaymentCallback() {
			public void onfinishSuccessPay(String code) {
				got.add("success " + code);
			}

			public void onfinishfailPay() {
				got.add("fail");
			}

			public void onError() {
				got.add("error");
			}
		});
		MimopayBillingParamBean b = new MimopayBillingParamBean("u7", "zennetra", "s1", "r1", "9", "");
		b.setGamePay("10000");
		b.setStone("100");
		Intent i = new Intent().putExtra("beanParam", b).putExtra("channelNameParam", "ATM_BERSAMA,VISA,XL_AIRTIME");
		PymtMethodActivity a = Robolectric.buildActivity(PymtMethodActivity.class, i).setup().get();
		// The content root's first child is the screen view. Its child 0 is the title bar, whose
		// second child holds the text, and its child 1 is the button container.
		ViewGroup view = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Payment method", ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).getText().toString());
		// unknown names get no button
		ViewGroup buttons = (ViewGroup) view.getChildAt(1);
		assertEquals(2, buttons.getChildCount());
		// VISA is dropped, and the two remaining buttons keep the order their names have in the
		// list.
		assertEquals("ATM_BERSAMA XL_AIRTIME", buttons.getChildAt(0).getTag() + " " + buttons.getChildAt(1).getTag());
		ShadowLog.clear();
		Mimopay.nextAnswer = new String[] { "SUCCESS", "xl_airtime" };
		buttons.getChildAt(1).performClick();
		assertTrue(TestSupport.await(() -> !got.isEmpty()));
		assertEquals("[success xl_airtime;]", got.toString());
		String lib = TestSupport.logs("Mimopay").get(0);
		// The UI variant logs empty brackets. "100 Gems" comes from the bean's stone value of 100.
		assertTrue(lib, lib.startsWith("xl_airtime [] transactionId=EF") && lib.contains("user=u7 merchant=ZENNETRA-MP-0001 product=100 Gems"));
		// The order request names both the payment method and a paid value built from it.
		assertTrue(String.join("\n", TestSupport.logs("efun")).contains("paymentMethod=XL_AIRTIME&paid=MIMOPAY_XL_AIRTIME"));
	}
}
