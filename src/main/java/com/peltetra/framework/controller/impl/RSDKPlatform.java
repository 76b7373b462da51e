/*
 * Provides the single entry point a game calls for plugin-backed init, login, payment, sharing,
 * social, push, analytics and activity lifecycle forwarding, and passes each request to the RSDK
 * plugin singletons. init checks its arguments and the network, then registers one RSDKListener
 * per plugin family. Each listener turns numeric callback codes into calls on whichever listener
 * object the latest public method stored in a field. The first plugin init success sets
 * mInitSuccessed, loads the analytics and social plugin id lists and logs an activation event.
 * Most other public methods do nothing until that flag is set. Login success fills mPid,
 * mPrefixPid and the user fields, and later pay, game-user, social and analytics calls read these
 * fields together with the chosen plugin ids.
 */
package com.peltetra.framework.controller.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.JsonUtil;
import com.peltetra.Util.LogUtil;
import com.peltetra.Util.MD5Util;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.BindAccountListener;
import com.peltetra.framework.controller.ControlTime;
import com.peltetra.framework.controller.ExitListener;
import com.peltetra.framework.controller.GetFriendsInfoListener;
import com.peltetra.framework.controller.GetMyInfoListener;
import com.peltetra.framework.controller.InitListener;
import com.peltetra.framework.controller.InviteListener;
import com.peltetra.framework.controller.LoginListener;
import com.peltetra.framework.controller.PayListener;
import com.peltetra.framework.controller.PushListener;
import com.peltetra.framework.controller.RSDKPlatformInterface;
import com.peltetra.framework.controller.ShareListener;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.CustomerServiceInfo;
import com.peltetra.framework.controller.info.GameUserInfo;
import com.peltetra.framework.controller.info.ProductInfo;
import com.peltetra.framework.controller.info.ShareInfo;
import com.peltetra.framework.controller.info.UserInfo;
import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKListener;
import com.peltetra.framework.java.RSDKParam;
import com.peltetra.framework.java.RSDKPush;
import com.peltetra.framework.java.RSDKShare;
import com.peltetra.framework.java.RSDKSocial;
import com.peltetra.framework.java.RSDKUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in one process-wide instance reached through getInstance, so listeners
 * registered in init and fields set by later calls are shared by every caller.
 */
public class RSDKPlatform extends RSDKPlatformInterface{
	private final String LOG_TAG = "RSDKPlatform";

	private Context mContext;
	/**
	 * Only setInitsuccess sets this, once, when any plugin family first reports init success;
	 * checkInitCalled returns it and nothing here resets it.
	 */
	private boolean mInitSuccessed = false;
	/**
	 * Each login call replaces this; the user-plugin callback sends login, account switch,
	 * anti-addiction and unknown-code results to whichever listener is stored here when the
	 * callback runs.
	 */
	private LoginListener mLoginListener;
	private PayListener mPayListener;
	private InviteListener mInvitelistener;
	private ShareListener mSharelistener;
	private ExitListener mExitListener;
	private PushListener mPushListener;
	private BindAccountListener mBindAccountListener;
	private GetMyInfoListener mGetMyInfolistener;
	private GetFriendsInfoListener mGetFriendsInfolistener;
	/**
	 * Set when loginToRsdk picks a single plugin or by setCurrentLoginPluginId. While it is empty
	 * or null, exit, bindAccount, accountSwitch and getCurrencyInfo treat the user as not logged
	 * in.
	 */
	private String mCurrentLoginPluginId;
	private String mCurrentpayPluginId;
	private String mCurrentSharePluginId;
	private String mCurrentSocialPluginId;
	/**
	 * Set in loginToRsdk only when there are several user plugins and one of them supports
	 * isCustomerServicePlugin; showCustomerService needs it.
	 */
	private String mCurrentCustomerServicePluginId;
	/**
	 * Plain pid from the last login-success payload, sent with payments and game-user info.
	 * mPrefixPid below is pid_prefix followed by pid and is used as platform_user_id in analytics.
	 */
	private String mPid = "";
	private String mPrefixPid = "";
	/**
	 * Ids of the user plugins that are not customer-service plugins; rebuilt on every login that
	 * sees more than one user plugin.
	 */
	private ArrayList<String> mLoginPluginIdList;
	/**
	 * initPluginIdList sets these lists after init succeeds. invite, getMyInfo and getFriendsInfo
	 * branch on the size of the social list, and every analytics method loops over the analytics
	 * list.
	 */
	private ArrayList<String> mSocialPluginIdList;
	private ArrayList<String> mAnalyticsPluginIdList;
	/**
	 * Shared ControlTime instance read by login and pay. When its getCurrentState is true, both
	 * reject the request with a "too frequent" message.
	 */
	private ControlTime mControlTime;


	/**
	 * Initialization-on-demand holder. INSTANCE is created the first time getInstance touches this
	 * class, and JVM class initialization guarantees that happens once, even with concurrent
	 * callers.
	 */
	private static class SingletonHolder {
		private final static RSDKPlatform INSTANCE = new RSDKPlatform();
	}

	private RSDKPlatform() {
		mControlTime = ControlTime.getInstance();
		//private constructor
	};

	public static RSDKPlatform getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void setDebug(boolean isDebug) {
		
	}

