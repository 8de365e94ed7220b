/*
 * Reports whether the active network is connected, reading connectivity through the context of
 * XiaoRuiApp.instance, which must be non-null when this is called.
 */
package com.valledor.xiaorui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valledor.xiaorui.global.XiaoRuiApp;

public class NetworkUtils {


	public static boolean isNetworkAvailable() {
		NetworkInfo networkInfo = ((ConnectivityManager) XiaoRuiApp.instance.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network yields false rather than a null dereference.
		if (networkInfo != null) {
			return networkInfo.isConnected();
		} else {
			return false;
		}

	}

}
