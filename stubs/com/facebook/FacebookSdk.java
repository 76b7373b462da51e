package com.facebook;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK (sign-in, Graph profile and friends, feed share, app invites),
 * a service that cannot be had here. One user is signed in; the profile and the small friends
 * list below are its data, and every call answers from them at once, without a network.
 */
public final class FacebookSdk {
	private static final String TAG = "FacebookStandIn";

	private static final String ACCESS_TOKEN = "STANDIN_ACCESS_TOKEN";
	// id, name, picture of the signed-in user
	private static final String[] ME = {"100000000000005", "Test Demo",
			"https://images.example/avatar_default.jpg"};
	// id, name, picture, whether the friend has the app installed
	private static final String[][] FRIENDS = {
			{"100000000000001", "test", "https://images.example/avatar_default.jpg", "true"},
			{"100000000000002", "AliceDemo", "https://images.example/avatar_default.jpg", "true"},
			{"100000000000003", "BobDemo", "https://images.example/avatar_2.jpg", "true"},
			{"100000000000004", "CarolDemo", "https://images.example/avatar_3.jpg", "false"}};

	private static boolean sInitialized = false;
	private static int sPostCount = 0;

	/**
	 * Only sets the flag that isInitialized reports, unlike the Facebook SDK's sdkInitialize,
	 * which also reads the app's settings and sets the SDK up.
	 */
	public static synchronized void sdkInitialize(Context context) {
		sInitialized = true;
	}

	public static synchronized boolean isInitialized() {
		return sInitialized;
	}

	/**
	 * Only logs the value; the Facebook SDK's setIsDebugEnabled turns its debug logging on or off.
	 */
	public static void setIsDebugEnabled(boolean enabled) {
		Log.d(TAG, "debug " + enabled);
	}

	public static String getAccessToken() {
		return ACCESS_TOKEN;
	}

	/** The signed-in user: name, id, picture. */
	public static JSONObject getMe() throws JSONException {
		JSONObject me = new JSONObject();
		me.put("name", ME[1]);
		me.put("id", ME[0]);
		me.put("picture", ME[2]);
		return me;
	}

	/** The friends list: name, id, picture, installed. */
	public static JSONArray getFriends() throws JSONException {
		JSONArray friends = new JSONArray();
		for (String[] f : FRIENDS) {
			JSONObject friend = new JSONObject();
			friend.put("name", f[1]);
			friend.put("id", f[0]);
			friend.put("picture", f[2]);
			friend.put("installed", Boolean.parseBoolean(f[3]));
			friends.put(friend);
		}
		return friends;
	}

	/** Posts a link to the user's feed and gives the new post's id. */
	public static synchronized String shareLink(String link, String caption, String description,
			String picture) {
		sPostCount++;
		Log.d(TAG, "posted " + link + " [" + caption + "] " + description + " " + picture);
		return ME[0] + "_" + sPostCount;
	}

	/** Sends an app invite to every friend without the app; gives their ids. */
	public static JSONArray appInvite(String message) {
		JSONArray ids = new JSONArray();
		for (String[] f : FRIENDS) {
			if (!Boolean.parseBoolean(f[3])) {
				ids.put(f[0]);
			}
		}
		Log.d(TAG, "invited " + ids + ": " + message);
		return ids;
	}
}
