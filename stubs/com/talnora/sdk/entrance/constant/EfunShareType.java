// Stand-in for the Efun SDK's share type names.
package com.talnora.sdk.entrance.constant;

public class EfunShareType {
	public static final String EFUN_SHARE_FACEBOOK = "efun_share_facebook";
}
