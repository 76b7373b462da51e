// Stand-in for the Efun SDK's WeChat share settings.
package com.talnora.interfaces.feature.share.util;

public class EfunWechatShare {

	public enum WxShareType {
		WxFavorite
	}
}
