/*
 * Connects WebLoadActivity's view fields and its retry click to the inflated layout, and undoes
 * that on unbind. Each view is looked up by id, and a missing one fails the constructor. Taps on
 * the no-data panel reach onViewClicked through a listener that ignores rapid repeats. unbind sets
 * the fields and the listener to null, and it throws if called after target has already been
 * cleared.
 */
package com.valledor.xiaorui.ui.business.detail;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.tencent.smtt.sdk.WebView;

public class WebLoadActivity_ViewBinding implements Unbinder {
  private WebLoadActivity target;

  /**
   * Held so unbind can detach the click listener from the same view.
   */
  private View noDataView;

  public WebLoadActivity_ViewBinding(final WebLoadActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'mNoData' and method 'onViewClicked'");
    target.mNoData = Utils.castView(view, R.id.rl_no_data, "field 'mNoData'", RelativeLayout.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mNoData = null;

    noDataView.setOnClickListener(null);
    noDataView = null;
  }
}
