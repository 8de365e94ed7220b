/*
 * Covers an activity's content with an image and a countdown skip label, then removes itself. show
 * attaches the view, reports the image name and starts a tick once a second. Each tick lowers the
 * count and either updates the label or ends the splash. finish is the single exit for both
 * timeout and skip: it stops the tick, detaches the view and tells the listener.
 */
package com.valledor.xiaorui.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Full-screen image laid over an activity for a number of seconds, with a skip button.
 */
public class SplashView extends FrameLayout {

    public interface OnSplashListener {
        /** The image is on screen; gets the image's resource name. */
        void onSplashShown(String showedPage);

        /** The splash is gone; true when the user skipped it. */
        void onSplashFinished(boolean skipped);

        /** The skip button was pressed (onSplashFinished follows). */
        void onSplashSkipped();
    }

    /**
     * Created without arguments, so it binds to the Looper of the constructing thread, and the
     * ticks run on that thread.
     */
    private final Handler handler = new Handler();
    private final TextView skipView;
    private final OnSplashListener listener;
    /**
     * Seconds left to show; once the countdown starts, the label always displays this value.
     */
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // Example: with 3 seconds the label shows 3, then 2 and 1 after one and two seconds,
            // and the third tick finishes. A count of 1 or less finishes at the first tick.
            if (secondsLeft <= 0) {
                finish(false);
            } else {
                skipView.setText("跳过 " + secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SplashView(Context context, int seconds, int image, OnSplashListener listener) {
        super(context);
        this.secondsLeft = seconds;
        this.listener = listener;
        // Swallows touches so the screen below stays untouchable.
        setClickable(true);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(image);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        skipView = new TextView(context);
        skipView.setText("跳过 " + seconds);
        skipView.setTextColor(Color.WHITE);
        // Semi-transparent black backing, so the white text stays readable on any image.
        skipView.setBackgroundColor(0x66000000);
        // Padding and margins are given in dp and multiplied by the display density to get pixels.
        skipView.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, (int) (36 * density), (int) (16 * density), 0);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashView.this.listener.onSplashSkipped();
                finish(true);
            }
        });
        addView(skipView, skipParams);
    }

    public static void show(Activity activity, int seconds, int image, OnSplashListener listener) {
        SplashView splashView = new SplashView(activity, seconds, image, listener);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splashView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reports the resource entry name, not the numeric id.
        listener.onSplashShown(activity.getResources().getResourceEntryName(image));
        splashView.handler.postDelayed(splashView.tick, 1000);
    }

    private void finish(boolean skipped) {
        // Removing the tick first stops a pending tick from calling finish again after the view is
        // gone.
        handler.removeCallbacks(tick);
        ((ViewGroup) getParent()).removeView(this);
        listener.onSplashFinished(skipped);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No callback once the activity is gone.
        handler.removeCallbacks(tick);
    }
}
