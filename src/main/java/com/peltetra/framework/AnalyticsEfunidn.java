package com.peltetra.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class AnalyticsEfunidn implements InterfaceAnalytics {
	private static Context mActivity = null;
	public static final String TAG = "AnalyticsEfunidn";

	public AnalyticsEfunidn(Context context) {
		mActivity = context;
	}

	private void configDeveloperInfo(Hashtable<String, String> paramHashtable) {
	}

	public void destroy() {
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
		return "";
	}

	public boolean isSupportFunction(String paramString) {
		boolean isFundtion = false;
		Method[] allMethodArray = AnalyticsEfunidn.class.getMethods();
		for (int i = 0; i < allMethodArray.length; i++) {
			if (allMethodArray[i].getName().equals(paramString)) {
				isFundtion = true;
				break;
			}
		}
		return isFundtion;
	}

	@Override
	public void setDebugMode(boolean paramBoolean) {
	}

	@Override
	public void startSession() {
	}

	@Override
	public void stopSession() {
	}

	@Override
	public void setSessionContinueMillis(int paramInt) {
	}

	@Override
	public void setCaptureUncaughtException(boolean paramBoolean) {
	}

	@Override
	public void logError(String paramString1, String paramString2) {
	}

	@Override
	public void logEvent(String paramString) {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void logEvent(String paramString, Hashtable<String, String> paramHashtable) {
		Log.d(TAG, "logEvent(String, Hashtable) invoked!");
		Log.d(TAG, "eventId = " + paramString);
		Log.d(TAG, "events = " + paramHashtable);
		
		if (paramString.equals("completed_login") || paramString.equals("completed_pay")) {
		} else if (paramString.equals("completed_tutorial")) {
			Log.d(TAG, "efunfunidn FINISH_GUIDE");
		} else if ("user_update".equals(paramString)) {
		} else if ("completed_registration".equals(paramString)) {
			
		}
	}

	@Override
	public void logTimedEventBegin(String paramString) {
	}

	@Override
	public void logTimedEventEnd(String paramString) {
	}
}
