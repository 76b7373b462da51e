/*
 * Wraps the single order id parsed from a successful order response.
 */
package com.peltetra.framework;

/**
 * The order id the pay server gave for a pay.
 */
public class GetOrderIdCallbackDataInfo {
	public String orderId;

	public GetOrderIdCallbackDataInfo(String orderId) {
		this.orderId = orderId;
	}
}
