/*
 * Binds ChooseIdentifyActivity's views and click handlers from a source view, and clears them
 * again on unbind. The constructor looks up each required view by id and fills four activity
 * fields. Clicks on the cancel and next views go through debouncing listeners to onViewClicked.
 * References to those two clickable views are kept so unbind can remove their listeners.
 */
package com.valledor.xiaorui.ui.business.login.identify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class ChooseIdentifyActivity_ViewBinding implements Unbinder {
  private ChooseIdentifyActivity target;

  private View cancelChooseView;

  private View nextView;

  public ChooseIdentifyActivity_ViewBinding(final ChooseIdentifyActivity target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // The cancel view is both a field and a click source, so it is also stored in cancelChooseView
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.cancel_choose, "field 'mCancelChoose' and method 'onViewClicked'");
    target.mCancelChoose = Utils.castView(view, R.id.cancel_choose, "field 'mCancelChoose'", TextView.class);
    cancelChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIdentifyHint = Utils.findRequiredViewAsType(source, R.id.identify_hint, "field 'mIdentifyHint'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The next button has no activity field; only the view reference for its listener is kept.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseIdentifyActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.mCancelChoose = null;
    target.mIdentifyHint = null;
    target.icon = null;

    // Removing the listeners stops later clicks from calling back into an activity whose fields
    // are already null.
    cancelChooseView.setOnClickListener(null);
    cancelChooseView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
