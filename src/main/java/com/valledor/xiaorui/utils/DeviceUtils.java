/*
 * Reads the major Android version from the leading digits of the release string.
 */
package com.valledor.xiaorui.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

	/**
	 * The major number of the Android release ("8.1.0" gives 8, "10" gives 10); 0 if it has none.
	 */
	public static int getSystemVersion(Context context) {
		String release = Build.VERSION.RELEASE;
		int version = 0;
		for (int i = 0; release != null && i < release.length() && Character.isDigit(release.charAt(i)); i++) {
			// Decimal accumulation: "12" gives 1, then 1*10+2 = 12.
			version = version * 10 + (release.charAt(i) - '0');
		}
		return version;
	}
}
