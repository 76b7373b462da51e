/*
 * Computes an MD5 digest and renders it as hex text. Callers always get a string back, even when
 * hashing fails.
 */
package com.peltetra.Util;

import android.util.Log;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * UTF-8 文本的 MD5，32位小写十六进制；出错时返回空串
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff and not
				// as a negative number. %02x pads small values, e.g. 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A null text also lands here, as the NullPointerException from getBytes.
			Log.e("MD5Util", "md5 error", e);
			return "";
		}
	}
}
