package com.talnora.pay.mimopay.callback;

/**
 * A PaymentCallback that also gets the raw result of each stage, before the PaymentCallback calls.
 */
public interface EfunPayParamCallback extends PaymentCallback {

	/**
	 * @param status the library status word, or the server code when the order failed
	 * @param desc   the library's result items joined with ";", or the server's failure message
	 * @param source "Mimopay" for library results, "efun" for order failures
	 */
	void payParamCallback(String status, String desc, String source);
}
