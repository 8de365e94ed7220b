/*
 * Finds the main screen's header icons in the Activity, reports a tap on any of them through one
 * callback tagged with a HeaderClickType, and switches the voice icon between two images. The
 * robot image's background animation starts as soon as the manager is built. All lookups happen in
 * the constructor, so the Activity's layout must be set before it runs.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valledor.xiaorui.R;

import java.lang.ref.WeakReference;

public class NewMainHeaderManager {
    private ImageView menuView;
    private ImageView robotView;
    private ImageView voiceMenuView;
    private ImageView helpMenuView;
    private WeakReference<Activity> activity;
    private AnimationDrawable animation;



    public static enum HeaderClickType{
        MENU_TYPE,VOICE_TYPE,HELP_TYPE
    }

    public interface HeaderClickListener{
        void onHeaderClick(HeaderClickType type,View view);
    }



    /**
     * Replaces any click listeners already on the three icons; the robot view gets no listener.
     */
    public void setHeaderClickListener(final HeaderClickListener listener) {
        this.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             listener.onHeaderClick(HeaderClickType.MENU_TYPE,v);
            }
        });
        this.voiceMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderClick(HeaderClickType.VOICE_TYPE,v);
            }
        });
        this.helpMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderClick(HeaderClickType.HELP_TYPE,v);
            }
        });
    }

    public void setVoiceIcon(Boolean isOpen) {
       // true shows the active-voice image and false shows the voice-off image; a null Boolean
       // fails when it is unboxed.
       voiceMenuView.setImageResource(isOpen? R.mipmap.ico_line_voice:R.mipmap.ico_voice_no);
    }

    public NewMainHeaderManager(WeakReference<Activity> activity) {
        this.activity = activity;

        menuView = (ImageView)activity.get().findViewById(R.id.menu);
        robotView = (ImageView)activity.get().findViewById(R.id.robot_view);
        voiceMenuView = (ImageView)activity.get().findViewById(R.id.voice_menu);
        helpMenuView = (ImageView)activity.get().findViewById(R.id.help_menu);

        // The robot view's background must be an AnimationDrawable or this cast throws. A null
        // background skips the start, and an animation that is already running is not restarted.
        animation = (AnimationDrawable) robotView.getBackground();
        if (animation != null && !animation.isRunning())
            animation.start();
    }
}
