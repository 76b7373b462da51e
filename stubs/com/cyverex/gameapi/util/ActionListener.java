// Stand-in for the game's GameAPI host: the listener through which the game receives a response.
package com.cyverex.gameapi.util;

import org.json.JSONObject;

public interface ActionListener {
	
	/**
	 * Receives one response of GameAPI.outputResponse: its code and its data (may be null).
	 */
	void callback(int code, JSONObject data);
}
