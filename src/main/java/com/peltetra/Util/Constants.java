/*
 * Holds one mutable static default, the order address, which other code reads and replaces.
 */
package com.peltetra.Util;

public class Constants {
	/**
	 * 默认下单地址，developer info 中的 order_url 会覆盖它；为空时下单失败
	 */
	public static String url_order = "";
}
