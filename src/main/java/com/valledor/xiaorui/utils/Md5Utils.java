/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes.
 */
package com.valledor.xiaorui.utils;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * MD5 as 32 lowercase hex chars; null or empty input, or a failure, gives "" (as Sha1Utils).
	 */
	public static String md5Hex(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
				// The shift and mask take each nibble of the sign-extended byte: b = -1 gives 0xf
				// twice, so "ff". Every byte always yields two digits.
				hex.append(Character.forDigit(b >>> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
