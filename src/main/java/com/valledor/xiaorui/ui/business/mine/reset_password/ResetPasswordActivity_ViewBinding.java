/*
 * Binds the three password fields of ResetPasswordActivity by id and routes clicks on both the
 * forget_pwd and commit views to its onViewClicked. unbind clears the fields and removes both
 * listeners.
 */
package com.valledor.xiaorui.ui.business.mine.reset_password;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View forgetPwdView;
  private View commitView;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The text fields need no listener, so each is looked up and cast in one call. The call fails,
    // naming the field, if the id is missing or the view is not an EditText.
    target.orgPassword = Utils.findRequiredViewAsType(source, R.id.org_password, "field 'orgPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.surePassword = Utils.findRequiredViewAsType(source, R.id.sure_password, "field 'surePassword'", EditText.class);
    // Click-only views are kept in this object rather than in the activity, because unbind needs
    // them to detach the listeners.
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'onViewClicked'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgPassword = null;
    target.newPassword = null;
    target.surePassword = null;

    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
