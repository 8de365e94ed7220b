/*
 * Pairs the identify screen's view interface, which reports a Boolean result and adds showError,
 * with an abstract presenter base that holds that view through WeakPresenter.
 */
package com.valledor.xiaorui.ui.business.login.identify;

import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

public class IdentifyContract {
    interface IdentifyView extends ViewCallback<Boolean> {

        void showError(Exception e);
    }

    abstract static class IdentifyBasePresenter extends WeakPresenter<IdentifyView> {

        public IdentifyBasePresenter(IdentifyView viewCallback) {
            super(viewCallback);
        }


    }
}