	/**
	 * Checks the arguments, then either fails or wires up every plugin family's callback listener.
	 * A null context or listener throws NullPointerException, and a non-Activity context throws
	 * RuntimeException, before any field changes. An empty appKey, appSecret or privateKey only
	 * shows an error message and returns without calling initlistener. Success is never reported
	 * from here; it arrives later through setInitsuccess when a plugin listener reports its init
	 * code.
	 */
	@Override
	public void init(Context context, String appKey, String appSecret, String privateKey, final InitListener initlistener) {
		if(context == null || initlistener==null) {
			throw new NullPointerException("context or initlistener cannot be null");
		}else if(!(context instanceof Activity)) {
			throw new RuntimeException("context cannot be cast to Activity");
		}
		// The context is stored before the key checks, so login's null check passes even if init
		// stops on a bad key; the init flag still stays false in that case.
		mContext = context;
		// PluginWrapper receives the context on every call that passes the null and Activity
		// checks, even when the key or network checks then fail.
		PluginWrapper.init(context);
		if(TextUtils.isEmpty(appKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appKey不能为null或空字符串");
		}else if(TextUtils.isEmpty(appSecret)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：appSecret不能为null或空字符串");
		}else if(TextUtils.isEmpty(privateKey)) {
			RSDKChecker.showErrorMessage("初始化失败，参数错误：privateKey不能为null或空字符串");
		}else if(!networkReachable(context)) {
			// With no active, available network, a dialog the user cannot dismiss by cancelling is
			// shown. initlistener.onInitFail runs only when its button is pressed, so the failure
			// report waits on the user.
			mInitSuccessed = false;
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle("提示")
			        .setMessage("当前网络不可用，请检查是否连接了可用的Wifi或移动网络")
			        .setCancelable(false)
			        .setPositiveButton("确定",
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	initlistener.onInitFail("network fail");
			                }
			            });
	        AlertDialog alert = builder.create();
	        alert.show();
		}else{
			// Starts the plugin system with the three keys and an empty last argument. The
			// listeners registered right after it map plugin codes onto the stored listener
			// fields.
			RSDK.getInstance().initPluginSystem(context, appKey, appSecret, privateKey, "");
			// User plugin listener. Code 0 reports init success and 1 init failure; 2 reports
			// login success; the remaining listed codes go to the login, exit or bind listener.
			// Any code without a case reaches onCustomFunctionCallbak, with the code as a string.
			RSDKUser.getInstance().setListener(new RSDKListener() {
	
				@Override
				public void onCallBack(int code, String msg) {
					LogD("[UserPlugin code:" + code + ",msg:" + msg + "]");
					// msg becomes an empty string when null, so the JSON parse and the listener
					// calls below never receive null.
					if(msg==null)msg="";
					// callback codes reported by the user plugin
					switch (code) {
					case 0:
						// The user, IAP, share and social listeners can all reach setInitsuccess;
						// only the first call reports success to the game.
						setInitsuccess("UserPlugin InitSuccess", initlistener);
						break;
					case 1:
						initlistener.onInitFail("UserPlugin InitFail");
						break;
					case 2:
                        Log.d(LOG_TAG,"mLoginBoo:登陆成功回调");
						String prefix;
						String userid;
						String userType;
						String thirdUserId;
						String customData;
						try {
	                        // Parses the login payload. For example, pid_prefix "ab" and pid "123"
	                        // give userid and mPrefixPid "ab123". optString turns missing keys
	                        // into empty strings, so only malformed JSON reaches the catch.
	                        JSONObject infoJson = new JSONObject(msg);
	        					prefix = infoJson.optString("pid_prefix");
	        					mPid = infoJson.optString("pid");
	        					userid = prefix + mPid;
	        					mPrefixPid = prefix + mPid;
	        					userType = infoJson.optString("user_type");
	        					thirdUserId = infoJson.optString("third_userid");
	        					customData = infoJson.optString("custom_data");
	        				} catch (Exception e) {
	        					// A parse failure reports DATA FORM ERROR and breaks out of the
	        					// switch, so no UserInfo is built and mPid keeps whatever was
	        					// assigned before the failure.
	        					LogE(msg);
	        					mLoginListener.onLoginFail("DATA FORM ERROR");
	        					e.printStackTrace();
	        					break;
	        				}
						String fbuserid = null;
						// Only user_type "2" asks the current login plugin for a Facebook user id,
						// and only if that plugin supports getFacebookUserID; in every other case
						// fbuserid stays null.
						if("2".equals(userType)) {
							if (!TextUtils.isEmpty(mCurrentLoginPluginId)&&RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "getFacebookUserID")) {
								fbuserid = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "getFacebookUserID");
							}
						}
						// The token is the MD5 of the plain pid, not of the prefixed one.
						String token = MD5Util.md5(mPid);
						UserInfo userInfo = new UserInfo(userid,userType,fbuserid,prefix,mPid,thirdUserId,customData,token);
						mLoginListener.onLoginSuccess(userInfo);
						break;
					case 5:
						mLoginListener.onLoginFail(msg);
						break;
					case 6:
						mLoginListener.onLoginCancel(msg);
						break;
					case 7:
                        Log.d(LOG_TAG,"mLoginBoo:登出成功回调");
						mLoginListener.onAccountSwitchSuccess(msg);
						break;
					case 8:
						mLoginListener.onAccountSwitchFail(msg);
						break;
					case 12:
						// Code 12 notifies the exit listener, then ends the process with
						// System.exit(0), so the break after it is never reached.
						mExitListener.onSdkExit();
						System.exit(0);
						break;
					case 22:
						mBindAccountListener.onBindSuccess(msg);
						break;
					case 32:
						mBindAccountListener.onBindFail(msg);
						break;
					case 34:
						mBindAccountListener.onBindcancel();
						break;
					case 35:
						mLoginListener.onAntiAddictionQueryNoCertification(msg);
						break;
					case 36:
						mLoginListener.onAntiAddictionQueryAdult(msg);
						break;
					case 37:
						mLoginListener.onAntiAddictionQueryNoAdult(msg);
						break;
					// Codes 15 and 16 report account switch results the same way codes 7 and 8 do.
					case 15:
						mLoginListener.onAccountSwitchSuccess(msg);
						break;
					case 16:
						mLoginListener.onAccountSwitchFail(msg);
						break;
					default:
						mLoginListener.onCustomFunctionCallbak(""+code, msg);
						break;
					}
					
				}
			});
			// IAP listener. Codes 0 and 2 map to pay success and pay cancel, 5 and 6 to init
			// success and init failure. Every other code goes to onPayFail with the fixed text
			// "pay cancel".
			RSDKIAP.getInstance().setListener(new RSDKListener() {
	
				@Override
				public void onCallBack(int code, String msg) {
					LogD("[IAPPlugin code:" + code + ",msg:" + msg + "]");
					switch (code) {
					case 0:
						mPayListener.onPaySuccess("pay success");
						break;
					case 2:
						mPayListener.onPayCancel("pay cancel");
						break;
					case 5:
						setInitsuccess("IAPPlugin InitSuccess", initlistener);
						break;
					case 6:
						initlistener.onInitFail("IAPPlugin InitFail");
						break;
					default:
						mPayListener.onPayFail("pay cancel");
						break;
					}
	
				}
			});
			// Push listener. It forwards only code 1, as push-init success, and only after
			// startPush has stored a listener.
			RSDKPush.getInstance().setListener(new RSDKListener() {
	
				@Override
				public void onCallBack(int code, String msg) {
					LogD(msg);
					switch (code) {
					case 1:
						if (mPushListener != null) {
							mPushListener.onPushInitSuccess(msg);
						}
						break;
					default:
						break;
					}
	
				}
			});
			// Share listener. Code 23 reports share success to the stored listener if there is
			// one, code 0 counts as init success, and all other codes are ignored.
			RSDKShare.getInstance().setListener(new RSDKListener() {
				
				@Override
				public void onCallBack(int code, String msg) {
					LogD("code:"+code+",message:"+msg);
					switch (code) {
					case 23:
						if (mSharelistener!=null) {
							mSharelistener.onShareSuccess(msg);
						}
						break;
					case 0:
						setInitsuccess("Share InitSuccess", initlistener);
						break;
					default:
						break;
					}
	
				}
			});
			// Social listener. Code 0 counts as init success; 24, 26 and 29 report invite,
			// friends-info and my-info success to their stored listeners if present; other codes
			// are ignored.
			RSDKSocial.getInstance().setListener(new RSDKListener() {
				
				@Override
				public void onCallBack(int code, String msg) {
					LogD("[Socialplugin code:" + code + ",message:" + msg + "]");
					if(msg==null)msg="";
					switch (code) {
					case 0:
						setInitsuccess("Social InitSuccess", initlistener);
						break;
					case 24:
						if (mInvitelistener!=null) {
							mInvitelistener.onInviteSuccess(msg);
						}
						break;
					case 26:
						if (mGetFriendsInfolistener!=null) {
							mGetFriendsInfolistener.onGetFriendsInfoSuccess(msg);
						}
						break;
					case 29:
						if (mGetMyInfolistener!=null) {
							mGetMyInfolistener.onGetMyInfoSuccess(msg);
						}
						break;
					default:
						break;
					}
					
				}
			});
		}
	}

	/**
	 * Needs a context from a previous init and a listener; if either is missing, an error message
	 * is shown and no callback runs. Before init succeeds, the listener gets onLoginFail. The
	 * listener is stored before the throttle check, so later plugin callbacks reach it even when
	 * this call is throttled.
	 */
	@Override
	public void login(String customdata, LoginListener loginlistener) {
		if(mContext==null||loginlistener==null){
			RSDKChecker.showErrorMessage("登录失败，参数错误：activity或loginlistener不能为null");
		}
		else
		{
			if (!checkInitCalled()){
				LogE("please call init first!");
				loginlistener.onLoginFail("please call init first!");
				return;
			}
			mLoginListener = loginlistener;
			String pData = "";
			// Null or empty custom data is passed on as an empty string; anything else is passed
			// unchanged.
			if(customdata==null||"".equals(customdata)) {
				pData = "";
			}else {
				pData = customdata;
			}
			// Only currentState decides whether login proceeds; callbackState is read just for the
			// log line.
			boolean currentState = mControlTime.getCurrentState();
			boolean callbackState = mControlTime.getCallbackState();
			Log.d(LOG_TAG,"currentState:" +currentState);
			Log.d(LOG_TAG,"callbackState:" +callbackState);
			if(currentState){
				loginlistener.onLoginFail("操作太频繁,稍后再试");
				Log.d(LOG_TAG,"操作太频繁,稍后再试");
			}else{
				loginToRsdk(pData);
			}
		}
	}

	/**
	 * Chooses how to log in from the user plugin ids. With exactly one plugin, that plugin becomes
	 * mCurrentLoginPluginId and is logged in directly. With several, customer-service plugins are
	 * set aside, keeping the last match. If one ordinary plugin remains it is used directly.
	 * Otherwise the id-less login is called and mCurrentLoginPluginId is left unchanged. Example:
	 * ids [A, CS, B] give the list [A, B], so the id-less login runs.
	 */
	private void loginToRsdk(String customData) {
		// The custom data is handed to UserWrapper before login starts, because the login calls
		// below pass only empty strings.
		UserWrapper.setCustomData(customData);
		ArrayList<String> loginPluginIdList = RSDKUser.getInstance().getPluginId();
		if(loginPluginIdList.size()==1){
			mCurrentLoginPluginId = loginPluginIdList.get(0);
			RSDKUser.getInstance().login(mCurrentLoginPluginId,"","");//使用单插件登录方法
		}else{
			mLoginPluginIdList = new ArrayList<String>();
			for (String pluginId : loginPluginIdList) {
				if (RSDKUser.getInstance().isFunctionSupported(pluginId, "isCustomerServicePlugin")) {
					mCurrentCustomerServicePluginId = pluginId;//获取CustomerService的pluginId
				}else{
					mLoginPluginIdList.add(pluginId);//获取一般Plugin的pluginId	
				}
			}
			if(mLoginPluginIdList.size()==1){
				mCurrentLoginPluginId = mLoginPluginIdList.get(0);
				RSDKUser.getInstance().login(mCurrentLoginPluginId,"","");//使用单插件登录方法
			}else{
				RSDKUser.getInstance().login("","");
			}
		}
	}

	/**
	 * Checks the throttle first, before the null checks, so pluginPaylistener is called directly
	 * at that point. It then needs product info, a listener and a successful init. Info that fails
	 * RSDKChecker.checkProductInfo stops the call after the listener is stored, with no plugin
	 * call and no listener callback from here.
	 */
	@Override
	public void pay(final ProductInfo info, final PayListener pluginPaylistener) {

		if(mControlTime.getCurrentState()){
		pluginPaylistener.onPayFail("操作太频繁，请稍后再试");
		}else{
		if(info == null || pluginPaylistener == null){
				RSDKChecker.showErrorMessage("支付失败，参数错误：ProductInfo或pluginPaylistener不能为null");
		}
		else if(!checkInitCalled()){
			LogE("please call init first!");
			pluginPaylistener.onPayFail("please call init first!");
		}
		else
		{
			mPayListener = pluginPaylistener;
			LogD("pay data:"+info.toString());
			if(RSDKChecker.checkProductInfo(info)){
				// Builds the key map the IAP plugins read. Empty optional fields get defaults:
				// count 1, type gold, role level 1, VIP level 0, currency CNY, and empty EXT and
				// Other. For example, an empty product count and currency send Product_Count "1"
				// and Currency_Type "CNY". Pid is the plain pid from the last login.
				Map<String, String> mProductionInfo = new HashMap<String, String>();
				mProductionInfo.put("Product_Price", info.getPrice());
				mProductionInfo.put("Product_Name", info.getProductName());
				mProductionInfo.put("Server_Id", info.getZoneId());
				mProductionInfo.put("Product_Count", TextUtils.isEmpty(info.getProductCount())?"1":info.getProductCount());
				mProductionInfo.put("Role_Id", info.getGameUserId());
				mProductionInfo.put("Role_Name", info.getRoleUserName());
				mProductionInfo.put("Product_Id", info.getProductId());
				mProductionInfo.put("Product_Type", TextUtils.isEmpty(info.getProductType())?"gold":info.getProductType());
				mProductionInfo.put("Coin_Num", info.getCoinNum());
				mProductionInfo.put("Pid", mPid);
				mProductionInfo.put("Role_Level", TextUtils.isEmpty(info.getRoleLevel())?"1":info.getRoleLevel());
				mProductionInfo.put("Role_Vip_Level", TextUtils.isEmpty(info.getRoleVipLevel())?"0":info.getRoleVipLevel());
				mProductionInfo.put("Third_Pay", "1");
				mProductionInfo.put("Currency_Type", TextUtils.isEmpty(info.getCurrency())?"CNY":info.getCurrency());
				mProductionInfo.put("EXT", TextUtils.isEmpty(info.getPrivateData())?"":info.getPrivateData());
				mProductionInfo.put("Other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
				// A single IAP plugin is stored in mCurrentpayPluginId, where callFunction and
				// callStringFunction find it. With several plugins, the id-less payForProduct is
				// used and the stored id is not updated.
				ArrayList<String> idArrayList = RSDKIAP.getInstance().getPluginId();
				if(idArrayList.size()==1){
					mCurrentpayPluginId = idArrayList.get(0);
					RSDKIAP.getInstance().payForProduct(mCurrentpayPluginId, mProductionInfo);
				}else{
					RSDKIAP.getInstance().payForProduct(mProductionInfo);
				}
			}
		}
		}
	}

	/**
	 * A null listener only shows an error message; before init, the listener gets onShareFail.
	 * Caption, description, link and picture must all be non-empty; if any is empty, the listener
	 * fails with a message and nothing is sent.
	 */
	@Override
	public void share(ShareInfo info, ShareListener sharelistener) {
		LogD("call share");
		if(sharelistener==null){
			RSDKChecker.showErrorMessage("分享失败，参数错误：sharelistener不能为null");
		}
		else if(!checkInitCalled()){
			LogE("please call init first!");
			sharelistener.onShareFail("please call init first!");
			return;
		}
		else{
			mSharelistener = sharelistener;
			if(info == null){
				RSDKChecker.showErrorMessage("分享失败，参数错误：ShareInfo不能为null");
				sharelistener.onShareFail("info cannot be null");
			}
			else{
				LogD("share data:"+info.toString());
				if(!TextUtils.isEmpty(info.getCaption())&&!TextUtils.isEmpty(info.getDescription())&&!TextUtils.isEmpty(info.getLink())&&!TextUtils.isEmpty(info.getPictureUrl())){
					Map<String, String> shareInfo = new HashMap<String, String>();
					// The JSON reuses the caption as name and carries the callback handler. It is
					// sent to the plugin as a single "data" entry in the map.
					JSONObject json = new JSONObject();
					try {
						json.put("callbackHandler", info.getCallback());
						json.put("caption", info.getCaption());
						json.put("description", info.getDescription());
						json.put("link", info.getLink());
						json.put("name", info.getCaption());
						json.put("picture", info.getPictureUrl());
						shareInfo.put("data", json.toString());
					} catch (Exception e) {
						sharelistener.onShareFail("share fail");
						e.printStackTrace();
					}
					// A single share plugin is stored in mCurrentSharePluginId for the custom call
					// routers; with several, the id-less share overload is used.
					ArrayList<String> sharePluginIdList = RSDKShare.getInstance().getPluginId();
					if(sharePluginIdList.size()==1){
						mCurrentSharePluginId = sharePluginIdList.get(0);
						RSDKShare.getInstance().share(mCurrentSharePluginId, shareInfo);
					}else{
						RSDKShare.getInstance().share(shareInfo);
					}
				}
				else{
					sharelistener.onShareFail("caption and description and link and picture can not be empty");
				}
			}
		}
	}
	/**
	 * Returns true only when the connectivity service reports an active network that isAvailable.
	 * No active network, or any exception while asking, gives false.
	 */
	private boolean networkReachable(Context context)
	  {
	    try
	    {
	       NetworkInfo info = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	      return info == null ? false : info.isAvailable();
	    }
	    catch (Exception e)
	    {
		   LogE(e.getMessage());
	       e.printStackTrace();
	    }
	    return false;
	  }

	/**
	 * Null content is logged as an empty string, so callers can pass e.getMessage(), which may be
	 * null; LogW and LogD below do the same.
	 */
	private void LogE(String content){
		if(content == null){
			Log.e(LOG_TAG, "");
			return;
		}
		Log.e(LOG_TAG, content);
	}
	
	private void LogW(String content){
		if(content == null){
			Log.w(LOG_TAG, "");
			return;
		}
		Log.w(LOG_TAG, content);
	}
	
	private void LogD(String content){
		if(content == null){
			Log.d(LOG_TAG, "");
			return;
		}
		Log.d(LOG_TAG, content);
	}

	/**
	 * Acts only on the first success from any plugin family. It sets the flag, loads the analytics
	 * and social plugin ids, sends activated_app, then posts onInitSuccess to the main thread.
	 * Later success codes are ignored, so the game hears success once, with the first family's
	 * message.
	 */
	private void setInitsuccess(final String msg,final InitListener initListener){
		if(!mInitSuccessed)
		{
			mInitSuccessed = true;
			// Must run before BootAnalytics, which loops over the analytics id list this call
			// fills.
			initPluginIdList();
			BootAnalytics();
			PluginWrapper.postOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					initListener.onInitSuccess(msg);
				}
			});
		}
	}

	/**
	 * Before init it only logs. With no login plugin, or one that lacks exit, the game's
	 * onGameExit runs at once. Otherwise the plugin's exit runs on the main thread, and its result
	 * comes back through the user listener, where code 12 calls onSdkExit and ends the process.
	 */
	@Override
	public void exit(ExitListener Exitlistener) {

		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		if(Exitlistener==null){
			RSDKChecker.showErrorMessage("退出失败，参数错误：Exitlistener不能为null");
		}
		else
		{
			mExitListener = Exitlistener;
			if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
				Exitlistener.onGameExit();
			}else{
				if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "exit")){
					PluginWrapper.runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "exit");
						}
					});
				}else{
					Exitlistener.onGameExit();
				}
			}
		}
	}

	/**
	 * Needs init. Null info, or an empty user id, user name, zone id or zone name, is only logged.
	 * Valid info is copied into the framework GameUserInfo with the plain pid and with isPayUser,
	 * backday and inGuide fixed at "0". The event type fills both isNew and logType, and the level
	 * is turned into a string.
	 */
	@Override
	public void setGameUserInfo(GameUserInfo info) {

		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		if(info==null){
			LogE("GameUserInfo == NULL");
		}else if(TextUtils.isEmpty(info.getGameUserId()) || TextUtils.isEmpty(info.getGameUserName()) || TextUtils.isEmpty(info.getZoneID()) || TextUtils.isEmpty(info.getZoneName()) ) {
			LogE(info.toString());
		}else {
			LogD("setGameUserInfo data:" + info.toString());
			com.peltetra.framework.GameUserInfo gInfo = new com.peltetra.framework.GameUserInfo();
			gInfo.platformUserID = mPid;
			gInfo.isPayUser = "0";
			gInfo.gameUserID = info.getGameUserId();
			gInfo.zoneID = info.getZoneID();
			gInfo.gameUserName = info.getGameUserName();
			gInfo.zoneName = info.getZoneName();
			gInfo.backday = "0";
			gInfo.inGuide = "0";
			gInfo.isNew = info.getEventType();
			gInfo.level = String.valueOf(info.getLevel());
			gInfo.logType = info.getEventType();
			// A non-empty createTime is wrapped as {"createTime": value} into extData. An empty
			// createTime, or a JSON error, leaves extData as an empty string.
			JSONObject time = null;
			if(!TextUtils.isEmpty(info.getCreateTime())) {
				time = new JSONObject();
				try {
					time.put("createTime", info.getCreateTime());
				}catch(JSONException e) {
					time = null;
				}
			}
			gInfo.extData = time==null?"":time.toString();
			// Sends the info to the current login plugin id as set by loginToRsdk or
			// setCurrentLoginPluginId.
			RSDKUser.setGameUserInfo(mCurrentLoginPluginId,gInfo);
		}
	}

	/**
	 * A null message is sent as empty text inside a JSON "data" entry. The result comes back
	 * through social callback code 24, and a JSON or plugin exception goes to onInviteFail with
	 * its message.
	 */
	@Override
	public void invite(String message, InviteListener invitelistener) {
		LogD("call invite");
		if(invitelistener==null){
			RSDKChecker.showErrorMessage("邀请失败，参数错误：invitelistener不能为null");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			invitelistener.onInviteFail("please call init first!");
			return;
		}
		mInvitelistener = invitelistener;
		JSONObject data = new JSONObject();
		try {
			data.put("message", message==null?"":message);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("data",data.toString());
			// With exactly one social plugin, its id is stored and the id-less inviteFriend is
			// used. With zero or several, the current login plugin id is passed as the social
			// plugin id.
			if(mSocialPluginIdList.size()==1){
				mCurrentSocialPluginId = mSocialPluginIdList.get(0);
				RSDKSocial.getInstance().inviteFriend(paramMap);
			}else{
				RSDKSocial.getInstance().inviteFriend(mCurrentLoginPluginId,paramMap);
			}
		} catch (Exception e) {
			invitelistener.onInviteFail("message:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Needs init and a chosen login plugin that supports bindAccount. The call runs on the main
	 * thread with an empty JSON object as its parameter. Results come back through user callback
	 * codes 22, 32 and 34; the other cases fail at once with a message.
	 */
	@Override
	public void bindAccount(BindAccountListener bindAccountlistener) {
		LogD("call bindAccount");
		if(bindAccountlistener==null){
			RSDKChecker.showErrorMessage("绑定账号失败，参数错误：bindAccountlistener不能为null");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			bindAccountlistener.onBindFail("please call init first!");
			return;
		}
		mBindAccountListener = bindAccountlistener;
		if (!TextUtils.isEmpty(mCurrentLoginPluginId)) {
			if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "bindAccount")){
				PluginWrapper.runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						JSONObject json = new JSONObject();
						RSDKParam param = new RSDKParam(json.toString());
						RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "bindAccount", param);
					}
				});
			}else{
				bindAccountlistener.onBindFail("plugin unsupport bindaccount");
			}
		}else{
			bindAccountlistener.onBindFail("you haven't login yet");
		}
	}

	/**
	 * Asks the social plugin for the id, picture and name fields, with a default icon key. The
	 * result arrives through social code 29. The plugin is chosen by the same
	 * single-plugin-or-login-id rule as invite.
	 */
	@Override
	public void getMyInfo(GetMyInfoListener getMyInfolistener) {
		LogD("call getMyInfo");
		if(getMyInfolistener==null){
			RSDKChecker.showErrorMessage("getMyInfo失败，参数错误：getMyInfolistener不能为null");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			getMyInfolistener.onGetMyInfoFail("please call init first!");
			return;
		}
		mGetMyInfolistener = getMyInfolistener;
		JSONObject map = new JSONObject();
		try {
			map.put("fields", "id,picture,name");
			map.put("defaultIcon", "icon");
			RSDKParam param = new RSDKParam(map.toString());
			if(mSocialPluginIdList.size()==1){
				mCurrentSocialPluginId = mSocialPluginIdList.get(0);
				RSDKSocial.getInstance().callFunction("getMyInfo", param);
			}else{
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId,"getMyInfo",param);
			}
		} catch (Exception e) {
			getMyInfolistener.onGetMyInfoFail("message:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Asks the social plugin for the picture, name and installed fields, with the same default
	 * icon key. The result arrives through social code 26, and the plugin is chosen as in invite.
	 */
	@Override
	public void getFriendsInfo(GetFriendsInfoListener getFriendsInfolistener) {
		LogD("call getFriendsInfo");
		if(getFriendsInfolistener==null){
			RSDKChecker.showErrorMessage("获取好友列表失败，参数错误：getFriendsInfolistener不能为null");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			getFriendsInfolistener.onGetFriendsInfoFail("please call init first!");
			return;
		}
		mGetFriendsInfolistener = getFriendsInfolistener;
		JSONObject map = new JSONObject();
		try {
			map.put("fields", "picture,name,installed");
			map.put("defaultIcon", "icon");
			RSDKParam param = new RSDKParam(map.toString());
			if(mSocialPluginIdList.size()==1){
				mCurrentSocialPluginId = mSocialPluginIdList.get(0);
				RSDKSocial.getInstance().callFunction("getFriendsInfo", param);
			}else{
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId,"getFriendsInfo",param);
			}
		} catch (Exception e) {
			getFriendsInfolistener.onGetFriendsInfoFail("message:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the current login plugin's customAction string. It returns an empty string when init
	 * has not succeeded, activity is null, no plugin is chosen, or the plugin lacks customAction.
	 * The activity is only checked for null, and customAction is called twice: once for the log
	 * and once for the value.
	 */
	@Override
	public String getCurrencyInfo(Activity activity) {
		LogD("call getCurrencyInfo");
		if(!checkInitCalled()){
			LogE("please call init first!");
			return "";
		}
		String currencyInfo = "";
		if (activity == null){
			LogE("activity is null");
		}else {
			if (!TextUtils.isEmpty(mCurrentLoginPluginId)) {
				if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "customAction")){
					LogD("currencyInfo:"+RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "customAction"));
					currencyInfo = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, "customAction");
				}
			}else{
				LogE("plugin unsupport");
			}
		}
		return currencyInfo;
		
	}

	/**
	 * Needs an earlier login call so a listener exists. It prefers the plugin's accountSwitch,
	 * then logout, whose results return through user codes 7/8 or 15/16. A plugin with neither
	 * gets an immediate success callback.
	 */
	@Override
	public void accountSwitch() {
		LogD("call accountSwitch");
		if(mLoginListener==null) {
			LogE("you haven't call login yet");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			mLoginListener.onAccountSwitchFail("please call init first!");
			return;
		}
		if (TextUtils.isEmpty(mCurrentLoginPluginId)) {
			mLoginListener.onAccountSwitchFail("you haven't login yet!");
			LogE("plugin unsupport");
		}else{
			if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "accountSwitch")){
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "accountSwitch");
			}else if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "logout")){
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "logout");
			}else {
				mLoginListener.onAccountSwitchSuccess("Account Switch Success");
			}
		}
	}
	
	/**
	 * No init or login check: the stored plugin id is passed as it is, and the call is skipped
	 * when the plugin reports showToolBar unsupported. hideToolBar below works the same way.
	 */
	@Override
	public void showToolBar(int place){
		
		if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "showToolBar")){
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "showToolBar", new RSDKParam(place));
		}
	}

	@Override
	public void hideToolBar(){
		if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "hideToolBar")){
			RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "hideToolBar");
		}
	}

	/**
	 * Results arrive through user codes 35, 36 and 37. Nothing is reported when no plugin is
	 * chosen or the plugin lacks antiAddictionQuery.
	 */
	@Override
	public void antiAddictionQuery() {
		LogD("call antiAddictionQuery");
		if(mLoginListener==null) {
			LogE("you haven't call login yet");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		if (!TextUtils.isEmpty(mCurrentLoginPluginId)) {
			if(RSDKUser.getInstance().isFunctionSupported(mCurrentLoginPluginId, "antiAddictionQuery")){
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, "antiAddictionQuery");
			}
		}
	}

	private boolean checkInitCalled(){
		return mInitSuccessed;
	}
	/**
	 * Maps the current currency to a sub app id. The developer-info value movga_currency_subappid
	 * is read as comma-separated key=value pairs; for example, "USD=11,EUR=12" with currency EUR
	 * gives "12". If the currency is empty or unmatched, or any step throws, it falls back to
	 * Wrapper.getChannelParm_r_sub_app_id, and then to an empty string.
	 */
	private String getChannelid(Activity activity){
		try {
			String currentCurrency = getCurrencyInfo(activity);
			if(!TextUtils.isEmpty(currentCurrency)){
				Hashtable<String, String> devinfo = Wrapper.getDeveloperInfo();
				if(devinfo.containsKey("movga_currency_subappid")){
					String currencySubAppIds = devinfo.get("movga_currency_subappid");
					if (!TextUtils.isEmpty(currencySubAppIds)) {
						JSONObject subAppIds = new JSONObject();
						LogD("currency_subappids:"+currencySubAppIds);
						String[] pairs = currencySubAppIds.split(",");
						for (int i=0;i < pairs.length;i++) {
							// A pair with no '=' or more than one is skipped, so "USD=1=2" and
							// "USD" add nothing.
							if(pairs[i].split("=").length==2) {
								subAppIds.put(pairs[i].split("=")[0],pairs[i].split("=")[1]);
							}
						}
						if(!TextUtils.isEmpty(subAppIds.optString(currentCurrency))) {
							LogD("subappid:"+subAppIds.optString(currentCurrency));
							return subAppIds.optString(currentCurrency);
						}
					}
				}
			}
		} catch (Exception e) {
			LogE(e.getMessage());
		}
		if(!TextUtils.isEmpty(Wrapper.getChannelParm_r_sub_app_id(""))){
			return Wrapper.getChannelParm_r_sub_app_id("");
		}else{
			return "";
		}
	}
	
	@Override
	public String getSubAppId() {
		return RSDK.getSubAppId();
	}

	/**
	 * Needs init, non-null info, and a non-empty game user id, name and zone id. It uses the
	 * customer-service plugin found during a multi-plugin login; without one it only logs. The
	 * role id, name, level and zone id go to showFAQs as a JSON parameter.
	 */
	@Override
	public void showCustomerService(CustomerServiceInfo info) {
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		if (info == null) {
			RSDKChecker.showErrorMessage("显示客服失败，参数错误：CustomerServiceInfo不能为null");
		}else{
			LogD("showCustomerService info:"+info.toString());
			if(TextUtils.isEmpty(info.getGameUserId())||TextUtils.isEmpty(info.getGameUserName())||TextUtils.isEmpty(info.getZoneId())) {
				RSDKChecker.showErrorMessage("显示客服失败，参数错误：GameUserId，GameUserName，ZoneId不能为null或空字符串");
			}else if(TextUtils.isEmpty(mCurrentCustomerServicePluginId)) {
				LogE("you haven't login yet");
			}else if(RSDKUser.getInstance().isFunctionSupported(mCurrentCustomerServicePluginId, "showFAQs")){
				JSONObject data = new JSONObject();
				try {
					data.put("roleId", info.getGameUserId());//角色ID(该字段必传)
					data.put("roleName", info.getGameUserName());//角色名称(该字段必传)
					data.put("level", info.getLevel());//等级
					data.put("zoneId", info.getZoneId());//服务器分区ID(该字段必传)
					RSDKParam param = new RSDKParam(data.toString());
					RSDKUser.getInstance().callFunction(mCurrentCustomerServicePluginId, "showFAQs", param);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				LogE("showFAQs unsupport");
			}
		}
	}

	/**
	 * Starts both lists empty and replaces them only with non-null plugin id lists, so later loops
	 * and size checks see an empty list rather than null when a family reports none.
	 */
	private void initPluginIdList(){
		mAnalyticsPluginIdList = new ArrayList<String>();
		mSocialPluginIdList = new ArrayList<String>();
		if (RSDKAnalytics.getInstance().getPluginId()!=null) {
			mAnalyticsPluginIdList = RSDKAnalytics.getInstance().getPluginId();
		}
		if (RSDKSocial.getInstance().getPluginId()!=null) {
			mSocialPluginIdList = RSDKSocial.getInstance().getPluginId();
		}
	}
	
	/**
	 * Shared payload for the login, registration and update events. It uses the prefixed pid and
	 * defaults empty role and VIP levels to "0", a null sub app id to empty, and an empty other to
	 * empty; the other fields are copied unchanged.
	 */
	private HashMap<String, String> formatUserAnalyticsDataToMap(AnalyticsInfo info){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_user_id", info.getGameUserID());
		params.put("game_user_name", info.getGameUserName());
		params.put("platform_user_id", mPrefixPid);
		params.put("timestamp", info.getRegistTimestamp());
		params.put("level", TextUtils.isEmpty(info.getRoleLevel())?"0":info.getRoleLevel());
		params.put("vip_level", TextUtils.isEmpty(info.getRoleVipLevel())?"0":info.getRoleVipLevel());
		params.put("server_id", info.getZoneID());
		params.put("server_name", info.getZoneName());
		params.put("sub_app_id", info.getSubAppId()==null?"":info.getSubAppId());
		params.put("other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
		return params;
	}

	/**
	 * Sends activated_app with an empty map to every analytics plugin; setInitsuccess calls it
	 * once.
	 */
	private void BootAnalytics(){
		Map<String, String> params = new HashMap<String, String>();
		for (String pluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(pluginId, "activated_app", params);
		}
	}
	
	/**
	 * Returns without sending anything when RSDKChecker rejects the info for this event; otherwise
	 * every analytics plugin gets completed_login. registAnalytics and updateAnalytics below
	 * follow the same pattern with their own event names.
	 */
	@Override
	public void loginAnalytics(AnalyticsInfo info) {
		if (!RSDKChecker.checkUserAnalyticsData(info,"登录")) {
			return;
		}
		HashMap<String, String> params = formatUserAnalyticsDataToMap(info);
		for (String pluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(pluginId, "completed_login", params);
		}
	}

	@Override
	public void registAnalytics(AnalyticsInfo info) {
		if (!RSDKChecker.checkUserAnalyticsData(info, "注册")) {
			return;
		}
		HashMap<String, String> params = formatUserAnalyticsDataToMap(info);
		for (String pluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(pluginId, "completed_registration", params);
		}
	}

	@Override
	public void updateAnalytics(AnalyticsInfo info) {
		if (!RSDKChecker.checkUserAnalyticsData(info, "升级")) {
			return;
		}
		HashMap<String, String> params = formatUserAnalyticsDataToMap(info);
		for (String pluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(pluginId, "user_update", params);
		}
	}

	/**
	 * Checks the input here rather than through RSDKChecker: info, user id and zone id must be
	 * present, and the zone id must be all digits. The regex would accept an empty string, but the
	 * emptiness check before it already rejects that. heartbeat carries only the user id, zone id
	 * and other.
	 */
	@Override
	public void onlineAnalytics(AnalyticsInfo info) {
		if (info == null) {
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：AnalyticsInfo不能为null");
		}else if(TextUtils.isEmpty(info.getGameUserID())){
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：gameUserID不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getZoneID())){
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：zoneID不能为null或空字符串");
		}else if(!info.getZoneID().matches("^[0-9]*$")){
			RSDKChecker.showErrorMessage("在线时长统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("game_user_id", info.getGameUserID());
			params.put("server_id", info.getZoneID());
			params.put("other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
			for (String pluginId : mAnalyticsPluginIdList) {
				RSDKAnalytics.getInstance().logEvent(pluginId, "heartbeat", params);
			}
		}
	}

	/**
	 * Same checks and payload as onlineAnalytics, sent as completed_tutorial.
	 */
	@Override
	public void tutorialAnalytics(AnalyticsInfo info) {
		if (info == null) {
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：AnalyticsInfo不能为null");
		}else if(TextUtils.isEmpty(info.getGameUserID())){
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：gameUserID不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getZoneID())){
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：zoneID不能为null或空字符串");
		}else if(!info.getZoneID().matches("^[0-9]*$")){
			RSDKChecker.showErrorMessage("新手引导完成统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("game_user_id", info.getGameUserID());
			params.put("server_id", info.getZoneID());
			params.put("other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
			for (String pluginId : mAnalyticsPluginIdList) {
				RSDKAnalytics.getInstance().logEvent(pluginId, "completed_tutorial", params);
			}
		}
	}

	/**
	 * Adds the same digits-only check for step; for example, step "3" passes and "3a" shows an
	 * error.
	 */
	@Override
	public void tutorialStepAnalytics(AnalyticsInfo info) {
		if (info == null) {
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：AnalyticsInfo不能为null");
		}else if(TextUtils.isEmpty(info.getGameUserID())){
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：gameUserID不能为null或空字符串");
		}else if(TextUtils.isEmpty(info.getZoneID())){
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：zoneID不能为null或空字符串");
		}else if(!info.getZoneID().matches("^[0-9]*$")){
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：zoneID格式不正确，须由纯数字组成");
		}else if(TextUtils.isEmpty(info.getStep())){
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：step不能为null或空字符串");
		}else if(!info.getStep().matches("^[0-9]*$")){
			RSDKChecker.showErrorMessage("新手引导步数统计失败，参数错误：step格式不正确，须由纯数字组成");
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("game_user_id", info.getGameUserID());
			params.put("server_id", info.getZoneID());
			params.put("step", info.getStep());
			params.put("other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
			for (String pluginId : mAnalyticsPluginIdList) {
				RSDKAnalytics.getInstance().logEvent(pluginId, "tutorial_step", params);
			}
		}
	}
		
	/**
	 * Unlike formatUserAnalyticsDataToMap, this defaults an empty role level to "1", matching
	 * pay's Role_Level default. Empty currency, count and type default to CNY, 1 and gold, and the
	 * order id, price and coin count are copied as given.
	 */
	@Override
	public void payAnalytics(AnalyticsInfo info) {
		if (!RSDKChecker.checkPayAnalyticsData(info)) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_user_id", info.getGameUserID());
		params.put("game_user_name", info.getGameUserName());
		params.put("platform_user_id", mPrefixPid);
		params.put("level", TextUtils.isEmpty(info.getRoleLevel())?"1":info.getRoleLevel());
		params.put("vip_level", TextUtils.isEmpty(info.getRoleVipLevel())?"0":info.getRoleVipLevel());
		params.put("server_id", info.getZoneID());
		params.put("server_name", info.getZoneName());
		params.put("game_orderid", info.getOrderID());
		params.put("currency", TextUtils.isEmpty(info.getCurrency())?"CNY":info.getCurrency());
		params.put("price", info.getPrice());
		params.put("num_items", info.getCoinNum());
		params.put("num_transactions", TextUtils.isEmpty(info.getProductCount())?"1":info.getProductCount());
		params.put("content_type", TextUtils.isEmpty(info.getProductType())?"gold":info.getProductType());
		params.put("other", TextUtils.isEmpty(info.getOther())?"":info.getOther());
		for (String pluginId : mAnalyticsPluginIdList) {
			RSDKAnalytics.getInstance().logEvent(pluginId, "completed_pay", params);
		}
	}

	/**
	 * Stores the listener so push callback code 1 can report init success, then starts push.
	 */
	@Override
	public void startPush(PushListener pushListener) {
		if (pushListener == null) {
			RSDKChecker.showErrorMessage("推送失败，参数错误：pushListener不能为null");
			return;
		}else if(!checkInitCalled()){
			LogE("please call init first!");
			pushListener.onPushInitFail("please call init first!");
			return;
		}
		mPushListener = pushListener;
		RSDKPush.getInstance().startPush();
	}

	/**
	 * This method and the alias and tag helpers below only need init, and they pass their argument
	 * through unchanged.
	 */
	@Override
	public void closePush(){
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		RSDKPush.getInstance().closePush();
	}
	
	@Override
	public void setAlias(String alias){
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		RSDKPush.getInstance().setAlias(alias);
	}
	
	@Override
	public void delAlias(String alias){
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		RSDKPush.getInstance().delAlias(alias);
	}
	
	@Override
	public void setTags(ArrayList<String> tags){
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		RSDKPush.getInstance().setTags(tags);
	}
	
	@Override
	public void delTags(ArrayList<String> tags){
		if(!checkInitCalled()){
			LogE("please call init first!");
			return;
		}
		RSDKPush.getInstance().delTags(tags);
	}
	
	/**
	 * Each lifecycle method forwards to PluginWrapper with no init check.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	PluginWrapper.onActivityResult(requestCode,resultCode,data);
	}
    
    @Override
	public void onStart(){
    	PluginWrapper.onStart();	
	}

	@Override
	public void onPause(){
    	PluginWrapper.onPause();
	}
	
	@Override
	public void onResume(){
    	PluginWrapper.onResume();
	}
	
	@Override
	public void onStop(){
    	PluginWrapper.onStop();
	}
    
	@Override
	public void onRestart(){
    	PluginWrapper.onRestart();
	}
	
	@Override
	public void onNewIntent(Intent intent){
    	PluginWrapper.onNewIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		PluginWrapper.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Forwards destroy to the plugins, then releases the RSDK plugin system. The singleton keeps
	 * its fields, including the init flag.
	 */
	@Override
	public void onDestory(){
		PluginWrapper.onDestroy();
		RSDK.getInstance().release();
	}

	/**
	 * These setters replace the plugin ids that the custom call routers and later user and social
	 * calls target, including when loginToRsdk picked no single plugin.
	 */
	public void setCurrentLoginPluginId(String pluginId) {
		mCurrentLoginPluginId = pluginId;
	}

	public void setCurrentPayPluginId(String pluginId) {
		mCurrentpayPluginId = pluginId;
	}

	public void setCurrentSharePluginId(String pluginId) {
		mCurrentSharePluginId = pluginId;
	}

	/**
	 * Routes a custom call that returns a string, by family name. user and social use the login
	 * plugin id, iap uses the pay plugin id and share uses the share plugin id. A non-empty json
	 * is first turned into a map; invalid JSON makes the whole call log and return empty. An
	 * unknown type also returns empty.
	 */
	public String callStringFunction(String type, String function, String json) {
		try {
			RSDKParam rsdkParam = null;
			boolean hasParam = (json!=null && !json.isEmpty());
			if (hasParam) {
				rsdkParam = new RSDKParam(JsonUtil.jsonStringToMap(json));
			}
			String content = "";
			if ("user".equals(type)) {
				if (hasParam) {
					content = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, function, rsdkParam);
				}else {
					content = RSDKUser.getInstance().callStringFunction(mCurrentLoginPluginId, function);
				}
			}else if ("iap".equals(type)) {
				if (hasParam) {
					content = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, function, rsdkParam);
				}else {
					content = RSDKIAP.getInstance().callStringFunction(mCurrentpayPluginId, function);
				}
			}else if ("social".equals(type)) {
				if (hasParam) {
					content = RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, function, rsdkParam);
				}else {
					content = RSDKSocial.getInstance().callStringFunction(mCurrentLoginPluginId, function);
				}
			}else if ("share".equals(type)) {
				if (hasParam) {
					content = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, function, rsdkParam);
				}else {
					content = RSDKShare.getInstance().callStringFunction(mCurrentSharePluginId, function);
				}
			}
			return content;
		} catch (JSONException e) {
			LogUtil.LogE("调用自定义方法失败，请传入正确格式的json串");
			return "";
		}
	}

	/**
	 * Routes by family like callStringFunction. Here json that cannot be parsed into a map is
	 * passed on as a raw string parameter instead of stopping the call. Null or empty json uses
	 * the overload with no parameter, and an unknown type does nothing.
	 */
	public void callFunction(String type, String function, String json) {
		RSDKParam rsdkParam = null;
		boolean hasParam = (json != null && !json.isEmpty());
		if (hasParam) {
			try {
				rsdkParam = new RSDKParam(JsonUtil.jsonStringToMap(json));
			} catch (JSONException e) {
				rsdkParam = new RSDKParam(json);
			}
		}
		if ("user".equals(type)) {
			if (hasParam) {
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, function, rsdkParam);
			} else {
				RSDKUser.getInstance().callFunction(mCurrentLoginPluginId, function);
			}
		} else if ("iap".equals(type)) {
			if (hasParam) {
				RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, function, rsdkParam);
			} else {
				RSDKIAP.getInstance().callFunction(mCurrentpayPluginId, function);
			}
		} else if ("social".equals(type)) {
			if (hasParam) {
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId, function, rsdkParam);
			} else {
				RSDKSocial.getInstance().callFunction(mCurrentLoginPluginId, function);
			}
		} else if ("share".equals(type)) {
			if (hasParam) {
				RSDKShare.getInstance().callFunction(mCurrentSharePluginId, function, rsdkParam);
			} else {
				RSDKShare.getInstance().callFunction(mCurrentSharePluginId, function);
			}
		}
	}
}
