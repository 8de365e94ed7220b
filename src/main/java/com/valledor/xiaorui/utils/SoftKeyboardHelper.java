/*
 * Watches an activity's content view for layout passes, infers soft-keyboard visibility from how
 * far the visible window frame falls short of the root view height, and resizes the content view
 * to match. The first layout pass records the original height; later passes compare the visible
 * bottom with the last one seen, and only a change triggers resizing and listener callbacks.
 */
package com.valledor.xiaorui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardHelper {

    private View contentView;
    private int originalHeight;
    private int lastVisibleBottom;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int translucentOffset;
    private boolean firstLayout = true;

    /**
     * The helper is kept reachable only through the layout listener it registers; callers get no
     * handle to detach it.
     */
    public static void attach(Activity activity, Listener listener) {
        new SoftKeyboardHelper(activity, listener);
    }

    private SoftKeyboardHelper(Activity activity, final Listener listener) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Takes the first child of the android.R.id.content frame, so the activity's content view
        // must already be set.
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The height seen on the first layout pass is the one restored whenever the
                // keyboard is judged hidden.
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                updateLayout(listener);
            }
        });

        // The cast holds because the view's parent is the content FrameLayout; these params are
        // mutated in place on each change.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    private void updateLayout(Listener listener) {
        final int visibleBottom = getVisibleBottom();
        // Acting only on a changed bottom keeps the requestLayout below from looping through
        // repeated layout passes.
        if (visibleBottom != lastVisibleBottom) {
            final int heightDifference = contentView.getRootView().getHeight() - visibleBottom;
            // Example: root height 1920 and visible bottom 1100 give a difference of 820, above
            // 480, so the keyboard counts as shown and the height becomes 1100 (plus
            // translucentOffset on KitKat and later).
            if (heightDifference > (contentView.getRootView().getHeight() / 4)) {
                listener.onKeyboardShown(heightDifference);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference + translucentOffset;
                } else {
                    contentLayoutParams.height = contentView.getRootView().getHeight() - heightDifference;
                }
            } else {
                // A difference of a quarter of the root height or less counts as hidden, and the
                // first-layout height is restored.
                listener.onKeyboardHidden(heightDifference);
                contentLayoutParams.height = originalHeight;
            }
            contentView.requestLayout();

            if (listener != null) {
                listener.onLayoutChanged();
            }
            lastVisibleBottom = visibleBottom;
        }
    }

    private int getVisibleBottom() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    public interface Listener {
        void onLayoutChanged();

        void onKeyboardShown(int keyBoardHeight);

        void onKeyboardHidden(int keyBoardHeight);
    }
}
