/*
 * Sends the scan-login confirmation and hands the reply back to the view held by WeakPresenter.
 * Both callbacks first check that the view is still attached, then hide loading before delivering
 * the result, so a closed screen gets no calls.
 */
package com.valledor.xiaorui.ui.business.login.scanlogin;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.user.ScanLoginBean;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

public class ScanLoginPresenter extends WeakPresenter<ViewCallback<Object>> {

    private PrefixedUrlRequest scanLoginClient = new PrefixedUrlRequest(AppConstants.SCAN_LOGIN_URL);

    public ScanLoginPresenter(ViewCallback<Object> view) {
        super(view);
    }

    @Override
    public void detachView() {
        // Cancels the OkGo requests tagged with this presenter, so a reply that arrives after the
        // screen closes never reaches it.
        OkGo.getInstance().cancelTag(this);
    }

    public void confirmLogin(ScanLoginBean bean) {
        // The reply entity is read as a plain Object; the activity uses only the fact of success,
        // not the content.
        scanLoginClient.postJsonWithPresenter(bean, this, new TypeToken<DataResponse<Object>>() {
        }.getType(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onSuccess(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }
            }
        });
    }
}
