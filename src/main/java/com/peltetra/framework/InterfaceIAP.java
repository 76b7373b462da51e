/*
 * Declares a pay plugin. payForProduct starts a purchase, and getOrderId gives the id that
 * IAPWrapper reports on success.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * 支付插件接口
 */
public interface InterfaceIAP {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean debug);

	public void payForProduct(Hashtable<String, String> productInfo);

	public String getOrderId();
}
