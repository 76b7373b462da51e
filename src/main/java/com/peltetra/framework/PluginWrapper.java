/*
 * Central static holder. init stores the game's Context and creates a Handler on the main looper,
 * which other wrappers use to show UI and deliver callbacks on the main thread. Plugins register
 * IActivityCallback objects, and each lifecycle method calls them in registration order.
 * getContext returns null until init runs.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the game's Context, runs work on the main thread and passes the activity's lifecycle to the
 * activity callbacks the plugins set.
 */
public class PluginWrapper {

	private static final String LOG_TAG = "PluginWrapper";

	private static Context sContext = null;
	private static Handler sMainHandler = null;
	/**
	 * Copy-on-write lets a callback register while a lifecycle loop is iterating. The running loop
	 * keeps seeing the list as it was when the loop started.
	 */
	private static final CopyOnWriteArrayList<IActivityCallback> sActivityCallbacks = new CopyOnWriteArrayList<IActivityCallback>();

	public static void init(Context context) {
		sContext = context;
		getMainHandler();
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Synchronized so that concurrent first calls do not build two Handlers. Because it is bound
	 * to the main looper, the Handler delivers there no matter which thread creates it.
	 */
	private static synchronized Handler getMainHandler() {
		if (sMainHandler == null) {
			sMainHandler = new Handler(Looper.getMainLooper());
		}
		return sMainHandler;
	}

	/**
	 * 在主线程执行：已在主线程时直接执行
	 */
	public static void runOnMainThread(Runnable r) {
		// Running inline on the main thread keeps the runnable in step with the caller's next
		// lines. From any other thread it queues behind work that is already posted.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			getMainHandler().post(r);
		}
	}

	/**
	 * 总是抛到主线程队列
	 */
	public static void postOnMainThread(Runnable r) {
		// The runnable is always queued, even from the main thread, so it runs only after the
		// current main-thread task returns.
		getMainHandler().post(r);
	}

	public static void setActivityCallback(IActivityCallback callback) {
		if (callback == null) {
			Log.w(LOG_TAG, "setActivityCallback: null ignored");
			return;
		}
		// addIfAbsent compares with equals, so a plugin that registers the same callback twice
		// still gets each event only once.
		sActivityCallbacks.addIfAbsent(callback);
	}

	public static void onStart() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onStart();
		}
	}

	public static void onPause() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onPause();
		}
	}

	public static void onResume() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onResume();
		}
	}

	public static void onStop() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onStop();
		}
	}

	public static void onRestart() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onRestart();
		}
	}

	public static void onNewIntent(Intent intent) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onNewIntent(intent);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onWindowFocusChanged(hasFocus);
		}
	}

	public static void onDestroy() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onDestroy();
		}
	}
}
