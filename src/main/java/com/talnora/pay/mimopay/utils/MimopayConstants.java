/*
 * Three parallel tables map each PayType to the server's method name, the paid id and the
 * library's channel word. A fourth table maps the order failure codes to messages. One PayType can
 * be followed across the three; for example UPOINT is "TELKOMSEL_FLEXI" to the server,
 * "MIMOPAY_UPOINT" as paid and "upoint" to the library. A new PayType needs an entry in all three,
 * since a missing key gives null from get.
 */
package com.talnora.pay.mimopay.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tables keyed by pay type. Each get call returns a new map, so a caller that changes one does not
 * affect later calls.
 */
public class MimopayConstants {

	/**
	 * 支付类型. TOPUP, ATM and XL are the old types that 3.2.3 no longer starts; they keep their
	 * entries so an order can still be created for them.
	 */
	public enum PayType {
		TOPUP_SMARTFREN, TOPUP_SEVELIN, ATM_BCA, ATM_BERSAMA, UPOINT, XLAIRTIME, XLHRN, TOPUP, ATM, XL, MPOINT, DPOINT
	}

	/**
	 * 支付方式名称: the method names the Efun pay server lists in "channelNames" and that
	 * PymtMethodView draws a button for. The bean's paymentMethod carries this name.
	 */
	public static Map<PayType, String> getChannelNames() {
		// A HashMap has no fixed iteration order. PymtMethodActivity's reverse lookup works
		// because the names are distinct, not because of their order.
		Map<PayType, String> map = new HashMap<PayType, String>();
		// Server names need not match the constant names; for example TOPUP_SMARTFREN is
		// SMARTFREN_VOUCHER and UPOINT is TELKOMSEL_FLEXI.
		map.put(PayType.TOPUP_SMARTFREN, "SMARTFREN_VOUCHER");
		map.put(PayType.TOPUP_SEVELIN, "SEVELIN_VOUCHER");
		map.put(PayType.ATM_BCA, "ATM_BCA");
		map.put(PayType.ATM_BERSAMA, "ATM_BERSAMA");
		map.put(PayType.UPOINT, "TELKOMSEL_FLEXI");
		map.put(PayType.XLAIRTIME, "XL_AIRTIME");
		map.put(PayType.XLHRN, "XL_HRN");
		map.put(PayType.TOPUP, "TOPUP");
		map.put(PayType.ATM, "ATM");
		map.put(PayType.XL, "XL");
		map.put(PayType.MPOINT, "MPOINT");
		map.put(PayType.DPOINT, "DPOINT");
		return map;
	}

	/**
	 * paid值: the pay channel id the Efun pay server records with the order.
	 */
	public static Map<PayType, String> getPaids() {
		Map<PayType, String> map = new HashMap<PayType, String>();
		// Every value is "MIMOPAY_" followed by the getChannel() word in upper case; for example
		// xl_hrn gives MIMOPAY_XL_HRN.
		map.put(PayType.TOPUP_SMARTFREN, "MIMOPAY_SMARTFREN");
		map.put(PayType.TOPUP_SEVELIN, "MIMOPAY_SEVELIN");
		map.put(PayType.ATM_BCA, "MIMOPAY_ATM_BCA");
		map.put(PayType.ATM_BERSAMA, "MIMOPAY_ATM_BERSAMA");
		map.put(PayType.UPOINT, "MIMOPAY_UPOINT");
		map.put(PayType.XLAIRTIME, "MIMOPAY_XL_AIRTIME");
		map.put(PayType.XLHRN, "MIMOPAY_XL_HRN");
		map.put(PayType.TOPUP, "MIMOPAY_TOPUP");
		map.put(PayType.ATM, "MIMOPAY_ATM");
		map.put(PayType.XL, "MIMOPAY_XL");
		map.put(PayType.MPOINT, "MIMOPAY_MPOINT");
		map.put(PayType.DPOINT, "MIMOPAY_DPOINT");
		return map;
	}

	/**
	 * 创建订单失败的提示: the Efun pay server's failure codes. Success is "0000" for an order and
	 * "1000" for the pay-method list; neither is in this table.
	 */
	public static Map<String, String> getResultMessage() {
		// Only these four codes have a message. An unlisted code, or a success code, gives null
		// from get.
		Map<String, String> map = new HashMap<String, String>();
		map.put("1001", "parameter missing");
		map.put("1002", "unknown pay channel");
		map.put("1003", "wrong request method");
		map.put("9999", "server error");
		return map;
	}

	/**
	 * Mimopay库的渠道: the channel word the library's executeTopup and executeATMs take. The library
	 * names the channel again in a successful result, which is what EfunMimopayEntrance looks for.
	 */
	public static Map<PayType, String> getChannel() {
		Map<PayType, String> map = new HashMap<PayType, String>();
		map.put(PayType.TOPUP_SMARTFREN, "smartfren");
		map.put(PayType.TOPUP_SEVELIN, "sevelin");
		map.put(PayType.ATM_BCA, "atm_bca");
		map.put(PayType.ATM_BERSAMA, "atm_bersama");
		map.put(PayType.UPOINT, "upoint");
		map.put(PayType.XLAIRTIME, "xl_airtime");
		map.put(PayType.XLHRN, "xl_hrn");
		map.put(PayType.TOPUP, "topup");
		map.put(PayType.ATM, "atm");
		map.put(PayType.XL, "xl");
		map.put(PayType.MPOINT, "mpoint");
		map.put(PayType.DPOINT, "dpoint");
		return map;
	}
}
