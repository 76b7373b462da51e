// Stand-in for the Efun SDK's EfunResConfiguration: the game's settings held in string resources.
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunResConfiguration {

	/**
	 * The game code, the string resource "efunGameCode".
	 */
	public static String getGameCode(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunGameCode");
	}
}
