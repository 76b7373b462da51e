/*
 * Holds the five user fields read from the login server's data object, and serializes them back as
 * flat JSON.
 */
package com.peltetra.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login server's answer for a user; toString gives it as the JSON the login result carries.
 */
public class LoginCallbackDataInfo {
	public String pid;
	public String pid_prefix;
	public String user_type;
	public String third_userid;
	public String custom_data;

	@Override
	public String toString() {
		// Each null field is written as an empty string, so the JSON always has all five keys.
		JSONObject json = new JSONObject();
		try {
			json.put("pid", pid == null ? "" : pid);
			json.put("pid_prefix", pid_prefix == null ? "" : pid_prefix);
			json.put("user_type", user_type == null ? "" : user_type);
			json.put("third_userid", third_userid == null ? "" : third_userid);
			json.put("custom_data", custom_data == null ? "" : custom_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
