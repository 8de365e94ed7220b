/*
 * Shows short centred toasts built from the view_toast layout with the given message, optionally
 * hiding that layout's icon.
 */
package com.valledor.xiaorui.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valledor.xiaorui.R;

public class ToastUtils {
	public static void show(Activity activity, String message) {
		View layout = activity.getLayoutInflater().inflate(R.layout.view_toast, null);
		final TextView textView = (TextView) layout.findViewById(R.id.content);
		textView.setText(message);
		// The toast is built on the application context while inflation uses the activity's
		// inflater.
		Toast toast = new Toast(activity.getApplicationContext());
		// Centred, then shifted 12px right and 20px down.
		toast.setGravity(Gravity.CENTER, 12, 20);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	public static void showWithoutIcon(Activity activity, String message) {
		View layout = activity.getLayoutInflater().inflate(R.layout.view_toast, null);
		final TextView textView = (TextView) layout.findViewById(R.id.content);
		// Needs view_toast to contain a view with id icon; GONE also removes the space it would
		// take.
		View icon=layout.findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		textView.setText(message);
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER,12,20);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
