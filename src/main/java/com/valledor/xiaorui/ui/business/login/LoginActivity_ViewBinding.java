/*
 * Connects LoginActivity's fields and click handling to the views of an inflated layout, and
 * undoes that in unbind. The constructor finds each id in source, checks its type and stores it on
 * the target. Clickable ids get a DebouncingOnClickListener that forwards to onViewClicked, and
 * those views are also kept here so unbind can detach their listeners. unbind clears every bound
 * field and listener and may run only once per binding.
 */
package com.valledor.xiaorui.ui.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private LoginActivity target;

    /**
     * These references exist only so unbind can remove the click listeners.
     */
    private View loginView;
    private View registerView;
    private View forgetPwdView;
    private View iconPhoneCloseView;
    private View iconPwdCloseView;
    private View changeVersionView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type fails here with the quoted field name, so the layout and
        // the activity's fields must agree.
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'mPassword'", EditText.class);
        // A view that is both a field and a click target is found once, cast, kept for unbind and
        // then given its listener.
        view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
        target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
        loginView = view;
        // The debouncing listener ignores a click that follows too soon after another, so a quick
        // double tap cannot call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onViewClicked'");
        target.mRegister = Utils.castView(view, R.id.register, "field 'mRegister'", TextView.class);
        registerView = view;
        // Register and forgot-password clicks reach onViewClicked like the others; what happens
        // next is decided only by its switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'onViewClicked'");
        target.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain View fields need no cast, so the found view is stored directly.
        target.mPhoneLine = Utils.findRequiredView(source, R.id.phone_line, "field 'mPhoneLine'");
        target.mPassLine = Utils.findRequiredView(source, R.id.pass_line, "field 'mPassLine'");
        view = Utils.findRequiredView(source, R.id.icon_phone_close, "field 'mIconPhoneClose' and method 'onViewClicked'");
        target.mIconPhoneClose = Utils.castView(view, R.id.icon_phone_close, "field 'mIconPhoneClose'", ImageView.class);
        iconPhoneCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_pwd_close, "field 'mIconPwdClose' and method 'onViewClicked'");
        target.mIconPwdClose = Utils.castView(view, R.id.icon_pwd_close, "field 'mIconPwdClose'", ImageView.class);
        iconPwdCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        // change_version is bound only for its click; no activity field holds it, so
        // changeVersionView is its only reference here.
        view = Utils.findRequiredView(source, R.id.change_version, "method 'onViewClicked'");
        changeVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the guard above.
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views.
        target.mPhoneNumber = null;
        target.mPassword = null;
        target.mLogin = null;
        target.mRegister = null;
        target.mForgetPwd = null;
        target.mPhoneLine = null;
        target.mPassLine = null;
        target.mIconPhoneClose = null;
        target.mIconPwdClose = null;
        target.icon = null;

        // Each listener holds the target activity, so removing it stops the views from keeping
        // that activity reachable.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        iconPhoneCloseView.setOnClickListener(null);
        iconPhoneCloseView = null;
        iconPwdCloseView.setOnClickListener(null);
        iconPwdCloseView = null;
        changeVersionView.setOnClickListener(null);
        changeVersionView = null;
    }
}
