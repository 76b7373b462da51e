/*
 * Wraps android.util.Log under one shared tag. Debug and info messages are written only while
 * RSDK.isDebug is true, but warnings and errors are always written. Each level also has an
 * overload whose tag parameter replaces the LOG_TAG constant for that call.
 */
package com.peltetra.Util;

import android.util.Log;

import com.peltetra.framework.java.RSDK;

public class LogUtil {
	
	public static final String LOG_TAG = "RSDK_LOG";
	
	public static void LogD(String msg) {
		if (RSDK.isDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	public static void LogD(String LOG_TAG, String msg) {
		if (RSDK.isDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	public static void LogI(String msg) {
		if (RSDK.isDebug) {
			Log.i(LOG_TAG, msg);
		}
	}
	
	public static void LogI(String LOG_TAG, String msg) {
		if (RSDK.isDebug) {
			Log.i(LOG_TAG, msg);
		}
	}
	
	public static void LogW(String msg) {
		Log.w(LOG_TAG, msg);
	}
	
	public static void LogW(String LOG_TAG, String msg) {
		Log.w(LOG_TAG, msg);
	}
	
	
	public static void LogE(String msg) {
		Log.e(LOG_TAG, msg);
	}
	
	public static void LogE(String LOG_TAG, String msg) {
		Log.e(LOG_TAG, msg);
	}
}
