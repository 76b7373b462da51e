// Stand-in for the Mimopay payment library's payment class (billing: the library cannot be had, and
// no payment is ever made). Each execute call, and completeDPointPayment, answers once through the
// MimopayInterface, posted to the main thread: unpaid unless a test's own call has set nextAnswer.
package com.mimopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Mimopay {

	private static final String TAG = "Mimopay";

	/**
	 * The answer of the next payment: [0] the status word, the rest the result items, e.g.
	 * {"SUCCESS", "atm_bca", "OK"}. Null means unpaid: "ERROR" with "UNPAID" and the transaction id.
	 * The next payment takes it and sets it back to null. Only a test sets it.
	 */
	public static String[] nextAnswer;

	/**
	 * True after a DPoint charge, until completeDPointPayment or another payment. Library-wide, like
	 * the library's own record of the last transaction.
	 */
	private static boolean sDPointIncomplete;

	private final Context mContext;
	private final String mEmailOrUserId;
	private final String mMerchantCode;
	private final String mProductName;
	private final String mTransactionId;
	private final String mSecretKeyStaging;
	private final String mSecretKeyGateway;
	private final String mCurrency;
	private final MimopayInterface mMimopayInterface;
	private boolean mGateway;
	private boolean mLog;
	private String[] mUiLanguage;

	public Mimopay(Context context, String emailOrUserId, String merchantCode, String productName, String transactionId, String secretKeyStaging, String secretKeyGateway, String currency, MimopayInterface mimopayInterface) {
		mContext = context;
		mEmailOrUserId = emailOrUserId;
		mMerchantCode = merchantCode;
		mProductName = productName;
		mTransactionId = transactionId;
		mSecretKeyStaging = secretKeyStaging;
		mSecretKeyGateway = secretKeyGateway;
		mCurrency = currency;
		mMimopayInterface = mimopayInterface;
	}

	/** true: the live gateway and its key; false: staging. */
	public void enableGateway(boolean gateway) {
		mGateway = gateway;
	}

	public void enableLog(boolean log) {
		mLog = log;
	}

	/** The texts of the library's own screens (UI mode). */
	public void setUiLanguage(String[] uiLanguage) {
		mUiLanguage = uiLanguage;
	}

	// ---------- UI mode: the library's screens would ask for code, amount or phone ----------

	public void executeTopup(String channel) {
		pay("topup", channel);
	}

	public void executeATMs(String channel) {
		pay("atm", channel);
	}

	public void executeUPointAirtime() {
		pay("upoint");
	}

	public void executeXLAirtime() {
		pay("xl_airtime");
	}

	public void executeXLHrn() {
		pay("xl_hrn");
	}

	public void executeMPointAirtime() {
		pay("mpoint");
	}

	public void executeDPointAirtime() {
		pay("dpoint");
	}

	// ---------- quiet mode: the caller gives the values ----------

	public void executeTopup(String channel, String code) {
		pay("topup", channel, "code=" + code);
	}

	public void executeATMs(String channel, String amount) {
		pay("atm", channel, "amount=" + amount);
	}

	public void executeUPointAirtime(String amount) {
		pay("upoint", "amount=" + amount);
	}

	public void executeUPointAirtime(String amount, String phoneNumber, boolean isAutoSendsms) {
		pay("upoint", "amount=" + amount, "phone=" + phoneNumber, "autosms=" + isAutoSendsms);
	}

	public void executeXLAirtime(String amount) {
		pay("xl_airtime", "amount=" + amount);
	}

	public void executeXLAirtime(String amount, String phoneNumber, boolean isAutoSendsms) {
		pay("xl_airtime", "amount=" + amount, "phone=" + phoneNumber, "autosms=" + isAutoSendsms);
	}

	public void executeXLHrn(String code) {
		pay("xl_hrn", "code=" + code);
	}

	public void executeMPointAirtime(String amount, String phoneNumber, boolean isAutoSendsms) {
		pay("mpoint", "amount=" + amount, "phone=" + phoneNumber, "autosms=" + isAutoSendsms);
	}

	/**
	 * A DPoint charge waits for the SMS code the user gets: until completeDPointPayment it counts as
	 * incomplete.
	 */
	public void executeDPointAirtime(String amount, String phoneNumber, boolean isAutoSendsms) {
		pay("dpoint", "amount=" + amount, "phone=" + phoneNumber, "autosms=" + isAutoSendsms);
		sDPointIncomplete = true;
	}

	public boolean isDPointPaymentIncomplete() {
		return sDPointIncomplete;
	}

	public void completeDPointPayment(String smsCode) {
		pay("dpoint_complete", "smscode=" + smsCode);
	}

	private void pay(String method, String... values) {
		sDPointIncomplete = false;
		if (mLog) {
			Log.d(TAG, method + " " + Arrays.toString(values) + " transactionId=" + mTransactionId + " user=" + mEmailOrUserId + " merchant=" + mMerchantCode + " product=" + mProductName + " currency=" + mCurrency + " gateway=" + mGateway + " key=" + (hasKey() ? "set" : "missing") + " uiLanguage=" + (mUiLanguage != null));
		}
		String[] preset = nextAnswer;
		nextAnswer = null;
		final String status;
		final ArrayList<String> info = new ArrayList<String>();
		if (preset == null || preset.length == 0) {
			status = "ERROR";
			info.add("UNPAID");
			info.add(String.valueOf(mTransactionId));
		} else {
			status = preset[0];
			for (int i = 1; i < preset.length; i++) {
				info.add(preset[i]);
			}
		}
		if (mLog) {
			Log.d(TAG, "answer " + status + " " + info);
		}
		if (mMimopayInterface == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				mMimopayInterface.onReturn(status, info);
			}
		});
	}

	private boolean hasKey() {
		String key = mGateway ? mSecretKeyGateway : mSecretKeyStaging;
		return key != null && key.length() > 0;
	}
}
