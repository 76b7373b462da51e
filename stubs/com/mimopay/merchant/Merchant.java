// Stand-in for the Mimopay payment library's merchant key reader (billing: the library cannot be had).
// The stand-in Efun pay server (com.peltetra.server.EfunPayStandIn) hands the keys as plain text,
// so there is nothing to unwrap here.
package com.mimopay.merchant;

public class Merchant {

	/**
	 * The secret key carried by the server's text: the text itself, trimmed; null for null.
	 *
	 * @param isStaging true for the staging key, false for the gateway key (the same rule for both)
	 */
	public static String get(boolean isStaging, String encryptedText) {
		if (encryptedText == null) {
			return null;
		}
		return encryptedText.trim();
	}
}
