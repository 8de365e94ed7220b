/*
 * Talks to the server for the password change screen. verifyAndReset encodes the old password into
 * the shared bean and posts it. Only when that succeeds does setNewPassword re-encode the bean
 * with the new password and post the change, reporting success or error to the view if it is still
 * attached. logout posts an empty request and ignores the outcome.
 */
package com.valledor.xiaorui.ui.business.mine.reset_password;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.global.XiaoRuiApp;
import com.valledor.xiaorui.model.bean.common.BaseBean;
import com.valledor.xiaorui.model.bean.user.ResetPWDBean;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.utils.DeviceUtils;
import com.valledor.xiaorui.utils.EncryptUtils;
import com.valledor.xiaorui.utils.HashUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

/**
 * Runs verify and then change as two chained requests. Both are tagged with this presenter, so
 * detachView() can cancel either one.
 */
public class ResetPasswordPresenter extends ResetPasswordContract.ResetPasswordBasePresenter {

    /**
     * One bean is reused for both requests. Verify fills its password with the old value and
     * setNewPassword overwrites it, so the change request carries the new encoding in that field.
     */
    private ResetPWDBean resetPwdBean;
    private PrefixedUrlRequest verifyClient;
    private PrefixedUrlRequest changeClient;
    private PrefixedUrlRequest logoutClient;

    public ResetPasswordPresenter(ResetPasswordContract.ResetPasswordView view) {
        super(view);
        resetPwdBean = new ResetPWDBean();
        verifyClient = new PrefixedUrlRequest(AppConstants.VERIFY_PASSWORD_URL);
        changeClient = new PrefixedUrlRequest(AppConstants.CHANGE_PASSWORD_URL);
        logoutClient = new PrefixedUrlRequest(AppConstants.LOGOUT_URL);
    }


    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag(this);
    }

    public void verifyAndReset(String orgPassword, final String newPassword) {
        // Up to version 9 the password is sent in the old encoding, later it is hashed with the stored password type
        if (DeviceUtils.getSystemVersion(XiaoRuiApp.instance.getApplicationContext()) <= 9) {
            resetPwdBean.setPassword(EncryptUtils.encode(orgPassword.getBytes()));
        } else {
            resetPwdBean.setPassword(HashUtils.hash(PreferenceStore.getInstance().getString("password_type"), orgPassword));
        }
        verifyClient.postJsonWithPresenter(resetPwdBean, this, new TypeToken<DataResponse<Object>>() {}.getType(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // On success the loading state is left on; setNewPassword ends it when the second
                // request finishes.
                setNewPassword(newPassword);
            }

            @Override
            public void onError(Exception e) {
                // isAttached guards against the view having gone. On error, loading is ended
                // before the view is told of the failure.
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }
            }
        });
    }

    public void setNewPassword(String newPassword) {
        // Same encoding rule as for the old password, so both values reach the server in the same
        // form.
        if (DeviceUtils.getSystemVersion(XiaoRuiApp.instance.getApplicationContext()) <= 9) {
            resetPwdBean.setPassword(EncryptUtils.encode(newPassword.getBytes()));
        } else {
            resetPwdBean.setPassword(HashUtils.hash(PreferenceStore.getInstance().getString("password_type"), newPassword));
        }
        changeClient.postJsonWithPresenter(resetPwdBean, this, new TypeToken<DataResponse<Object>>() {}.getType(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The view gets true only here, after both requests succeed; it then logs out and
                // clears the user.
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onSuccess(true);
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

    /**
     * Fire-and-forget: both callbacks are empty, so a failed logout is not reported and the caller
     * proceeds either way. It is posted without this presenter, unlike the verify and change
     * requests.
     */
    public void logout() {
        logoutClient.postJson(new BaseBean(), new TypeToken<DataResponse<Object>>() {}.getType(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
