/*
 * Screen opened with a scanned QR payload. initData parses that JSON, copies the client type and
 * session id into a request body, and then waits for a button. Confirm shows the loading dialog
 * and sends the body through ScanLoginPresenter; cancel just closes the screen. The presenter
 * reports back through the ViewCallback methods, and on success the screen closes after a toast.
 */
package com.valledor.xiaorui.ui.business.login.scanlogin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.bean.user.ScanLoginBean;
import com.valledor.xiaorui.model.entity.user.ScanLoginEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.GsonUtils;

import java.lang.ref.WeakReference;

/**
 * Confirms the login of the client whose QR code was scanned.
 */
public class ScanLoginActivity extends BaseActivity implements ViewCallback<Object> {

    private ScanLoginPresenter presenter;

    public static Intent createIntent(Context context, String scanResult) {
        Intent intent = new Intent(context, ScanLoginActivity.class);
        // The extra key must match the one initData reads back.
        intent.putExtra("scan_result", scanResult);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.setTitle("扫码登录");
        titleBar.showBackButton();
        titleBar.hideBottomLine();
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        presenter = new ScanLoginPresenter(this);
        // The payload is the raw scanned text parsed as JSON; only clientTypeCode and sid are
        // taken from it.
        ScanLoginEntity entity = GsonUtils.fromJson(getIntent().getStringExtra("scan_result"), new TypeToken<ScanLoginEntity>() {
        }.getType());
        // Built once and final, so every press of confirm sends the same request.
        final ScanLoginBean bean = new ScanLoginBean();
        bean.setClientTypeCode(entity.getClientTypeCode());
        bean.setSid(entity.getSid());
        findViewById(R.id.scan_login_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown here and hidden through onLoadingChanged(false), which the presenter calls
                // before delivering either outcome.
                loadingDialog.show();
                presenter.confirmLogin(bean);
            }
        });
        findViewById(R.id.scan_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onServerAddressChanged() {
    }

    @Override
    public void onSuccess(Object entity) {
        showToast("登录成功");
        finish();
    }

    @Override
    public void onError(Exception ex) {
        handleError(ex);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        showLoading(loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before initData ran. Detaching
        // cancels a confirmation still in flight, so no callback reaches a finished screen.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
