/*
 * Expects the Intent extras "beanParam", the serialized billing bean, and "channelNameParam", the
 * server's method list text. Without the bean the screen closes at once. On a click, the button's
 * tag is mapped back to a PayType through MimopayConstants.getChannelNames(), written into the
 * bean, and passed to the matching UI-mode method on EfunMimopayEntrance. The same bean serves
 * every click, so a second choice overwrites paymentMethod.
 */
package com.talnora.pay.mimopay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.ui.base.PymtMethodView;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择支付方式: shows one button per method the server named, and starts the chosen method in UI
 * mode with the callback EfunMimopayEntrance keeps. The screen stays open while the order is made,
 * so the dialogs of that flow have a window.
 */
public class PymtMethodActivity extends Activity {

	private MimopayBillingParamBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBean = (MimopayBillingParamBean) getIntent().getSerializableExtra("beanParam");
		String channelNameStr = getIntent().getStringExtra("channelNameParam");
		// Logged before the null check, so a missing bean appears here as null.
		Log.i("pay", "channelNames: " + channelNameStr + " SDK value ：" + mBean);
		if (mBean == null) {
			Log.e("efun", "PymtMethodActivity started without beanParam");
			finish();
			return;
		}

		PymtMethodView mView = new PymtMethodView(this);
		// The listener goes first: buttons get it only when they are made.
		mView.setOnBtnClickListener(new PymtMethodView.OnBtnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag must be a String, or the cast throws a ClassCastException. A name with
				// no PayType is ignored by startPayment.
				startPayment((String) v.getTag());
			}
		});
		mView.inits(getMethods(channelNameStr));
		// Back only closes this screen; no callback is sent from here.
		ImageView backIV = mView.getBackIV();
		if (backIV != null) {
			backIV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		setContentView(mView);
	}

	/**
	 * Runs the UI-mode call of the method name the button carries, e.g. "TELKOMSEL_FLEXI" starts
	 * mimopayUpointInUI with UPOINT.
	 */
	private void startPayment(String method) {
		PayType type = null;
		// Scans every entry without breaking. The names are distinct, so at most one matches; for
		// example "XL_HRN" gives XLHRN.
		for (Map.Entry<PayType, String> entry : MimopayConstants.getChannelNames().entrySet()) {
			if (entry.getValue().equals(method)) {
				type = entry.getKey();
			}
		}
		Log.e("efun", "method:" + method + " payType:" + type);
		// An unknown name or a null tag does nothing: no callback is sent and the screen stays
		// open.
		if (type == null) {
			return;
		}
		// Set before the entrance call, so the bean passed below already carries the chosen name.
		mBean.setPaymentMethod(method);
		// Same product name as mimopay2: the stone count, if any, followed by the currency word.
		String stone = TextUtils.isEmpty(mBean.getStone()) ? "" : mBean.getStone();
		// No separator is added, so stone "100" and a game_currency of "Gold" give "100Gold". With
		// no stone the result is just the currency word.
		String productName = stone + EfunResourceUtil.findStringByName(this, "game_currency");
		EfunMimopayEntrance entrance = EfunMimopayEntrance.getInstance();
		switch (type) {
		case TOPUP_SMARTFREN:
		case TOPUP_SEVELIN:
			entrance.mimopayTopupInUI(this, type, productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		case ATM_BCA:
		case ATM_BERSAMA:
			entrance.mimopayATMInUI(this, type, productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		case UPOINT:
			entrance.mimopayUpointInUI(this, type, productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		case XLAIRTIME:
		case XLHRN:
			entrance.mimopayXLInUI(this, type, productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		case MPOINT:
			// Only MPOINT takes an extra boolean, passed as false, ahead of the true that every
			// type passes.
			entrance.mimopayMpointInUI(this, type, productName, false, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		case DPOINT:
			entrance.mimopayDpointInUI(this, type, productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
			break;
		default:
			// TOPUP, ATM and XL have no button (3.2.3已去掉)
			break;
		}
	}

	/**
	 * The method names of the server's channelNames text: comma separated ("ATM_BCA,XL_AIRTIME"),
	 * or a JSON array text. Blank names are dropped.
	 */
	private static List<String> getMethods(String channelNameStr) {
		// An empty or null text gives an empty list, so the view gets no method names.
		List<String> methods = new ArrayList<String>();
		if (TextUtils.isEmpty(channelNameStr)) {
			return methods;
		}
		String text = channelNameStr.trim();
		// The JSON branch returns early. A text that starts with "[" but fails to parse falls
		// through to the comma split, so "[A,B" gives "[A" and "B".
		if (text.startsWith("[")) {
			try {
				JSONArray array = new JSONArray(text);
				for (int i = 0; i < array.length(); i++) {
					String method = array.optString(i).trim();
					if (method.length() > 0) {
						methods.add(method);
					}
				}
				return methods;
			} catch (JSONException e) {
				Log.e("efun", "channelNames is not a JSON array: " + text);
			}
		}
		// " ATM_BCA , ,XL_HRN" gives ATM_BCA and XL_HRN, because each piece is trimmed and blank
		// pieces are dropped.
		for (String method : text.split(",")) {
			if (method.trim().length() > 0) {
				methods.add(method.trim());
			}
		}
		return methods;
	}
}
