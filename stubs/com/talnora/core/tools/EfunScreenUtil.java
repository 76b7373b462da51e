// Stand-in for the Efun SDK's EfunScreenUtil: the display metrics of an activity's screen.
package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class EfunScreenUtil {

	private static EfunScreenUtil mInstance;
	private DisplayMetrics mMetrics;

	private EfunScreenUtil() {
	}

	/**
	 * One shared instance, its metrics read again from the activity on each call, so a rotation
	 * is seen.
	 */
	public static EfunScreenUtil getInStance(Activity activity) {
		if (mInstance == null) {
			mInstance = new EfunScreenUtil();
		}
		mInstance.mMetrics = activity.getResources().getDisplayMetrics();
		return mInstance;
	}

	public int getPxWidth() {
		return mMetrics.widthPixels;
	}

	public int getPxHeight() {
		return mMetrics.heightPixels;
	}

	/**
	 * Portrait when the screen is at least as high as it is wide.
	 */
	public boolean isPortrait(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels >= dm.widthPixels;
	}

	/**
	 * A phone is any screen smaller than the large size class (tablets are large or xlarge).
	 */
	public boolean isPhone(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
