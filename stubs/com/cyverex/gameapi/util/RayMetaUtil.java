// Stand-in for the game's GameAPI host: reads the application meta-data of the manifest.
package com.cyverex.gameapi.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class RayMetaUtil {
	
	/**
	 * Returns the value of the application's meta-data named name, as text ("" when it is missing
	 * or cannot be read). type "string" reads a string value; another type gives the stored value's
	 * text, e.g. "int" for a number.
	 */
	public static String getMetaValue(Activity activity, String name, String type) {
		if (activity == null || name == null) {
			return "";
		}
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData == null) {
				return "";
			}
			Object value;
			if ("string".equals(type)) {
				value = metaData.getString(name);
			} else {
				value = metaData.get(name);
			}
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("RayMetaUtil", "getMetaValue " + name + " error:" + e.getMessage());
			return "";
		}
	}
}
