/*
 * Declares the two roles of the main screen. The view receives list results, user info and update
 * data. The presenter is bound to that view when it is constructed and must implement the config
 * request, the update check and the user-info request.
 */
package com.valledor.xiaorui.ui.business.new_main;

import com.valledor.xiaorui.model.entity.common.ListEntity;
import com.valledor.xiaorui.model.entity.user.UpdateEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

import java.util.List;

public class NewMainContract {
    interface NewMainView extends ViewCallback<ListEntity<List<String>>>{
        void showUserInfo(UserInfoEntity userInfo);
        void showUpdate(UpdateEntity update);
    }

    static abstract class Presenter extends WeakPresenter<NewMainView>{
        Presenter(NewMainView view) {
            super(view);
        }

        abstract void requestConfig();
        abstract void checkUpdate();
        abstract void loadUserInfo();
    }
}
