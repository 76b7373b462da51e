/*
 * Keeps one process-wide throttle. getCurrentState decides and records each attempt, and
 * getCallbackState reads back the last decision without changing anything.
 */
package com.peltetra.framework.controller;

import android.os.SystemClock;
import android.util.Log;

/**
 * Guards login and pay against repeated taps: a call that comes too soon after the last one
 * let through is refused ("操作太频繁").
 */
public class ControlTime {

	private static final String LOG_TAG = "ControlTime";

	// Shortest time between two calls that are let through: 1 second.
	private static final long MIN_INTERVAL = 1000;

	/**
	 * mHasLastTime separates a first call from one made at time 0, so the first call is always let
	 * through.
	 */
	private long mLastTime = 0;
	private boolean mHasLastTime = false;
	private boolean mState = false;

	private static class SingletonHolder {
		private final static ControlTime INSTANCE = new ControlTime();
	}

	private ControlTime() {
	}

	public static ControlTime getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * true: called again within MIN_INTERVAL of the last call let through, so the caller refuses
	 * it; a refused call does not move that time. false: let through, and the time is kept.
	 */
	public synchronized boolean getCurrentState() {
		// elapsedRealtime does not jump when the user changes the clock.
		long now = SystemClock.elapsedRealtime();
		// Example: calls at 1000, 1500 and 2100 ms give false, true, false. The refused call at
		// 1500 does not move the last time, so 2100 is measured from 1000.
		if (mHasLastTime && now - mLastTime < MIN_INTERVAL) {
			Log.d(LOG_TAG, "too soon: " + (now - mLastTime) + "ms after the last call");
			mState = true;
		} else {
			mLastTime = now;
			mHasLastTime = true;
			mState = false;
		}
		return mState;
	}

	/**
	 * The state the last getCurrentState call handed back (false before any call).
	 */
	public synchronized boolean getCallbackState() {
		return mState;
	}
}
