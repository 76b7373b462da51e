// Stand-in for the Efun SDK's EfunLogUtil: writes to the Android log under one tag.
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {

	private static final String LOG_TAG = "efun";

	public static void logD(String msg) {
		Log.d(LOG_TAG, String.valueOf(msg));
	}

	public static void logI(String msg) {
		Log.i(LOG_TAG, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e(LOG_TAG, String.valueOf(msg));
	}
}
