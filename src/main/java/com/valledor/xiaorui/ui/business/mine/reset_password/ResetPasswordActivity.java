/*
 * Lets a logged-in user change the password. Three fields are checked locally, then the presenter
 * verifies the old password and sets the new one on the server. On success the user is logged out,
 * their stored data is cleared, and the screen closes, returning the "reset_pwd" flag to its
 * caller. Errors go to handleError.
 */
package com.valledor.xiaorui.ui.business.mine.reset_password;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.HashUtils;

import java.lang.ref.WeakReference;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.ResetPasswordView {
    @BindView(R.id.org_password)
    EditText orgPassword;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.sure_password)
    EditText surePassword;

    private ResetPasswordPresenter presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ResetPasswordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.setTitle("修改密码");
        titleBar.showBackButton();
        titleBar.hideBottomLine();
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        presenter = new ResetPasswordPresenter(this);
        // Text for the loading dialog that commit opens; the presenter ends loading through
        // onLoadingChanged(false) on both success and error.
        loadingDialog.setMessage(getString(R.string.reset_pwd_ing));
    }

    @Override
    protected void onServerAddressChanged() {

    }

    @OnClick({R.id.forget_pwd, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commit:
                // Nothing is sent unless every local check passes. The presenter gets the trimmed
                // old and new passwords, never the confirmation.
                if (validateInput()) {
                    loadingDialog.show();
                    presenter.verifyAndReset(getTrimmedText(orgPassword), getTrimmedText(newPassword));
                }
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: empty old, new or confirm field, a
     * mismatch between new and confirm, an inner space, then the HashUtils format rule. Returns
     * true only when all of them pass.
     */
    public boolean validateInput() {
        if ("".equals(getTrimmedText(orgPassword))) {
            showToast("原密码不能为空");
        } else
        if ("".equals(getTrimmedText(newPassword))) {
            showToast("新密码不能为空");
        } else
        if ("".equals(getTrimmedText(surePassword))) {
            showToast("确认密码不能为空");
        } else
        if (!getTrimmedText(newPassword).equals(getTrimmedText(surePassword))) {
            showToast("新密码与确认密码不一致");
        } else
        if (getTrimmedText(newPassword).contains(" ")) {
            showToast("密码不能含有空格");
        } else
        if (!HashUtils.isValidPassword(getTrimmedText(newPassword))) {
            showToast("请输入8-16个英文字母和数字，不支持中文");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        showLoading(isLoading);
    }

    @Override
    public void onError(Exception e) {
        handleError(e);
    }

    @Override
    public void onSuccess(Boolean result) {
        showToast("密码修改成功！");
        // The logout request carries the session, so it is sent before the user is cleared.
        presenter.logout();
        UserInfoEntity.getInstance().clearSp();
        Intent intent = new Intent();
        intent.putExtra("reset_pwd", true);
        // Returns result code 79 with reset_pwd set to true to the screen that started this one,
        // then closes.
        setResult(79, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // detachView() cancels in-flight requests tagged with the presenter once the screen is destroyed.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
