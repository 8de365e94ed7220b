/*
 * Makes the main screen's network calls and passes their results to the attached view; it also
 * provides two keyboard helpers. Each request object is built once per presenter from its endpoint
 * constant. Responses arrive through ResultCallback, and the update and user-info callbacks check
 * isAttached first, so a detached view is never touched. The user-info load turns off the view's
 * loading state on both success and failure before it delivers the data or the error.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.UpdateBean;
import com.valledor.xiaorui.model.bean.common.BaseBean;
import com.valledor.xiaorui.model.entity.user.UpdateEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;

public class NewMainPresenter extends NewMainContract.Presenter {
    /**
     * One request object per endpoint, reused for every call on this presenter.
     */
    private PrefixedUrlRequest configRequest = new PrefixedUrlRequest(AppConstants.CONFIG_URL);
    private PrefixedUrlRequest updateRequest = new PrefixedUrlRequest(AppConstants.UPDATE_URL,false);//检查升级
    private PrefixedUrlRequest userInfoRequest = new PrefixedUrlRequest(AppConstants.USER_INFO_URL);
    private PrefixedUrlRequest settingRequest = new PrefixedUrlRequest(AppConstants.SETTING_URL);//设置



    NewMainPresenter(NewMainContract.NewMainView view) {
        super(view);
    }

    @Override
    public void detachView() {

    }

    @Override
    void requestConfig() {
        // Sent with an empty BaseBean body and bound to this presenter through
        // postJsonWithPresenter; the response is read as DataResponse<Object>.
        configRequest.postJsonWithPresenter(new BaseBean(), this,new TypeToken<DataResponse<Object>>(){}.getType(),new ResultCallback<Object>(){

            @Override
            public void onSuccess(Object baseEntity) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    void checkUpdate() {
        // Uses the string tag "update" instead of the presenter binding used by the other calls. A
        // failed check is dropped and leaves the view unchanged.
        updateRequest.postJsonWithTag(new UpdateBean(), "update", new TypeToken<DataResponse<UpdateEntity>>() {}.getType(), new ResultCallback<UpdateEntity>() {
            @Override
            public void onSuccess(UpdateEntity updateEntity) {
                if (isAttached()) {
                    viewRef.get().showUpdate(updateEntity);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    void loadUserInfo() {
        userInfoRequest.postJsonWithPresenter(new BaseBean(), this,new TypeToken<DataResponse<UserInfoEntity>>(){}.getType(),new ResultCallback<UserInfoEntity>(){
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                if (isAttached()) {
                    // Loading is switched off before the user info is handed over.
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().showUserInfo(userInfoEntity);
                }
            }

            @Override
            public void onError(Exception e) {
                // The error goes to the view's onError after the loading indicator is cleared.
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }
            }
        });
    }
    public void hideKeyboard(Activity activity, EditText editText) {
        // Flag 0 asks to hide the keyboard with no extra conditions. The window token comes from
        // the EditText, so the field must be attached to a window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, so it is meant to be
        // paired with hideKeyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

}
