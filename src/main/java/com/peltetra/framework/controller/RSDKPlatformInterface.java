/*
 * Declares every call a game makes into the SDK: setup, account, payment, sharing, social,
 * toolbar, customer service, analytics and push, plus forwarding of the Activity lifecycle. Most
 * calls return nothing and answer through the listener passed with them. accountSwitch and
 * antiAddictionQuery take no listener, so their outcomes must come through the LoginListener given
 * to login, whose methods cover both. The info classes carry the inputs, and each documents which
 * of its fields are required.
 */
package com.peltetra.framework.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;

import java.util.ArrayList;

/**
 * The SDK facade a game calls; RSDKPlatform is the implementation.
 */
public abstract class RSDKPlatformInterface {

	public abstract void setDebug(boolean isDebug);

	/**
	 * 初始化，context须为Activity
	 */
	public abstract void init(Context context, String appKey, String appSecret, String privateKey, InitListener initlistener);

	public abstract void login(String customdata, LoginListener loginlistener);

	/**
	 * The result comes to the PayListener as success, cancel or fail; the ProductInfo fields
	 * marked 必传 must be filled first.
	 */
	public abstract void pay(ProductInfo info, PayListener pluginPaylistener);

	public abstract void share(ShareInfo info, ShareListener sharelistener);

	/**
	 * The ExitListener says whether the plugin handled the exit itself or the game must show its
	 * own.
	 */
	public abstract void exit(ExitListener Exitlistener);

	public abstract void setGameUserInfo(GameUserInfo info);

	public abstract void invite(String message, InviteListener invitelistener);

	public abstract void bindAccount(BindAccountListener bindAccountlistener);

	public abstract void getMyInfo(GetMyInfoListener getMyInfolistener);

	public abstract void getFriendsInfo(GetFriendsInfoListener getFriendsInfolistener);

	public abstract String getCurrencyInfo(Activity activity);

	public abstract void accountSwitch();

	public abstract void showToolBar(int place);

	public abstract void hideToolBar();

	public abstract void antiAddictionQuery();

	public abstract String getSubAppId();

	public abstract void showCustomerService(CustomerServiceInfo info);

	/**
	 * 统计
	 */
	public abstract void loginAnalytics(AnalyticsInfo info);

	public abstract void registAnalytics(AnalyticsInfo info);

	public abstract void updateAnalytics(AnalyticsInfo info);

	public abstract void onlineAnalytics(AnalyticsInfo info);

	public abstract void tutorialAnalytics(AnalyticsInfo info);

	public abstract void tutorialStepAnalytics(AnalyticsInfo info);

	public abstract void payAnalytics(AnalyticsInfo info);

	/**
	 * 推送
	 */
	public abstract void startPush(PushListener pushListener);

	public abstract void closePush();

	public abstract void setAlias(String alias);

	public abstract void delAlias(String alias);

	public abstract void setTags(ArrayList<String> tags);

	public abstract void delTags(ArrayList<String> tags);

	/**
	 * Activity生命周期，由游戏的Activity转发
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * Each of these must be forwarded from the matching callback of the game's Activity, or
	 * plugins relying on it never hear of the event.
	 */
	public abstract void onStart();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onRestart();

	public abstract void onNewIntent(Intent intent);

	public abstract void onWindowFocusChanged(boolean hasFocus);

	/**
	 * Spelled onDestory, and a game forwarding its onDestroy must call it by this exact name.
	 */
	public abstract void onDestory();
}
