/*
 * Validates the pay and analytics parameters a game passes in, one field at a time. Each check
 * stops at the first bad field, reports it through showErrorMessage and returns false. The
 * analytics checks share checkGameUser for the role and zone fields and then add their own fields.
 * showErrorMessage always logs, and it shows a Toast only once PluginWrapper holds a context.
 */
package com.peltetra.Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;

/**
 * Checks what a game hands to RSDKPlatform; a bad value is shown to the developer as a Toast.
 */
public class RSDKChecker {

	private static final String LOG_TAG = "RSDKChecker";

	/**
	 * 以Toast显示错误信息(同时写入日志)
	 */
	public static void showErrorMessage(final String msg) {
		Log.e(LOG_TAG, msg == null ? "" : msg);
		final Context context = PluginWrapper.getContext();
		// Before init there is no context to show it with; the log line is all there is.
		if (context == null) {
			return;
		}
		// A Toast has to be shown from the main thread. runOnMainThread runs it at once when the
		// caller is already there and posts it otherwise.
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 支付参数检查，不传时RSDKPlatform有默认值的字段不检查
	 */
	public static boolean checkProductInfo(ProductInfo info) {
		// The else-if chain stops at the first failure, so each call shows at most one message.
		// The order of the branches decides which field is reported when several are bad.
		if (info == null) {
			showErrorMessage("支付失败，参数错误：ProductInfo不能为null");
		}else if(TextUtils.isEmpty(info.getProductId())){
			showErrorMessage("支付失败，参数错误：productId不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getProductName())){
			showErrorMessage("支付失败，参数错误：productName不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getPrice())){
			showErrorMessage("支付失败，参数错误：price不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getCoinNum())){
			showErrorMessage("支付失败，参数错误：coinNum不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getZoneId())){
			showErrorMessage("支付失败，参数错误：zoneId不能为null或空字符串");
		}else if(!info.getZoneId().matches("^[0-9]*$")){
			showErrorMessage("支付失败，参数错误：zoneId格式不正确，须由纯数字组成");
		}else if(TextUtils.isEmpty(info.getGameUserId())){
			showErrorMessage("支付失败，参数错误：gameUserId不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getRoleUserName())){
			showErrorMessage("支付失败，参数错误：roleUserName不能为null或空字符串");
		}else{
			return true;
		}
		return false;
	}

	/**
	 * 登录、注册、升级统计的参数检查，action为统计名称(如"登录")
	 */
	public static boolean checkUserAnalyticsData(AnalyticsInfo info, String action) {
		// The action text starts every message. For example, action 登录 gives messages that begin
		// with 登录统计失败.
		String title = action + "统计失败，参数错误：";
		// checkGameUser has already shown its own message when it returns false, so this branch
		// only returns. Past this point, info is known to be non-null.
		if (!checkGameUser(info, title)) {
			return false;
		}else if(TextUtils.isEmpty(info.getRegistTimestamp())){
			showErrorMessage(title + "registTimestamp不能为null或空字符串");
			return false;
		}
		return true;
	}

	/**
	 * 支付统计的参数检查
	 */
	public static boolean checkPayAnalyticsData(AnalyticsInfo info) {
		String title = "支付统计失败，参数错误：";
		// The shared role and zone checks run first. A null info stops the chain there, so the
		// order, price and coin checks below never read a null object.
		if (!checkGameUser(info, title)) {
			return false;
		}else if(TextUtils.isEmpty(info.getOrderID())){
			showErrorMessage(title + "orderID不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getPrice())){
			showErrorMessage(title + "price不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getCoinNum())){
			showErrorMessage(title + "coinNum不能为null或空字符串");
		}else{
			return true;
		}
		return false;
	}

	/**
	 * 统计共有的角色与区服字段
	 */
	private static boolean checkGameUser(AnalyticsInfo info, String title) {
		// Callers rely on this method having shown the message itself whenever it returns false,
		// so they never show a second one.
		if (info == null) {
			showErrorMessage(title + "AnalyticsInfo不能为null");
		}else if(TextUtils.isEmpty(info.getGameUserID())){
			showErrorMessage(title + "gameUserID不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getGameUserName())){
			showErrorMessage(title + "gameUserName不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getZoneID())){
			showErrorMessage(title + "zoneID不能为null或空字符串");
		}else if(!info.getZoneID().matches("^[0-9]*$")){
			showErrorMessage(title + "zoneID格式不正确，须由纯数字组成");
		}else if(TextUtils.isEmpty(info.getZoneName())){
			showErrorMessage(title + "zoneName不能为null或空字符串");
		}else{
			return true;
		}
		return false;
	}
}
