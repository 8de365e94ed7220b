/*
 * Encodes bytes as Base64 text with no line breaks added.
 */
package com.valledor.xiaorui.utils;

import android.util.Base64;

public class EncryptUtils {

	/**
	 * The legacy password encoding: Base64 on one line.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
