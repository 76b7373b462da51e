package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class PushDebug implements InterfacePush {

	protected static final String LOG_TAG = "PushDebug";

	private Context mContext = null;

	public PushDebug(Context context) {
		LogD("PushDebug() invoked!");
		mContext = context;
	}
	
	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	protected void LogD(String msg) {
		// Debug output is written only while Wrapper.isDebugMode() is true.
		if (Wrapper.isDebugMode()) {
			try {
				Log.d(LOG_TAG, msg);
			} catch (Exception e) {
				LogE("LogD error", e);
			}
		}
	}
	

	@Override
	public void setDebugMode(boolean debug) {

	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");

		return "2.0.3";
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");

		return "2.0.3";
	}

	public String getPluginId() {
		LogD("getPluginId() invoked!");

		return DebugWrapper.getInstance().getPluginId();
	}

	@Override
	public void startPush() {
		LogD("startPush() invoked!");
	  
	    // Reports the result synchronously, on the caller's thread, before startPush returns.
	    PushWrapper.onActionResult(this,1,"12345");
	}

	@Override
	public void closePush() {
		LogD("closePush() invoked!");
	}

	@Override
	public void setAlias(String alias) {
		LogD("setAlias("+alias+") invoked!");
		
	}

	@Override
	public void delAlias(String alias) {
		LogD("delAlias("+alias+") invoked!");
		
	}

	@Override
	public void setTags(ArrayList<String> tags) {
		LogD("setTags("+tags+") invoked!");
	}

	@Override
	public void delTags(ArrayList<String> tags) {
		// Calls toString on the list directly, so a null list throws here before any result is
		// reported.
		LogD("push delTags invoked " + tags.toString());
		PushWrapper.onActionResult(this,0, "del tags success");
	}

}
