/*
 * Bridges the framework's payment interface to a third-party SDK. The constructor stores the
 * activity and this instance in static fields and starts SDK initialization on the main thread,
 * reporting code 5 on success and code 6 on failure. payForProduct checks, on the main thread,
 * initialization, network and login, then calls addPayment. addPayment reads the product table
 * into role fields, derives an integer cost and calls payOnline. payOnline builds the pay entity,
 * starts the SDK payment and resets the shared pay state right after the call returns.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONObject;

public class IAPOnlineEfunidn implements InterfaceIAP {
	private static final String LOG_TAG = "IAPOnlineDemo";

	/**
	 * 厂商用于初始化、支付的Activity
	 */
	private static Activity mActivity = null;
	/**
	 * 厂商用于处理支付结果的接口
	 */
	private static InterfaceIAP mIAPOnline = null;
	/**
	 * 公共订单号
	 */
	private static String mOrderId = "";
	/**
	 * Static, so a call to setDebugMode on any instance changes logging for all of them.
	 */
	private static boolean mDebug = false;

	private String _roleId = "";
	private String _rolename = "";
	private String _serverId = "";
	private String _goldNum = "";
	private String _platformProductID = "";
	private String _payType = "";

	public IAPOnlineEfunidn(Context pContext) {
		// The context must be an Activity; any other Context throws ClassCastException here.
		mActivity = (Activity) pContext;
		mIAPOnline = this;
		// Initialization starts as soon as the plugin is built, so the code 5 or code 6 result may
		// arrive before any payment call.
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private static void LogD(String msg) {
		if (mDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	private static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	/** 
	 * 设置支付参数并支付
	 * @param productInfo
	 */
	private void addPayment(Hashtable<String, String> productInfo) {
		try {
			Log.d("EfunidnWrapper", productInfo.toString());
			System.out.println("productInfo==>"+productInfo.toString());
			/** 商品Id */
			String productId = productInfo.get("Product_Id");
			/** 商品名称 */
			String productName = productInfo.get("Product_Name");
			/** 商品价格 */
			String productPrice = productInfo.get("Product_Price");
			/** 商品数量 */
			String productCount = productInfo.get("Product_Count");
			/** 游戏内用户ID */
			_roleId = productInfo.get("Role_Id");
			/** 游戏内用户名称 */
			_rolename = productInfo.get("Role_Name");
			/** 游戏服ID */
			_serverId = productInfo.get("Server_Id");
			/** 商品类型 */
			String productType = productInfo.get("Product_Type");
			/** 游戏币的面额 */
			_goldNum = productInfo.get("Coin_Num");

			// Product_Count is not in this check; a null or non-numeric count later throws in
			// parseInt and ends in the catch block with code 1.
			if (productId == null || productName == null
					|| productPrice == null || _roleId == null
					|| _rolename == null || _serverId == null
					|| productType == null) {
				payResult(4,
						"something is null");
				return;
			}
			
			/** 支付方式 */
			_payType = productInfo.get("Third_Pay");
			String extData = productInfo.get("EXT");
			
			// EXT 中可带平台商品Id（Platform_Product_Id）
			_platformProductID = "";
			if (extData != null) {
				JSONObject extJson = new JSONObject(extData);
				// optString gives an empty string for a missing key, so the platform product id
				// stays empty when EXT has no Platform_Product_Id; an EXT that is not a JSON
				// object throws and is reported as code 1.
				if (extJson.optString("Platform_Product_Id") != null) {
					_platformProductID = extJson.optString("Platform_Product_Id");
				}
			}
			// The count defaults to 1 unless a larger value is given, and the price is cut to a
			// whole number before multiplying; e.g. price "4.99" with count "2" gives a cost of 8.
			int count = 1;
			if (Integer.parseInt(productCount) > 1) {
				count = Integer.parseInt(productCount);
			}
			int factPrice = (int) Float.parseFloat(productPrice);
			int payCost = factPrice * count;
			payOnline(_roleId, _rolename, _serverId, payCost, mOrderId,
					_goldNum, _platformProductID);
		} catch (Exception e) {
			LogE("Error during payment", e);
			payResult(1,
					"getPayOrderId faild " + e.toString());
		}
	}

	/**
	 * 初始化三方平台开发者信息（Android初始化方法）
	 * 
	 * @param info
	 *            三方平台要求配置的开发者信息
	 */

	private void configDeveloperInfo(final Hashtable<String, String> info) {
		LogD("initDeveloperInfo invoked " + info.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ILoginCallback mILoginCallback = new ILoginCallback() {

					@Override
					public void onSuccessed(int resultCode, String msg) {
						payResult(5, msg);
					}

					@Override
					public void onFailed(int resultCode, String msg) {
						payResult(6,
								"initSDK failed! " + msg);
					}
				};
				boolean res = EfunidnWrapper.initSDK(mActivity, info,
						mILoginCallback);
				if (!res) {
					payResult(6,
							"initSDK false");
				}
			}
		});

	}

	/**
	 * 在线支付
	 * 
	 * @param gameUserid
	 *            游戏内用户ID
	 * @param gameUsername
	 *            游戏内用户名称
	 * @param zoneid
	 *            游戏服ID
	 * @param cost
	 *            支付金额
	 * @param cpOrder
	 *            订单号
	 * @param goldnum
	 *            游戏币数量
	 * @param productid
	 *            商品id
	 */
	private void payOnline(String gameUserid, String gameUsername,
			String zoneid, int cost, String cpOrder, String goldnum,
			String productid) {
		// The entity always uses the Google pay type, the wrapper's user id and the level kept in
		// UserEfunidn._userInfo; both payment callbacks have empty bodies.
		EfunPayEntity efunPayEntity = new EfunPayEntity(EfunPayType.PAY_GOOGLE,
				EfunidnWrapper.getUserID(), zoneid, gameUserid, gameUsername,
				UserEfunidn._userInfo.level, "android", productid, goldnum,
				String.valueOf(cost), new EfunPayCallBack() {
					@Override
					public void onPaySuccess(Bundle bundle) {
					};

					@Override
					public void onPayFailure(Bundle bundle) {

					};
				});
		EfunSDK.getInstance().efunPay(mActivity, efunPayEntity);
		// The pay state is reset right after efunPay returns, not when the SDK reports an outcome.
		RSDKIAP.getInstance().resetPayState();
	}

	/**
	 * Unlike the checks in payForProduct, this reports on whatever thread calls it, then logs.
	 */
	private void payResult(int code, String msg) {
		IAPWrapper.onPayResult(mIAPOnline, code, msg);
		LogD("payResult: " + code + " msg : " + msg);
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String getPluginId() {
		return EfunidnWrapper.getPluginId();
	}

	@Override
	public String getPluginVersion() {
		return EfunidnWrapper.getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return EfunidnWrapper.getSDKVersion();
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("ProductInfo==>"+productInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Not initialized gives code 6, no network gives code 3, and a failed login gives
				// code 1; only a logged-in user reaches addPayment.
				if (!EfunidnWrapper.isInited()) {
					payResult(6,
							"inited fialed!");
				} else if (!EfunidnWrapper
						.networkReachable(mActivity)) {
					payResult(3,
							"Network not available!");
				} else {					
						if(EfunidnWrapper.isLogined()){
							addPayment(productInfo);
						}else{
							EfunidnWrapper.userLogin(mActivity,
									new ILoginCallback() {

										@Override
										public void onSuccessed(int resultCode, String msg) {
											addPayment(productInfo);
										}

										@Override
										public void onFailed(int resultCode, String msg) {
											payResult(1, "Login failed");
										}
									});
						}	
						
				}
			}
		});

	}

	@Override
	public void setDebugMode(boolean debug) {
		// Also forwards the flag to the wrapper, so plugin and wrapper logging change together.
		mDebug = debug;
		EfunidnWrapper.setDebugMode(mDebug);
	}

}
