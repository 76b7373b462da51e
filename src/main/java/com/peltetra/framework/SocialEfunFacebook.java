/*
 * Facebook-backed InterfaceSocial. The constructor stores the activity and itself in static fields
 * and initializes FacebookWrapper with Wrapper's developer info. The init outcome goes through
 * actionResult to SocialWrapper.onSocialResult as code 0 or 1. Friend, invite and profile requests
 * are passed straight to FacebookWrapper and report nothing themselves. Sign-in, score,
 * leaderboard and achievement methods are empty, and version and id queries come from
 * EfunidnWrapper.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class SocialEfunFacebook implements InterfaceSocial {
	private static Activity mActivity = null;
	/**
	 * Set in the constructor before init runs, so an init failure reported through actionResult
	 * has a source.
	 */
	private static InterfaceSocial mSocialInterface = null;
	private static boolean mDebug = false;
	
    public SocialEfunFacebook (Context context) {
    	SocialEfunFacebook.mActivity = (Activity)context;
    	
    	mSocialInterface = this;
    	configDeveloperInfo(Wrapper.getDeveloperInfo());
    }
    
    private void configDeveloperInfo(Hashtable<String, String> initConfig) {
    	ILoginCallback cb = new ILoginCallback() {
    		
    		@Override
    		public void onFailed(int code, String msg) {
    			// The SDK's code is dropped; init results become 1 on failure and 0 on success.
    			SocialEfunFacebook.actionResult(1, msg);	
    		}

    		@Override
    		public void onSuccessed(int code, String msg) {
    			SocialEfunFacebook.actionResult(0, msg);
    		}
    	};
    	boolean ret = FacebookWrapper.initSDK(mActivity, initConfig, cb);
    	// A false return is reported as code 1 with "initSDK false", apart from the callback.
    	if (!ret) {
    		SocialEfunFacebook.actionResult(1, "initSDK false");
			return;
    	}
    }
    
    public static void actionResult(int code, String msg) {
    	System.out.println("actionResult code="+code+" msg="+msg);
    	SocialWrapper.onSocialResult(mSocialInterface, code, msg);
    }
    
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
        Method methods[] = SocialEfunFacebook.class.getMethods();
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

	public void signIn() {
		
	}
	
	public void signOut() {
		
	}
	
	public void submitScore(String leaderboardId, long score) {
		
	}

	public void showLeaderboard(String leaderboardId) {
		
    }

	public void unlockAchievement(Hashtable<String, String> info) {
		
    }

	public void showAchievements() {
		
    }
	
	/**
	 * Returns null rather than an empty vector, so callers must check for null.
	 */
	public Vector<Map<String,String>> getFriends(Map<String,String> info) {
		return null;
	}
	
	/**
	 * Hands info to FacebookWrapper and always returns null.
	 */
	public String inviteFriend(Map<String,String> info) {
        FacebookWrapper.inviteFriends(info);
        return null;
	}
	
	public String getPluginId() {
        return EfunidnWrapper.getPluginId();
    };

	/**
	 * The fb-prefixed and unprefixed variants call the same FacebookWrapper methods with the same
	 * argument.
	 */
	public void fbGetFriendsInfo(String parms) {
		FacebookWrapper.getFriendsInfo(parms);
	}

	public void fbGetMyInfo(String parms) {
		FacebookWrapper.getMyinfo(parms);
	}

	public void getFriendsInfo(String parms) {
		FacebookWrapper.getFriendsInfo(parms);
	}

	public void getMyInfo(String parms) {
		FacebookWrapper.getMyinfo(parms);
	}
}
