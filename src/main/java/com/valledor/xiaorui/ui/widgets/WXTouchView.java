/*
 * Turns a press-and-hold gesture into four listener calls: start on press, cancel or resume as the
 * finger crosses a line above the button, and end on release or system cancel. cancelled records
 * which side of the line the finger is on, so each crossing is reported once. The text and colours
 * switch between idle and pressed states, following the stored theme.
 */
package com.valledor.xiaorui.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

/**
 * Hold-to-talk button: press starts, sliding up past the button cancels, sliding back resumes,
 * release ends.
 */
public class WXTouchView extends TextView {

    public interface TouchListener {
        void onTouchStart();

        void onMoveCancel();

        void onMoveResume();

        void onTouchEnd();
    }

    private TouchListener touchListener;
    private boolean cancelled;
    private final float cancelDistance;

    public WXTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 dp in pixels; the finger must be this far above the button's top edge to count as
        // out.
        cancelDistance = 50 * getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setText("按住 说话");
        updateTheme(context);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Colours the button after the stored theme ("theme_topic": true is black).
     */
    public void updateTheme(Context context) {
        boolean black = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        setTextColor(ContextCompat.getColor(context, black ? R.color.black_theme_text_value : R.color.white_theme_text_value));
        // Reads isPressed, so callers set the pressed state before calling this to get the
        // matching colour.
        setBackgroundColor(ContextCompat.getColor(context, isPressed()
                ? (black ? R.color.black_theme_voice_touch_color : R.color.wx_touch_white_pressed)
                : (black ? R.color.black_theme_app_bg : R.color.white_theme_app_bg)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset at each press, so a previous gesture that ended out of bounds does not
                // start this one as cancelled.
                cancelled = false;
                setPressed(true);
                setText("松开 结束");
                updateTheme(getContext());
                if (touchListener != null) touchListener.onTouchStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the view, so a negative value means above the top edge. For
                // example, at density 2 the line is 100 px up, and y = -120 counts as out.
                boolean out = event.getY() < -cancelDistance;
                if (out && !cancelled) {
                    cancelled = true;
                    if (touchListener != null) touchListener.onMoveCancel();
                } else if (!out && cancelled) {
                    cancelled = false;
                    if (touchListener != null) touchListener.onMoveResume();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText("按住 说话");
                updateTheme(getContext());
                // Called even after a cancel; listeners tell the cases apart by whether
                // onMoveCancel came last.
                if (touchListener != null) touchListener.onTouchEnd();
                break;
        }
        // Claims every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }
}
