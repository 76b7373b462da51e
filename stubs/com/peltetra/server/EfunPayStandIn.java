// Stand-in for the Efun pay server's Mimopay part (a service that cannot be had), mounted by
// StandInServer at /efunpay/: /efunpay/web stands in for the game's pay web page, /efunpay/paytype
// answers the pay methods a game offers, and /efunpay/order creates an order and hands the
// merchant id and the Mimopay keys as plain text (com.mimopay.merchant.Merchant of the stand-in
// library takes them as they are). Orders are kept in memory. Form POSTs in, JSON text out, as
// EfunMimopayEntrance reads it.
package com.peltetra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class EfunPayStandIn implements HttpHandler {

	/** The methods every game is offered, in button order (PymtMethodView's names). */
	static final String CHANNEL_NAMES = "SMARTFREN_VOUCHER,SEVELIN_VOUCHER,TELKOMSEL_FLEXI,ATM_BCA,ATM_BERSAMA,XL_AIRTIME,XL_HRN,MPOINT,DPOINT";
	static final String MERCHANT_ID = "ZENNETRA-MP-0001";
	static final String STAGING_KEY = "mimopay-staging-key-0001";
	static final String GATEWAY_KEY = "mimopay-gateway-key-0001";

	/** The paid values of MimopayConstants.getPaids(): an order names one of them. */
	private static final Set<String> PAIDS = new HashSet<String>(Arrays.asList("MIMOPAY_SMARTFREN", "MIMOPAY_SEVELIN", "MIMOPAY_ATM_BCA", "MIMOPAY_ATM_BERSAMA", "MIMOPAY_UPOINT", "MIMOPAY_XL_AIRTIME", "MIMOPAY_XL_HRN", "MIMOPAY_TOPUP", "MIMOPAY_ATM", "MIMOPAY_XL", "MIMOPAY_MPOINT", "MIMOPAY_DPOINT"));

	// efunOrderId -> the order's form fields
	private final Map<String, Map<String, String>> mOrders = new HashMap<String, Map<String, String>>();
	private int mNextOrder = 100001;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String json;
		try {
			if ("/efunpay/web".equals(path)) {
				// e_mimo_gameurl, opened when the pay methods cannot be had
				StandInServer.answer(exchange, "text/html",
						"<html><body><p>This page stands in for the game's pay web page.</p></body></html>");
				return;
			}
			if (!"/efunpay/paytype".equals(path) && !"/efunpay/order".equals(path)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			Map<String, String> form = StandInServer.readForm(exchange);
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				json = fail("1003", "POST only");
			} else if ("/efunpay/paytype".equals(path)) {
				json = payType(form);
			} else {
				json = order(form);
			}
		} catch (Exception e) {
			json = fail("9999", "server error: " + e);
		}
		StandInServer.answer(exchange, json);
	}

	/** code "1000" and the method names; a request without gameCode is refused. */
	private String payType(Map<String, String> form) throws Exception {
		if (isEmpty(form.get("gameCode"))) {
			return fail("1001", "gameCode is empty");
		}
		JSONObject result = new JSONObject();
		result.put("code", "1000");
		result.put("channelNames", CHANNEL_NAMES);
		return result.toString();
	}

	/**
	 * code "0000" with a new efunOrderId, the merchant id and the key texts. userId, gameCode and
	 * a known paid are needed.
	 */
	private synchronized String order(Map<String, String> form) throws Exception {
		for (String key : new String[] { "userId", "gameCode", "paid" }) {
			if (isEmpty(form.get(key))) {
				return fail("1001", key + " is empty");
			}
		}
		if (!PAIDS.contains(form.get("paid"))) {
			return fail("1002", "unknown paid: " + form.get("paid"));
		}
		String orderId = "EF" + mNextOrder++;
		mOrders.put(orderId, new HashMap<String, String>(form));
		JSONObject result = new JSONObject();
		result.put("code", "0000");
		result.put("efunOrderId", orderId);
		result.put("merchantId", MERCHANT_ID);
		result.put("StagingEncryptedText", STAGING_KEY);
		result.put("GatewayEncryptedText", GATEWAY_KEY);
		return result.toString();
	}

	private static String fail(String code, String message) {
		try {
			JSONObject result = new JSONObject();
			result.put("code", code);
			result.put("message", message);
			return result.toString();
		} catch (Exception e) {
			return "{\"code\":\"" + code + "\"}";
		}
	}

	private static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
