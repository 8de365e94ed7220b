/*
 * Declares the login screen's contract. LoginView extends ViewCallback for UserInfoEntity and adds
 * a config-loaded callback and an account-exception callback. BaseLoginPresenter passes the view
 * to WeakPresenter and requires subclasses to provide requestConfig.
 */
package com.valledor.xiaorui.ui.business.login;

import com.valledor.xiaorui.model.entity.ConfigEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

public class LoginContract {

    interface LoginView extends  ViewCallback<UserInfoEntity> {

        void onConfigLoaded(ConfigEntity entity);

        void onAccountException();
    }

    abstract static class BaseLoginPresenter extends WeakPresenter<LoginView> {

        public BaseLoginPresenter(LoginView view) {
            super(view);
        }

        /**
         * LoginActivity calls this during setup and again whenever the stored password type is
         * still blank.
         */
        abstract void requestConfig();
    }
}
