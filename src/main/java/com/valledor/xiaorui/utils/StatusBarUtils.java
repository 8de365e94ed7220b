/*
 * Sets or clears the light-status-bar flag on a window's decor view, reached through a window, an
 * activity, or a style number.
 */
package com.valledor.xiaorui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Dark status-bar icons for light screens, through the platform's light-status-bar flag.
 */
public class StatusBarUtils {

	/**
	 * Turns the window's dark icons on or off; false where the platform has no such flag (before M).
	 */
	public static boolean isLightStyleSupported(Window window, boolean dark) {
		if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		View decor = window.getDecorView();
		// The current flags are read first, so only the light-status-bar bit changes.
		int flags = decor.getSystemUiVisibility();
		decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		return true;
	}

	public static boolean isLightStyleSupported(Activity activity, boolean dark) {
		// A null activity returns false and changes nothing.
		return activity != null && isLightStyleSupported(activity.getWindow(), dark);
	}

	/**
	 * Style 2 sets dark icons through the window, 1 through the activity; 3 is the fallback for
	 * platforms without the flag, where the bar is left as it is.
	 */
	public static void applyStyle(Activity activity, int style) {
		// Any style other than 1 or 2 leaves the bar unchanged. For style 2, activity must not be
		// null because getWindow is called on it directly.
		if (style == 2) {
			isLightStyleSupported(activity.getWindow(), true);
		} else if (style == 1) {
			isLightStyleSupported(activity, true);
		}
	}
}
