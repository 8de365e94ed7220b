/*
 * Exposes a preview method to page JavaScript and, when a page calls it, runs the registered
 * PreviewCallback on the activity's UI thread; the JSON argument is ignored, and setCallback has
 * to be called before the page calls preview.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public class JsBridge {
    private WeakReference<Activity> activityRef;
    private PreviewCallback callback;

    public JsBridge(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    /**
     * 设置回调
     */
    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }


    /**
     * JavaScript calls arrive off the UI thread, so the callback is posted to the activity's UI
     * thread instead of being run directly.
     */
    @JavascriptInterface
    public void preview(String jsonParams) {
        activityRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onPreview();
            }
        });
    }

    /**
     * 回调接口
     */
    public interface PreviewCallback {
        void onPreview();
    }
}
