/*
 * Looks up the shared header views of an activity once and offers small actions on them; the back
 * button finishes the activity.
 */
package com.valledor.xiaorui.ui.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledor.xiaorui.R;

import java.lang.ref.WeakReference;

public class TitleBar {

    private WeakReference<Activity> activityRef;
    private TextView backButton;
    private TextView titleView;
    private ImageView actionIcon1;
    private ImageView actionIcon2;
    private TextView actionText;
    private View bottomLine;

    /**
     * The activity must still be alive and already have its content view set, since every view is
     * looked up here.
     */
    public TitleBar(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
        backButton = (TextView) activityRef.get().findViewById(R.id.tv_back);
        titleView = (TextView) activityRef.get().findViewById(R.id.title);
        actionIcon1 = (ImageView) activityRef.get().findViewById(R.id.action1);
        actionIcon2 = (ImageView) activityRef.get().findViewById(R.id.action2);
        actionText = (TextView) activityRef.get().findViewById(R.id.tv_action);
        bottomLine =  activityRef.get().findViewById(R.id.view_header_bottom_line);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        // The click handler reads the weak reference again at click time instead of holding the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activityRef.get().finish();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

}
