/*
 * Pairs the types of the password change screen: a view that takes a Boolean result through
 * ViewCallback, and a base presenter built on WeakPresenter around that view.
 */
package com.valledor.xiaorui.ui.business.mine.reset_password;

import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

public class ResetPasswordContract {

    interface ResetPasswordView extends ViewCallback<Boolean> {
    }

    static abstract class ResetPasswordBasePresenter extends WeakPresenter<ResetPasswordView> {

        public ResetPasswordBasePresenter(ResetPasswordView view) {
            super(view);
        }
    }
}
