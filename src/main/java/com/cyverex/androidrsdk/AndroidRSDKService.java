/*
 * Connects the game's PlatformService calls to a plugin SDK. setup stores the activity and init
 * listener, initialises the plugin system, and registers callback listeners for the user, payment,
 * push, share and social plugins before it reports response 19. Login, purchase and share each
 * take a plugin id from the request, or use the only plugin of that kind when the SDK reports
 * exactly one. The chosen login id is kept in _currentLoginPluginId, and most later user calls are
 * sent to it. SDK callbacks send results back through GameAPI and log analytics events to each
 * analytics plugin, while lifecycle hooks forward to PluginWrapper.
 */
package com.cyverex.androidrsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.PlatformService;
import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.RayMetaUtil;
import com.cyverex.gameapi.util.StoreItem;
import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKAnalytics;
import com.peltetra.framework.java.RSDKIAP;
import com.peltetra.framework.java.RSDKListener;
import com.peltetra.framework.java.RSDKParam;
import com.peltetra.framework.java.RSDKPush;
import com.peltetra.framework.java.RSDKShare;
import com.peltetra.framework.java.RSDKSocial;
import com.peltetra.framework.java.RSDKUser;
import com.peltetra.framework.java.ToolBarPlaceEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidRSDKService extends PlatformService {
	
	
	/**
	 * Plugin id chosen by the last login call. Logout, exit, bind, contact, custom actions and the
	 * login callback all address this id, so before any login they pass null.
	 */
	private String _currentLoginPluginId;
	private String _currentPaymentPluginId;
	private String _currentSharePluginId;
	/**
	 * Item from the last purchase call. The payment callback writes the game order id into it and
	 * reports it to analytics, so a second purchase before the first callback replaces it.
	 */
	private StoreItem _currentStoreItem;
	private String goldnum;
	private String apporderid;
	private String rsdkchannelid;
	private String rsdkcustom;
	private LinearLayout myLayout;
	/**
	 * Login user type from the last successful login callback, kept static. Type "2" turns on the
	 * share-plugin account switch in logout and in user callback 15, and an empty type is replaced
	 * by "4".
	 */
	private static String userType="";
	/**
	 * Guards appBootEvent so activated_app is logged once, even though the user, share and social
	 * listeners can each report code 0.
	 */
	private boolean initSuccess = false;
	private String productid; 

	@Override
	public String getPlatformPrefix() {
		// Read from the game config under the key platformprefix.
		String prefix=GameAPI.getConfigData("platformprefix");
		System.out.println("PlatformPrefix:"+prefix);
		return prefix;
	}

	@Override
	public void setup(Activity _parent,ActionListener listener) {
		
		// parent and initListener are inherited fields. parent must be set before initRSDK, which
		// passes it to the plugin system and to the meta-data lookup.
		parent = _parent;
		initListener = listener;
		initRSDK();
		// Listeners are registered after initialisation. Response 19 then goes to the init
		// listener at once, without waiting for any init callback.
		setRSDKListener();
		GameAPI.outputResponse(19, null, initListener);
		

	}
	
	@Override
	public String login(JSONObject data,ActionListener listener)
	{
		loginListener=listener;
		// Optional request fields default to empty strings, and a null data object is accepted.
		String zoneid = "";
		if(data!=null&&data.has("zoneid"))
		{
			zoneid = data.optString("zoneid");
		}
		
		String curLoginPluginId = "";
		if(data!=null&&data.has("login_pluginid"))
		{
			curLoginPluginId = data.optString("login_pluginid");
		}
		
		// With no explicit id, login goes ahead only when the SDK reports exactly one user plugin.
		// With zero or several plugins, a toast is shown and the method returns without logging
		// in, so this call sends nothing to the listener.
		if(curLoginPluginId.equals(""))
		{
			ArrayList<String> loginPluginIdList =RSDKUser.getInstance().getPluginId();
			if(loginPluginIdList.size()!=1)
			{
				showTip("multi login id,but no effective login plugin id");
				Log.d("RSDK", "multi login id,but no effective login plugin id");
				return "";
			}
			else
			{
				curLoginPluginId=loginPluginIdList.get(0);
			}
		}
		
		// Stored before the SDK call so the asynchronous login callback reads user id, prefix and
		// type from the same plugin.
		_currentLoginPluginId=curLoginPluginId;
		// The outcome arrives later in the user listener set in setRSDKListener. This method
		// always returns an empty string.
		RSDKUser.getInstance().login(curLoginPluginId,zoneid,"");
		
		return "";
	}
	
	@Override
	public String logout(JSONObject data,ActionListener listener)
	{
		// The toolbar shown after login is hidden first. A plugin that supports accountSwitch then
		// gets that call instead of logout.
		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId,"hideToolBar"))
		{
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "hideToolBar");
		}
		
		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId,"accountSwitch"))
		{
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "accountSwitch");
		}
		else
		{
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "logout");
		}
		
		// For user type "2", each share plugin whose id equals "100105" also receives
		// accountSwitch. The same loop runs in user callback 15.
		if("2".equals(userType)){
			ArrayList<String> shareIds = RSDKShare.getInstance().getPluginId();
			System.out.println("shareIds-->"+ shareIds);
			for(final String id:shareIds){
				
				if("100105".equals(id)){
					RSDKShare.getInstance().callFunction(id, "accountSwitch");
				}
			}
		}
		return "";
	}

	
	@Override
	public String purchase(StoreItem item,ActionListener listener)
	{
		_currentStoreItem=item;
		
		// The map keys are the names the payment plugin reads. Count is fixed at "1" and type at
		// "gold", and the price is the item's total price turned into a string.
		HashMap<String,String> mProductionInfo=new HashMap<String,String>();
		
		
		mProductionInfo.put("Product_Price", String.valueOf(item.getTotalPrice()));
		mProductionInfo.put("Product_Name", item.getName());
		mProductionInfo.put("Server_Id", item.getZoneID());
		mProductionInfo.put("Product_Count", "1");
		mProductionInfo.put("Role_Id", item.getGameID());
		mProductionInfo.put("Role_Name", item.getUserName());
		mProductionInfo.put("Product_Id", item.getID());
		mProductionInfo.put("Product_Type", "gold");
		mProductionInfo.put("Coin_Num", item.getGoldNum());
		mProductionInfo.put("Pid",item.getPlatformUID() );
		mProductionInfo.put("Third_Pay", item.getThirdPay());
		mProductionInfo.put("Currency_Type", item.getCurrency());
		Log.d("currency", item.getCurrency());
		// putOpt skips a null value, so EXT becomes "{}" when the item has no id.
		JSONObject extJSON = new JSONObject();
		try {
			extJSON.putOpt("Platform_Product_Id", item.getID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		mProductionInfo.put("EXT", extJSON.toString());
		
		String payPluginId = item.getPayPluginId();
		
		// An empty pay plugin id falls back to the SDK list only when exactly one payment plugin
		// exists. Otherwise a toast is shown and nothing is paid.
		if(payPluginId.equals(""))
		{
			ArrayList<String> idArrayList = RSDKIAP.getInstance().getPluginId();
			if(idArrayList.size() != 1)
			{		showTip("multi payment id,but no effective payment plugin id");
				Log.d("RSDK", "multi payment id,but no effective payment plugin id");
				return "";
			}
			else
			{
				payPluginId = idArrayList.get(0);
			}
		}

		_currentPaymentPluginId=payPluginId;
		
		System.out.println("product_info:"+mProductionInfo.toString());
		
		// The result comes back through the payment listener, which relies on _currentStoreItem
		// being set above.
		RSDKIAP.getInstance().payForProduct(payPluginId, mProductionInfo);
		Map<String,String> map=new HashMap<String, String> ();
		map.put("Order_Id", apporderid);
		map.put("Product_Name", item.getName());
		map.put("Currency_Amount",String.valueOf(item.getTotalPrice()));
		map.put("Currency_Type", item.getCurrency());
		map.put("Payment_Type", rsdkcustom);
		map.put("Virtual_Currency_Amount", goldnum);
		RSDKParam param = new RSDKParam(map);
		return "";
	}
	
	@Override
	public String onGamePause() {
		// Each lifecycle hook forwards to PluginWrapper before the superclass, except
		// onActivityResult and onWindowFocusChanged, which call the superclass first.
		PluginWrapper.onPause();
		return super.onGamePause();
	}
	
	@Override
	public String onGameStop() {
		PluginWrapper.onStop();
		return super.onGameStop();
	}
	
	@Override
	public String onGameResume() {
		PluginWrapper.onResume();
		return super.onGameResume();
	}
	@Override
	public String onGameNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		return super.onGameNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void destroy() {
		System.out.print("destroy start");
		// The login plugin is told to destroy before the plugin system itself is released.
		RSDKUser.getInstance().callFunction(_currentLoginPluginId,"destroy");
		RSDK.getInstance().release();
		System.out.print("destroy end");
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PluginWrapper.onWindowFocusChanged(hasFocus);
	}

	@Override
	public String onExit(JSONObject data,ActionListener listener){
		String result="";
		// The plugin's own exit is used only when a login has set a plugin id that supports it,
		// and that path returns an empty string. Otherwise the superclass handles the exit and its
		// result is returned.
		if(!TextUtils.isEmpty(_currentLoginPluginId) && RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId,"exit"))
		{
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "exit");
		}else{
			result=super.onExit(data, listener);
		}
		return result;
	};
	
	@Override
	public String onExitDown(JSONObject data, ActionListener listener) {
		String result="";
		// Unlike onExit, there is no empty-id check here. Whether the login plugin supports this
		// function decides between the plugin and the superclass.
		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId,"sinaExit"))
		{
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "sinaExit");
		}else{
			result=super.onExitDown(data, listener);
		}
		return result;
	}
	
	/**
	 * Runs once, from setup. The private key comes from the app meta data entry privateKey, and
	 * the app key, secret, private key and login server address go to the plugin system. Debug
	 * mode is then turned off for the user and payment plugins.
	 */
	private void initRSDK()
	{
		
        String appKey="testkey";
        String appSecret="testsecret";
        
        String privateKey=RayMetaUtil.getMetaValue(parent,"privateKey", "string");
		
        String oauthLoginServer="https://sdk-login.example/api/index.php/rsdklogin";
        
		RSDK.getInstance().initPluginSystem(parent, appKey,appSecret,privateKey,oauthLoginServer);
		RSDKUser.getInstance().setDebugMode(false);
		RSDKIAP.getInstance().setDebugMode(false);
        
	}
	
	
	/**
	 * Registers one callback for each plugin kind. Codes that no case lists are ignored.
	 */
	private void setRSDKListener()
	{
		RSDKUser.getInstance().setListener(new RSDKListener() {
			
			@Override
			public void onCallBack(int code, String msg) {
				// Code 0 marks init done, 2 is login success, 5 failure and 6 cancel. Codes 3 and
				// 4 are only logged. Code 15 sends response 9013 and may switch share accounts,
				// and 22 forwards msg unchanged as response 22.
				switch(code)
				{
				case 0:
				{
					setInitsuccess();
					break;
				}
				case 2:
				{
					System.out.println("-------------login success--------------");
					
					// Reads from the plugin chosen by login, which stored _currentLoginPluginId
					// before calling the SDK.
					String pid = RSDKUser.getInstance().getUserID(_currentLoginPluginId);
					String prefix=RSDKUser.getInstance().getUserIDPrefix(_currentLoginPluginId);	
					userType = RSDKUser.getInstance().getLoginUserType(_currentLoginPluginId);
					
					String _fbuserid = "";
					
					// Type "2" also fetches an extra user id from the plugin for the game. An
					// empty type becomes "4", and any other type passes through unchanged with an
					// empty extra id.
					if("2".equals(userType)){
						_fbuserid = RSDKUser.getInstance().callStringFunction(_currentLoginPluginId, "getFacebookUserID");
					}else if("".equals(userType)){
						userType = "4";
					}
					System.out.println("send to game fbuid-->"+_fbuserid);
					
					// The user id, type, prefix and extra id fill the login data. formatCppData(0,
					// ...) wraps it, and the game receives it as response 13 on the login
					// listener.
					JSONObject outputData = formatDataLoginData("", pid, "", "", "", userType, 0,prefix,_fbuserid, "","");
					
					JSONObject result = formatCppData(0, outputData);
					GameAPI.outputResponse(13, result, loginListener);
					
					// The toolbar is shown only after the login response is sent, at the
					// top-bottom-left place; logout hides it again.
					if (RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId,"showToolBar"))
					{
					
						RSDKParam toolBarPlace=new RSDKParam(ToolBarPlaceEnum.kToolBarTopBottomLeft.getPlace());
						RSDKUser.getInstance().callFunction(_currentLoginPluginId, "showToolBar",toolBarPlace);
					}		
					break;
				}
				case 5:
				{
					System.out.println("-------------login failed----------------");
		
					// Failure here and cancel in code 6 send the same response 13 built with
					// formatCppData(1, null), so the game gets the same payload for both.
					JSONObject cancelLogin = formatCppData(1, null);
					GameAPI.outputResponse(13, cancelLogin, loginListener);
					break;
				}
				case 3: 
					{
						// Time-out and no-need are only logged, and the login listener gets no
						// response for them.
						System.out.println("-------------login time out----------------");
						break;
					}
					
				case 4:
					{
						System.out.println("-------------login no need----------------");
						break;
					}
				case 6:
					{
						System.out.println("-------------login  cancel----------------");
						
						JSONObject loginCancel = formatCppData(1, null);
						GameAPI.outputResponse(13, loginCancel, loginListener);
						break;
					}
					
				case 15:
				{
					// Response 9013 is sent without a listener argument.
					GameAPI.outputResponse(9013, null);
					if("2".equals(userType)){
						ArrayList<String> shareIds = RSDKShare.getInstance().getPluginId();
						System.out.println("shareIds-->"+ shareIds);
						for(final String id:shareIds){
							
							if("100105".equals(id)){
								RSDKShare.getInstance().callFunction(id, "accountSwitch");
							}
						}
					}
					break;
				}
				case 22:
				{
					System.out.println("bindfbuserinfo--->"+msg.toString());
					GameAPI.apiResponse(22, msg);
					break;
				}
				default:
					break;
				}
			}
		});
		
		RSDKIAP.getInstance().setListener(new RSDKListener() {
			
			@Override
			public void onCallBack(int code, String msg) {
				// Only code 0 is handled, but the pay state is reset after the switch for every
				// code.
				switch(code)
				{
				case 0:
				{
					System.out.println("------------------payment success------------------");
					String orderid;
					String platorderid="";
					try {
						
						// msg is parsed as JSON, and the platform order id falls back to the game
						// order id when it is empty. For example, {"game_order_id":"A1"} gives
						// "A1" for both. If parsing fails, no order is set on the item, but the
						// analytics event is still sent with an empty platform order id.
						JSONObject payjsonobject=new JSONObject(msg);
						orderid=payjsonobject.optString("game_order_id");
						
				    	platorderid=payjsonobject.optString("platform_order_id");
				    	if("".equals(platorderid)||platorderid==null){
				    		platorderid=orderid;
				    	}
				    	// The order id is written into the item from the last purchase call so
				    	// purchaseEvent can report it as game_orderid.
				    	_currentStoreItem.setOrder(orderid);
						System.out.println("---game-order-id--->"+orderid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	purchaseEvent(_currentStoreItem,platorderid);
					break;
				}
					default:
					break;
				}
				
				
				RSDKIAP.getInstance().resetPayState();
			}
		});
		
		RSDKPush.getInstance().setListener(new RSDKListener() {
			
			@Override
			public void onCallBack(int code, String msg) {

				// Code 0 is a received message, forwarded to the game as response 9502. Other
				// codes are only logged.
				Log.d(String.valueOf(code), msg);
				switch(code)
				{
				case 0: 
				{
					System.out.println("ACTION_RET_RECEIVEMESSAGE-->"+msg);
				
					GameAPI.apiResponseToGame(9502,msg);
					break;
				}
					
				default:
					break;
				}
				
			}
		});
		
		RSDKShare.getInstance().setListener(new RSDKListener() {
			
			@Override
			public void onCallBack(int code, String msg) {
				Log.d(String.valueOf(code), msg);
				// Share code 0 also counts as init success. Code 23 is forwarded unchanged as
				// response 23.
				switch(code){
					case 0:
						setInitsuccess();
						break;
					case 23:
						GameAPI.apiResponse(23, msg);
						break;
				default:
					break;
				}
			}
		});
		
		RSDKSocial.getInstance().setListener(new RSDKListener() {
			
			@Override
			public void onCallBack(int code, String msg) {
				
				Log.d(String.valueOf(code), msg);

				// Social code 0 also triggers the one-time boot event. Code 24 is sent as response
				// 9017, while 26 and 29 keep their numbers.
				switch(code)
				{
					case 0:
						setInitsuccess();
					break;
					case 24:
						GameAPI.outputResponse(9017,msg);
					
					break;
					case 26:
						GameAPI.outputResponse(26,msg);
					break;
					case 29:
						GameAPI.outputResponse(29,msg);
					break;
				}
			}
		});
	}

	@Override
	public String getPlatformCustomChannelId() {
		
		String channelId="";
		System.out.println("getPlatformCustomChannelIdinit");
		// Returns the plugin's channel id when the function is supported, and an empty string
		// otherwise.
		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId, "getPlatformCustomChannelId"))
		{
			System.out.println("RSDKUsergetPlatformCustomChannelId");
			channelId=RSDKUser.getInstance().callStringFunction(_currentLoginPluginId, "getPlatformCustomChannelId");
			System.out.println("getPlatformCustomChannelId-->"+channelId);
		}
		else{
			System.out.println("getPlatformCustomChannelId-->return");
			return channelId;
			
		}
		return channelId;
	}
	
	@Override
	public String gameLoginCallback(JSONObject data) {
		Log.d("RSDK", "gameLoginCallback start");
		// A null request returns at once, so no user info is stored and no analytics are sent.
		if(data == null){
			return "";
		}
		// optString gives an empty string for a missing key, so each field is a non-null string.
		String platformUserID = data.optString("pid");
		
		String roleId = data.optString("gameid");
		String userName = data.optString("username");
		String userLv = data.optString("userlv");
		String zoneID =  data.optString("zoneid");
		String zoneName =  data.optString("zonename");
		String isNew =  data.optString("isnew");
		String backday =  data.optString("backday");
		String inguide =  data.optString("inguide");
		String isPayUser =  data.optString("ispayuser");
		String ext = data.optString("ext");
		
		GameUserInfo gInfo = new GameUserInfo();
		gInfo.platformUserID = platformUserID;
		gInfo.isPayUser = isPayUser;
		gInfo.gameUserID = roleId;
		gInfo.zoneID= zoneID;
		gInfo.gameUserName = userName;
		gInfo.zoneName = zoneName;
		gInfo.backday = backday;
		gInfo.inGuide = inguide;
		gInfo.isNew = isNew ;
		gInfo.level = userLv;
		// Log type starts at "0". When isnew is exactly "1" it becomes "1" and a registration
		// event is logged before the login event, so a new user produces both.
		gInfo.logType = "0";
		gInfo.extData = ext;
		
		if(gInfo.isNew.equals("1"))
		{
			gInfo.logType = "1";
			registEvent(gInfo);
		}

		// The user info goes to the current login plugin before the analytics events are sent.
		RSDKUser.setGameUserInfo(_currentLoginPluginId, gInfo);
		loginEvent(gInfo);
		Log.d("RSDK", "gameLoginCallback end");
		
		return super.gameLoginCallback(data);
	}
	
	
	
	@Override
	public String getRayUserLvUp(JSONObject data){
		Log.d("RSDK", "getRayUserLvUp start");
		// Same field mapping as gameLoginCallback, but with log type "2", no registration check
		// and no null check on data. It ends with a user_update event.
		String platformUserID = data.optString("pid");
		String roleId = data.optString("gameid");
		String userName = data.optString("username");
		String userLv = data.optString("userlv");
		String zoneID =  data.optString("zoneid");
		String zoneName =  data.optString("zonename");
		String isNew =  data.optString("isnew");
		String backday =  data.optString("backday");
		String inguide =  data.optString("inguide");
		String isPayUser =  data.optString("ispayuser");
		String ext = data.optString("ext");
		
		GameUserInfo gInfo = new GameUserInfo();
		gInfo.platformUserID = platformUserID;
		gInfo.isPayUser = isPayUser;
		gInfo.gameUserID = roleId;
		gInfo.zoneID= zoneID;
		gInfo.gameUserName = userName;
		gInfo.zoneName = zoneName;
		gInfo.backday = backday;
		gInfo.inGuide = inguide;
		gInfo.isNew = isNew ;
		gInfo.level = userLv;
		gInfo.logType = "2";
		gInfo.extData = ext;
		RSDKUser.setGameUserInfo(_currentLoginPluginId, gInfo);
		updateEvent(gInfo);
		Log.d("RSDK", "getRayUserLvUp end");
		return "";
	}



	@Override
	public String forceUpdateApp(JSONObject data,ActionListener listener){
			// updateUrl is opened with an ACTION_VIEW intent, and the system picks the app that
			// handles it. A missing key gives Uri.parse an empty string.
			String updateUrl = data.optString("updateUrl");
			Uri uri = Uri.parse(updateUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			getCurrentActivity().startActivity(it);
		return "";
	}


	

	private void showTip(final String msg) {
		// Posting to the UI thread lets showTip be called from any thread, as Toast requires.
		// parent is the toast's context.
		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(parent, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	@Override
	public void getFriend(JSONObject data){

		System.out.println("getFriend parms-->"+ data.toString());
		// The whole request goes as one JSON string parameter to a social function, with no plugin
		// id. Results come back through the social listener.
		RSDKParam param = new RSDKParam(data.toString());
		RSDKSocial.getInstance().callFunction("fbGetFriendsInfo",param);
	
	}
	
	@Override
	public void getMyInfo(JSONObject parms){
		
		System.out.println("getmyinfo parms-->"+ parms.toString());
		// Same pattern as getFriend, calling a different social function.
		RSDKParam param = new RSDKParam(parms.toString());
		RSDKSocial.getInstance().callFunction("fbGetMyInfo",param);
	}
	
	@Override
	public String postFeed(JSONObject data, ActionListener listener){

		String curSharePluginId = "";
		if(data!=null&&data.has("share_pluginid"))
		{
			curSharePluginId = data.optString("share_pluginid");
		}
		// Same single-plugin rule as login and purchase. A null data object reaches this branch
		// and then shares nothing.
		if(curSharePluginId.equals(""))
		{
			ArrayList<String> sharePluginIdList =RSDKShare.getInstance().getPluginId();
			if(sharePluginIdList.size()!=1)
			{
				showTip("multi share id,but no effective login plugin id");
				Log.d("RSDK", "multi share id,but no effective share plugin id");
				return "";
			}
			else
			{
				curSharePluginId=sharePluginIdList.get(0);
			}
		}
		
		_currentSharePluginId=curSharePluginId;
		
		System.out.println("postFeed Supported-->"+_currentSharePluginId);
		// This null check comes after the plugin id is chosen and stored. A null request with a
		// single share plugin still updates _currentSharePluginId before returning.
		if(data == null){
			return "";
		}
		HashMap<String, String> map = new HashMap<String, String>();
		// The share plugin gets the entire request as JSON text under the single key data.
		map.put("data", data.toString());
		RSDKShare.getInstance().share(_currentSharePluginId, map);
		
		return "";
	}
	
	@Override
	public String inviteFriend(JSONObject data, ActionListener listener) {

		System.out.println("showSocialView Supported");
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// No plugin id is chosen and there is no null check; the request becomes the single data
		// entry.
		paramMap.put("data",data.toString());
		
		RSDKSocial.getInstance().inviteFriend(paramMap);
		
		return "";
	}

	
	@Override
	public String bindAccount(JSONObject data,ActionListener listener) {

		// Forwarded only when the login plugin supports bindAccount, otherwise skipped. The result
		// is always empty.
		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId, "bindAccount"))
		{
			RSDKParam param=new RSDKParam(data.toString());
			RSDKUser.getInstance().callFunction(_currentLoginPluginId, "bindAccount",param);
		}
		
		return "";
	}
	
	@Override
	public String contactGM(JSONObject data,ActionListener listener) {

		if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId, "serviceCenter"))
		{
			
			// With data, the plugin gets it as a JSON string parameter. Without data, the
			// no-argument form is called.
			if(data!=null)
			{
				RSDKParam param=new RSDKParam(data.toString());
				RSDKUser.getInstance().callFunction(_currentLoginPluginId, "serviceCenter",param);
			}
			else
			{
				RSDKUser.getInstance().callFunction(_currentLoginPluginId, "serviceCenter");
			}
		}
		
		return "";
	}

	@Override
	public String onGameStart() {
		PluginWrapper.onStart();
		return super.onGameStart();
	}

	private void setInitsuccess() 
	{
		// Only the first call logs the boot event. Later code-0 callbacks from any of the three
		// listeners do nothing.
		if(!initSuccess)
		{
			initSuccess=true;
			//初始化成功事件	
			appBootEvent();
		}
	}
	
	private void appBootEvent()
	{
		// One activated_app event with an empty parameter map goes to each analytics plugin.
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			RSDKAnalytics.getInstance().logEvent(id, "activated_app", event);
		}
	}
	
	
	/**
	 * 新手引导结束
	 */
	@Override
	public String getRayNoviceGuideEnd() {
		// Same loop as appBootEvent but with completed_tutorial, then the superclass supplies the
		// result.
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			RSDKAnalytics.getInstance().logEvent(id, "completed_tutorial", event);
		}
		return super.getRayNoviceGuideEnd();
	}
	
	
	/**
	 * Called from the payment callback after the order id is set. server_name repeats the zone id.
	 * vip_level becomes "0" when the item's VIP level is empty or null, so "" gives "0" while "3"
	 * stays "3".
	 */
	public void purchaseEvent(StoreItem item,String platform_orderid) {
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			
			event.put("game_user_id",item.getGameID());
			event.put("platform_user_id", item.getPlatformUID());
			event.put("level", item.getUserLv());
			event.put("vip_level", "".equals(item.getUserVIPLv())||item.getUserVIPLv()==null?"0":item.getUserVIPLv());
			event.put("server_id", item.getZoneID());
			event.put("server_name", item.getZoneID());
			event.put("content_id", item.getID());
			event.put("currency", item.getCurrency());
			Log.d("currency", item.getCurrency());
			event.put("price",String.valueOf(item.getTotalPrice()));
			event.put("channel", "iap");
			event.put("content_type", "Diamond");
			event.put("num_items", item.getGoldNum());
			event.put("num_transactions", "1");
			event.put("game_orderid", item.getOrder());
			event.put("platform_orderid", platform_orderid);
			
			RSDKAnalytics.getInstance().logEvent(id, "completed_pay", event);
		}
	}
	
	
	
	/**
	 * Called from gameLoginCallback only when isnew is "1". registration_method is always
	 * "client".
	 */
	public void registEvent(GameUserInfo u)
	{
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			event.put("game_user_id", u.gameUserID);
			event.put("platform_user_id", u.platformUserID);
			event.put("game_user_name", u.gameUserName);
			event.put("server_id", u.zoneID);
			event.put("server_name", u.zoneName);
			event.put("registration_method", "client");
			RSDKAnalytics.getInstance().logEvent(id, "completed_registration", event);
		}
	}
	
	/**
	 * vip_level is fixed at "0" here, while purchaseEvent reads it from the item.
	 */
	private void loginEvent(GameUserInfo u)
	{
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			event.put("game_user_id", u.gameUserID);
			event.put("platform_user_id", u.platformUserID);
			event.put("game_user_name",u.gameUserName);
			event.put("level", u.level);
			event.put("server_id", u.zoneID);
			event.put("server_name", u.zoneName);
			event.put("vip_level", "0");
			RSDKAnalytics.getInstance().logEvent(id, "completed_login", event);
		}
	}

	@Override
	public String customAction(JSONObject data, ActionListener listener)
	{
		// data must hold a parms object with a string type. A missing key throws JSONException,
		// which is logged and leaves the result empty.
		Log.d("AndroidRSDKService","CustomActionData:"+data.toString());
		String result = "";
		try {
			JSONObject parms = data.getJSONObject("parms");
			String type = parms.getString("type");
			// Type "1" returns the plugin's string, with null turned into "". Type "2" sends the
			// request to the plugin, and "20" calls a social function with an empty parameter. Any
			// other type returns "".
			if("1".equals(type))
			{
				if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId, "customAction")){
					result = RSDKUser.getInstance().callStringFunction(_currentLoginPluginId, "customAction");
					if( result==null ){
						result = "";
					}
				}	
			}
			else if ("2".equals(type))
			{
				if(RSDKUser.getInstance().isFunctionSupported(_currentLoginPluginId, "sendProductsInfos"))
				{
					// The whole data object is passed here, not just parms.
					RSDKParam param=new RSDKParam(data.toString());
					RSDKUser.getInstance().callFunction(_currentLoginPluginId, "sendProductsInfos",param);
				}
			}
			else if("20".equals(type)){
				
				System.out.println("getFriend number"+data.toString());
				RSDKParam param = new RSDKParam("");
				RSDKSocial.getInstance().callFunction("fbGetFriendsNumber",param);
			}
			else
			{
				result = "";
			}
		} catch (JSONException e) {
			Log.e("AndroidRSDKService","CustomActionData error:"+e.getMessage());
		}
		return result;
	}
	
	
	
	/**
	 * Sent from getRayUserLvUp as user_update, with the same fields as loginEvent.
	 */
	private void updateEvent(GameUserInfo u)
	{
		ArrayList<String> analyticsPluginIdList=RSDKAnalytics.getInstance().getPluginId();
		for(String id :analyticsPluginIdList)
		{
			Map<String,String> event=new HashMap<String,String>();
			event.put("game_user_id", u.gameUserID);
			event.put("platform_user_id", u.platformUserID);
			event.put("game_user_name",u.gameUserName);
			event.put("level", u.level);
			event.put("server_id", u.zoneID);
			event.put("server_name", u.zoneName);
			event.put("vip_level", "0");
			RSDKAnalytics.getInstance().logEvent(id, "user_update", event);
		}
	}

}
