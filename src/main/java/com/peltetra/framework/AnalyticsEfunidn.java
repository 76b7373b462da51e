/*
 * Implements InterfaceAnalytics as a mostly empty adapter. Plugin id and version come from
 * EfunidnWrapper, the SDK version is an empty string, and session, error and timed-event calls do
 * nothing. Only the two-argument logEvent acts: it logs its arguments, and logs one extra line for
 * completed_tutorial.
 */
package com.peltetra.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class AnalyticsEfunidn implements InterfaceAnalytics {
	/**
	 * Static, so each new instance replaces the context shared by all instances.
	 */
	private static Context mContext = null;
	public static final String TAG = "AnalyticsEfunidn";

	public AnalyticsEfunidn(Context context) {
		mContext = context;
	}

	private void configDeveloperInfo(Hashtable<String, String> initConfig) {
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

	/**
	 * Matches by name only against public methods, including inherited ones such as "toString" or
	 * "wait", so those also return true. Overloads count as one match, and the private
	 * configDeveloperInfo never matches.
	 */
	public boolean isSupportFunction(String functionName) {
		boolean isFundtion = false;
		Method[] allMethodArray = AnalyticsEfunidn.class.getMethods();
		for (int i = 0; i < allMethodArray.length; i++) {
			if (allMethodArray[i].getName().equals(functionName)) {
				isFundtion = true;
				break;
			}
		}
		return isFundtion;
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void startSession() {
	}

	@Override
	public void stopSession() {
	}

	@Override
	public void setSessionContinueMillis(int millis) {
	}

	@Override
	public void setCaptureUncaughtException(boolean enabled) {
	}

	@Override
	public void logError(String errorId, String message) {
	}

	@Override
	public void logEvent(String eventId) {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		Log.d(TAG, "logEvent(String, Hashtable) invoked!");
		Log.d(TAG, "eventId = " + eventId);
		Log.d(TAG, "events = " + paramMap);
		
		// A null eventId throws NullPointerException here, before the constant-first comparisons
		// below, which would accept null.
		if (eventId.equals("completed_login") || eventId.equals("completed_pay")) {
		} else if (eventId.equals("completed_tutorial")) {
			Log.d(TAG, "efunfunidn FINISH_GUIDE");
		} else if ("user_update".equals(eventId)) {
		} else if ("completed_registration".equals(eventId)) {
			
		}
	}

	@Override
	public void logTimedEventBegin(String eventId) {
	}

	@Override
	public void logTimedEventEnd(String eventId) {
	}
}
