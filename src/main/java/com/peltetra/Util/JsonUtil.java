/*
 * Flattens the top level of a JSON object text into a string-to-string map with one entry per key.
 * The map is a HashMap, so the key order of the text is not kept.
 */
package com.peltetra.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * JSON 对象串转为 Map，每个值取其字符串形式（嵌套对象、数组保持JSON文本）
	 */
	public static Map<String, String> jsonStringToMap(String json) throws JSONException {
		// Text that is not a JSON object throws JSONException here, and the caller gets no map at
		// all.
		JSONObject object = new JSONObject(json);
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, object.getString(key));
		}
		return map;
	}
}
