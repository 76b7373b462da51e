/*
 * Adapts a Facebook share channel to InterfaceShare. The constructor stores the activity and
 * itself in static fields, then initializes FacebookWrapper with the developer info from Wrapper.
 * Init outcomes go through the static actionResult as code 0 or 1. Share outcomes go straight to
 * ShareWrapper.onShareResult with the code the wrapper passes. Version and id queries come from
 * EfunidnWrapper rather than FacebookWrapper.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ShareEfunFacebook implements InterfaceShare {
	/**
	 * Static, so it is shared by all instances; each constructor overwrites it, and share() uses
	 * whichever activity was stored last.
	 */
	private static Activity mActivity = null;
	private static InterfaceShare mShareInterface = null;
	private static boolean mDebug = false;
	
    public ShareEfunFacebook (Context context) {
    	// The cast throws ClassCastException if the context is not an Activity.
    	ShareEfunFacebook.mActivity = (Activity)context;
    	
    	// Must be set before configDeveloperInfo runs, because an init failure calls actionResult,
    	// which reports against this field.
    	mShareInterface = this;
    	configDeveloperInfo(Wrapper.getDeveloperInfo());
    }
    
    private void configDeveloperInfo(Hashtable<String, String> initConfig) {
    	ILoginCallback cb = new ILoginCallback() {
    		// The SDK's own code is dropped: any init failure becomes code 1 and any success code
    		// 0.
    		public void onFailed(int code, String msg) {
    			ShareEfunFacebook.actionResult(1, msg);
    		}

    		public void onSuccessed(int code, String msg) {
    			ShareEfunFacebook.actionResult(0, msg);
    		}
    	};
    	boolean ret = FacebookWrapper.initSDK(mActivity, initConfig, cb);
    	// A false return is reported as code 1 right away, without waiting for the callback.
    	if (!ret) {
    		ShareEfunFacebook.actionResult(1, "FacebookWrapper.initSDK false");
			return;
    	}
    }
    
    public static void actionResult(int code, String msg) {
    	System.out.println("actionResult code="+code+" msg="+msg);
    	ShareWrapper.onShareResult(mShareInterface, code, msg);
    }
    
    public String getPluginVersion() {
        return EfunidnWrapper.getPluginVersion();
    };
    
    public String getSDKVersion() {
        return EfunidnWrapper.getSDKVersion();
    };
    
    /**
     * Matches by name alone against all public methods, inherited ones included, so "toString"
     * also returns true and overloads cannot be told apart.
     */
    public boolean isSupportFunction(String methodName) {
        Method methods[] = ShareEfunFacebook.class.getMethods();
        for (int i=0;i<methods.length;i++) {
            if (methods[i].getName().equals(methodName)) {
                return true;
            }
        }
        return false;
    };
       
    public void setDebugMode(boolean debug) {
		mDebug = debug;
        FacebookWrapper.setDebugMode(mDebug);
    };

    public void share(Hashtable<String,String> info) {
        System.out.println("facebook share-->" + info);
        // Each check reports code 1 and returns, so info never reaches FacebookWrapper when the
        // SDK is uninitialized or offline.
        if (!FacebookWrapper.isInited()) {
            ShareWrapper.onShareResult(this, 1, "inited fialed!");
            return;
        }
        
        if (!FacebookWrapper.networkReachable(mActivity)) {
            ShareWrapper.onShareResult(this, 1, "Network not available!");
            return;
        }
          
        // Unlike init, both callbacks forward the wrapper's code unchanged, with this instance as
        // the source.
        FacebookWrapper.share(mActivity, info, new ILoginCallback() {
            @Override
            public void onSuccessed(int code, String msg) {
                ShareWrapper.onShareResult(ShareEfunFacebook.this, code, msg);
            }
            
            @Override
            public void onFailed(int code, String msg) {
                ShareWrapper.onShareResult(ShareEfunFacebook.this, code, msg);
            }
        });
    }; 

    public String getPluginId() {
        return EfunidnWrapper.getPluginId();
    };
}
