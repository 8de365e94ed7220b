/*
 * Binds the activity's web view, progress bar and no-data layout fields to the views with ids
 * web_view, pb_progressbar and rl_no_data inside source; each lookup is required and checked
 * against the expected type. unbind nulls the target reference and the three fields, and throws
 * IllegalStateException if called again, since the target is already null by then.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.tencent.smtt.sdk.WebView;

public class SearchDetailWebActivity_ViewBinding implements Unbinder {
    private SearchDetailWebActivity target;

    public SearchDetailWebActivity_ViewBinding(SearchDetailWebActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mNoData'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchDetailWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the web activity's progress callback sees a null progress bar and skips its
        // work.
        target.mWebView = null;
        target.mProgressBar = null;
        target.mNoData = null;
    }
}
