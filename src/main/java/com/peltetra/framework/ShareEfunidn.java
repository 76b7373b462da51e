/*
 * Share channel built on EfunSDK. Construction initializes EfunidnWrapper with the developer info
 * and reports the outcome through the static actionResult. share() parses the JSON string under
 * params "data" into a Facebook-type EfunShareEntity and hands it to EfunSDK. Every result reaches
 * ShareWrapper.onShareResult against the instance last stored in mShareInterface. A successful
 * share reports code 23 with a JSON message that echoes the caller's callbackHandler; failures
 * report code 1 with "share fail".
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.lang.reflect.Method;
import java.util.Hashtable;

import org.json.JSONObject;

public class ShareEfunidn implements InterfaceShare {
	private static final String LOG_TAG = "ShareEfunidn";

	private static Activity mActivity = null;
	private static InterfaceShare mShareInterface = null;
	private static boolean mDebug = false;
	/**
	 * Shared across share calls, so the success message echoes the handler of whichever share()
	 * parsed most recently.
	 */
	private int mcallbackHandler;
	
    public ShareEfunidn (Context context) {
    	ShareEfunidn.mActivity = (Activity)context;
    	mShareInterface = this;
    	configDeveloperInfo(Wrapper.getDeveloperInfo());
    }
    
    /**
     * Writes only after setDebugMode(true); actionResult logs whether or not debug is on.
     */
    private static void LogD(String msg) {
        if (mDebug) {
            Log.d(LOG_TAG, msg);
        }
    }
    
    public static void actionResult(int code, String msg) {
    	 // Logs unconditionally, unlike LogD.
    	 Log.d(LOG_TAG, "code:"+code + "|| msg="+msg);
    	ShareWrapper.onShareResult(mShareInterface, code, msg);
    }
    
	private void configDeveloperInfo(Hashtable<String, String> initConfig) {
		// The message is built before LogD checks mDebug, so a null initConfig throws
		// NullPointerException even with logging off.
		LogD("initDeveloperInfo invoked " + initConfig.toString());
		ILoginCallback cb = new ILoginCallback() {
			public void onFailed(int code, String msg) {
				ShareEfunidn.actionResult(1, msg);
			}

			public void onSuccessed(int code, String msg) {
				ShareEfunidn.actionResult(0, msg);
			}
		};
		boolean ret = EfunidnWrapper.initSDK(mActivity, initConfig, cb);
		// A false return is reported as code 1 at once, separately from the callback path.
		if (!ret) { 
			ShareEfunidn.actionResult(1, "EfunidnWrapper.initSDK false");
			return;
		}
	}
    
    public String getPluginId() {
        return EfunidnWrapper.getPluginId();
    };
    
    public String getPluginVersion() {
        return EfunidnWrapper.getPluginVersion();
    };
    
    public String getSDKVersion() {
        return EfunidnWrapper.getSDKVersion();
    };
    
    /**
     * Name-only match over all public methods, inherited ones included.
     */
    public boolean isSupportFunction(String methodName) {
        Method methods[] = ShareEfunidn.class.getMethods();
        for (int i=0;i<methods.length;i++) {
            if (methods[i].getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    };
       
    public void setDebugMode(boolean debug) {
    	mDebug = debug;
        EfunidnWrapper.setDebugMode(mDebug);
    };

    private JSONObject json = null;
    /**
     * A null params is ignored without reporting any result, so a caller waiting for one gets
     * nothing.
     */
    public void share(Hashtable<String, String> params) {
		if (params != null) {
			String data = params.get("data");
			try {
				json = new JSONObject(data);
				// optInt yields 0 when the key is absent or not numeric. For example, data
				// {"link":"u","callbackHandler":7} later succeeds with message
				// {"success":1,"callbackHandler":7}.
				mcallbackHandler = json.optInt("callbackHandler");
				// optString yields "" for absent keys, so a missing link, description, picture or
				// caption is passed as an empty string, not null.
				EfunShareEntity efunShareEntity = new EfunShareEntity(
						EfunShareType.EFUN_SHARE_FACEBOOK, // 分享类型
						json.optString("link"), // 网页URL
						json .optString("description"), // 分享附加信息
						"", // 分享文件路径
						EfunWechatShare.WxShareType.WxFavorite, //微信分享参数
						json.optString("picture"),// 分享图片URL
						json.optString("caption"),// 分享标题
						false, "", "", // 分享音频的URL，视频的URL
						null,
						new EfunShareCallback() {

							@Override
							public void onShareSuccess(Bundle bundle) {
								// This path reports success as 23, not the 0 used for init
								// success.
								ShareEfunidn.actionResult(23,
										"{\"success\":1,\"callbackHandler\":" + mcallbackHandler + "}");
							}

							@Override
							public void onShareFail(Bundle bundle) {
								ShareEfunidn.actionResult(1, "share fail");
							}
						});
				// Any exception while parsing "data" or sharing lands in the catch, and is reported
				// as code 1.
				EfunSDK.getInstance().efunShare(mActivity, efunShareEntity);
			} catch (Exception e) {
				actionResult(1, "share fail");
			}
		}
    };
    
    public void destroy() {
		
	};
	
}
