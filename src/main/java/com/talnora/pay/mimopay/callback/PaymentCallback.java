package com.talnora.pay.mimopay.callback;

/**
 * 充值回调. EfunMimopayEntrance calls these on the UI thread.
 */
public interface PaymentCallback {

	/**
	 * 支付成功
	 * @param code the library's result items, each followed by ";"
	 */
	void onfinishSuccessPay(String code);

	/**
	 * 支付失败, or the order could not be created
	 */
	void onfinishfailPay();

	/**
	 * The library answered ERROR or FATALERROR.
	 */
	void onError();
}
