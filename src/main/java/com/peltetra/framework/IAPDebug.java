/*
 * Simulates a store payment for testing, with no real charge. payForProduct checks, on the main
 * thread, that the plugin is initialized, the network is reachable and the user is logged in
 * (logging in first if needed). getPayOrderId then checks and normalizes the product table and
 * asks the server for an order id. payInSDK adds the notify URL and app key, and show opens a
 * confirm/cancel dialog whose buttons settle the payment. The same productInfo table is changed in
 * place at each step. Every outcome reaches IAPWrapper.onPayResult with mAdapter, which is always
 * this instance.
 */
package com.peltetra.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltetra.Util.LogUtil;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.text.DecimalFormat;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPDebug implements InterfaceIAP {

	private static final String LOG_TAG = "IAPDebug";
	private Context mContext = null;
	private AlertDialog dialog;
	private String mOrderId;
	/**
	 * Set to this in the constructor; it is the plugin reference handed to IAPWrapper.onPayResult
	 * from the inner callbacks.
	 */
	private InterfaceIAP mAdapter;

	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	protected void LogD(String msg) {

		// Debug lines are written only while Wrapper.isDebugMode() is true; errors from LogE are
		// always written.
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}
	
	public IAPDebug(Context context) {

		mContext = context;
		mAdapter = this;
		
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return DebugWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");

		return DebugWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");

		return DebugWrapper.getInstance().getSDKVersion();
	}
	
	
	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		LogD("payForProduct(" + productInfo.toString() + ")invoked!");
		
		// Checks run in a fixed order: not initialized gives code 1, no network gives code 3, and
		// only after both pass does the login state decide the path.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!DebugWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
				} else if (!DebugWrapper.getInstance().networkReachable(mContext)) {
					payResult(3,
							"Network not available!");
				}else if(DebugWrapper.getInstance().isLogined()){
					getPayOrderId(productInfo);
				}else {
					// When nobody is logged in, the order request waits for the login callback; a
					// failed login ends the payment with code 1 and the login message.
					DebugWrapper.getInstance().userLogin(new ILoginCallback() {
						
						@Override
						public void onSuccessed(int resultCode, String msg) {
							getPayOrderId(productInfo);
						}
						
						@Override
						public void onFailed(int resultCode, String msg) {
							payResult(1, "login fail,msg:"+msg);
						}
					});
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		LogD("setDebugMode(" + debug + ") invoked! it is not used.");
	}
	
	private void getPayOrderId(final Hashtable<String, String> productInfo) {
		String productId = productInfo.get("Product_Id");
		String productName = productInfo.get("Product_Name");
		String productPrice = productInfo.get("Product_Price");
		String productCount = productInfo.get("Product_Count");
		String gameUserId = productInfo.get("Role_Id");
		String roleName = productInfo.get("Role_Name");
		String gameServerId = productInfo.get("Server_Id");
		String productType = productInfo.get("Product_Type");
		String goldNum = productInfo.get("Coin_Num");
		String ext = productInfo.get("EXT");

		// Coin_Num, Product_Type and EXT may be absent, but any other missing field stops the
		// payment with code 4 before any server call; a missing EXT becomes an empty string.
		if (productId == null || productName == null || productPrice == null
				|| productCount == null || gameUserId == null
				|| roleName == null || gameServerId == null) {
			LogD("something is null");
			payResult(4, "something is null");
			return;
		}
		if (ext == null) {
			ext = "";
		}

		// The count is raised to at least 1 and the unit price to at least 0.01, then the total is
		// formatted to two decimals; e.g. price "6" and count "3" give "18.00", while price "0"
		// and count "0" give "0.01".
		int count = Integer.parseInt(productCount);
		if (count < 1) {
			count = 1;
		}
		float price = Float.parseFloat(productPrice);
		if (price < 0.01) {
			price = 0.01f;
		}
		price = price * count;
		DecimalFormat df = new DecimalFormat("0.00");
		productPrice = df.format(price);
		productCount = String.valueOf(count);

		// The normalized total, count and EXT are written back into the caller's table, so the
		// order request, the dialog and the payment upload all see the total price, not the unit
		// price.
		productInfo.put("Product_Price", productPrice);
		productInfo.put("Product_Count", productCount);
		productInfo.put("EXT", ext);

		Hashtable<String, String> orderInfo = IAPWrapper.formatPayRequestData(
				productPrice, gameUserId, gameServerId, DebugWrapper
						.getInstance().getUserID(),   
				productId, productName, goldNum, productType,
				productCount, ext);
		// The order URL is derived from the SDK server name, so it follows whichever server
		// DebugWrapper reports.
		orderInfo.put("r_order_url",
				Wrapper.getSDKParm_r_order_url(DebugWrapper.getInstance()
						.getSDKServerName()));
		LogD("orderInfo:" + orderInfo.toString());
		
		IAPWrapper.getPayOrderId(mContext, orderInfo, new SdkHttpListener() {

			@Override
			public void onResponse(String data) {
				LogD("getPayOrderId onResponse:" + data);
				GetOrderIdCallbackDataInfo dataInfo = IAPWrapper
						.handlerGetOrderIdDataFromServer(data);

				// A response the wrapper cannot turn into order data ends with code 1 "status
				// error"; otherwise the order id is kept in mOrderId and added to the table as
				// Order_Id for the payment step.
				if (dataInfo != null) {
					mOrderId = dataInfo.orderId;
					productInfo.put("Order_Id", mOrderId);
					payInSDK(productInfo);
				}else {
					payResult(1, "status error");
				}
				
			}

			@Override
			public void onError() {
				payResult(1, "getPayOrderId onError");
				// Only the network-error path resets the shared pay state here, after reporting
				// code 1.
				RSDKIAP.getInstance().resetPayState();
			}
		});

	}

	/**
	 * Any exception while reading the notify URL or developer info is caught and reported as code
	 * 1, so the dialog never opens without these values.
	 */
	private void payInSDK(final Hashtable<String, String> productInfo) {
		try {
			
			String notifyUrl = Wrapper.getSDKParm_r_nofify_url(DebugWrapper
					.getInstance().getSDKServerName());// 支付结果异步通知地址
			productInfo.put("server_url", notifyUrl);
			productInfo.put("rsdkAppKey", Wrapper.getDeveloperInfo().get(
					"uApiKey"));

			LogD("pay params:" );
			
			PluginWrapper.runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					show(productInfo);
				}
			});
			
		} catch (Exception e) {
			LogE("payInSDK error", e);
			payResult(1, "payInSDK error");
		}
	}
	
	/**
	 * Replaced with a new layout on every call to show, so each dialog gets its own views.
	 */
	private LinearLayout dialogLayout = null;

	private void show(final Hashtable<String, String> productInfo) {
		LogUtil.LogD("productInfo" + productInfo);
		final TextView productName = new TextView(mContext);
		productName.setText("商品名称：" + productInfo.get("Product_Name"));

		final TextView productId = new TextView(mContext);
		productId.setText("商品Id：" + productInfo.get("Product_Id"));

		final TextView price = new TextView(mContext);
		price.setText("商品价格：" + productInfo.get("Product_Price"));

		final TextView textView = new TextView(mContext);
		textView.setText("此为模拟SDK支付功能，只用于测试，无需支付真钱");
		TextPaint paint = textView.getPaint();
		paint.setFakeBoldText(true);
		
		dialogLayout = new LinearLayout(mContext);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(30, 30, 30, 0);

		dialogLayout.addView(productName, layoutParams);
		dialogLayout.addView(productId, layoutParams);
		dialogLayout.addView(price, layoutParams);
		dialogLayout.addView(textView, layoutParams);

		// The dialog cannot be dismissed by back or an outside tap, so the payment ends only
		// through one of its two buttons.
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setCancelable(false);
		dialog.setView(dialogLayout);
		dialog.setTitle("支付");

		// The negative button is the confirm action: the payment is sent to the server, and a
		// "success" status reports code 0. Any other status shows a failure dialog listing the
		// server's msg entries and reports code 1 when it is closed. A JSON parse error or an HTTP
		// error reports code 1 at once.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "确认支付",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						
						IAPWrapper.sendPaymentToServer(mContext, productInfo, false, new SdkHttpListener() {
							
							@Override
							public void onResponse(String response) {
								LogUtil.LogD("支付服务器返回：",response);
								try {
									final JSONObject jsonObject = new JSONObject(response);
									String status = jsonObject.optString("status");
									if ("success".equals(status)) {
										//发货成功
										IAPWrapper.onPayResult(mAdapter, 0, "支付成功");
									}else{
										//发货异常
										PluginWrapper.runOnMainThread(new Runnable() {
											
											@Override
											public void run() {
												JSONArray jsonArray = jsonObject.optJSONArray("msg");
												String reason = "失败原因：游戏服务端发货失败，请游戏开发人员查看服务端日志报错信息。\n\n"
														+ "请检查以下导致发货失败的情况：\n";
												// The null check in the loop condition lets a
												// response without a msg array still show the fixed
												// failure text.
												for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
													try {
														reason += jsonArray.getString(i) + "\n";
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
												AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
												builder.setTitle("发货失败").setMessage(reason).setCancelable(false)
												.setPositiveButton("确定", new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																IAPWrapper.onPayResult(mAdapter, 1, "支付失败");
															}
												});
												AlertDialog alert = builder.create();
												alert.show();
											}
										});
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
									IAPWrapper.onPayResult(mAdapter, 1, "支付失败");
								}
							}
							
							@Override
							public void onError() {
								IAPWrapper.onPayResult(mAdapter, 1, "支付失败");
							}
						});
					}
				});
		
		// The positive button is the cancel action and reports code 2.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消支付",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						
						IAPWrapper.onPayResult(mAdapter, 2, "支付取消");
						return;
					}
				});
		dialog.show();
	}

	/**
	 * Results are posted through PluginWrapper.postOnMainThread rather than delivered on the
	 * calling thread.
	 */
	public void payResult(final int code, final String msg) {
		LogD("payResult( "+code+", "+ msg+") invoked!");
		PluginWrapper.postOnMainThread(new Runnable() {

			@Override
			public void run() {
				IAPWrapper.onPayResult(mAdapter, code, msg);
			}
		
		});
	}
	
}
