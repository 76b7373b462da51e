/*
 * Declares what an analytics plugin offers. It has identity and version strings and a debug
 * switch, session start and stop, and error, event and timed-event logging, with optional string
 * parameters per event.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * 统计插件接口
 */
public interface InterfaceAnalytics {
	public String getPluginId();

	public String getPluginVersion();

	public String getSDKVersion();

	public void setDebugMode(boolean debug);

	public void startSession();

	public void stopSession();

	public void setSessionContinueMillis(int millis);

	public void setCaptureUncaughtException(boolean enabled);

	public void logError(String errorId, String message);

	public void logEvent(String eventId);

	public void logEvent(String eventId, Hashtable<String, String> paramMap);

	public void logTimedEventBegin(String eventId);

	public void logTimedEventEnd(String eventId);
}
