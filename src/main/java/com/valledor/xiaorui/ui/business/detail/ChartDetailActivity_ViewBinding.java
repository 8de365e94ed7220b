/*
 * ButterKnife binding for ChartDetailActivity: the constructor assigns the five view fields from
 * source and routes clicks on the no-data layout to onViewClicked, while unbind clears the fields
 * and the listener and throws if called a second time.
 */
package com.valledor.xiaorui.ui.business.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.tencent.smtt.sdk.WebView;

public class ChartDetailActivity_ViewBinding implements Unbinder {
  private ChartDetailActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field is cleared.
   */
  private View noDataView;

  public ChartDetailActivity_ViewBinding(final ChartDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'mIconClose'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.rl_no_data, "field 'mNoData'", RelativeLayout.class);
    noDataView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so quick
    // repeated taps trigger a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChartDetailActivity target = this.target;
    // Clearing target first makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTitle = null;
    target.mIconClose = null;
    target.mProgressBar = null;
    target.mNoData = null;

    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
