// Stand-in for the Efun SDK's EfunResourceUtil: finds the app's resources by name with getIdentifier.
package com.talnora.core.tools;

import android.content.Context;

public class EfunResourceUtil {

	/**
	 * The id of the resource name of that type in the app's package, 0 when there is none.
	 */
	private static int findIdByName(Context context, String name, String type) {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			EfunLogUtil.logE("no " + type + " resource named " + name);
		}
		return id;
	}

	/**
	 * The text of the string resource, "" when there is none.
	 */
	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		return id == 0 ? "" : context.getResources().getString(id);
	}

	public static int findStringIdByName(Context context, String name) {
		return findIdByName(context, name, "string");
	}

	public static int findDrawableIdByName(Context context, String name) {
		return findIdByName(context, name, "drawable");
	}

	public static int findColorIdByName(Context context, String name) {
		return findIdByName(context, name, "color");
	}

	public static int findArrayIdByName(Context context, String name) {
		return findIdByName(context, name, "array");
	}

	public static int findViewIdByName(Context context, String name) {
		return findIdByName(context, name, "id");
	}

	public static int findLayoutIdByName(Context context, String name) {
		return findIdByName(context, name, "layout");
	}
}
