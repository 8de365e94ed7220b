/*
 * Screen where the user enters an enterprise authorization code before logging in. The next button
 * checks for a non-empty code and a working network, shows a loading dialog and asks
 * IdentifyPresenter to look the code up. When the presenter reports true, two preference flags are
 * saved and the login screen replaces this one. A cancel button, shown only when an address is
 * already stored under "ip_port", goes straight to login. Back presses open or close an exit
 * confirmation dialog.
 */
package com.valledor.xiaorui.ui.business.login.identify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.widgets.alertview.AlertView;
import com.valledor.xiaorui.ui.widgets.alertview.OnDismissListener;
import com.valledor.xiaorui.ui.widgets.alertview.OnItemClickListener;
import com.valledor.xiaorui.utils.ImageLoader;
import com.valledor.xiaorui.utils.NetworkUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

public class ChooseIdentifyActivity extends BaseActivity implements IdentifyContract.IdentifyView {

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.cancel_choose)
    TextView mCancelChoose;
    @BindView(R.id.identify_hint)
    TextView mIdentifyHint;
    @BindView(R.id.icon)
    ImageView icon;

    AlertView exitDialog;

    /**
     * Says whether the next back press should open the exit dialog. It is false while the dialog
     * is up and is reset by the dialog's dismiss listener.
     */
    Boolean canPromptExit = true;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChooseIdentifyActivity.class);

    }

    private IdentifyPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_identify;
    }


    @Override
    protected void initViews() {
        setStatusBarStyle();
        // The presenter is created here and released in onDestroy, where detachView cancels its
        // pending requests.
        presenter = new IdentifyPresenter(this);

    }

    @Override
    protected Boolean requiresLogin() {
        // This screen is reachable without a logged-in user.
        return false;
    }

    @Override
    protected void initData() {
        setTextIfNotNull(mIdentifyHint,"请输入企业授权码");

        // An existing "ip_port" value lets the user return to login without choosing again. When
        // nothing is stored, the cancel option stays hidden.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("ip_port"))) {
            mCancelChoose.setVisibility(View.VISIBLE);
        } else {
            mCancelChoose.setVisibility(View.GONE);
        }

        ImageLoader.loadRoundedImage(this, icon, R.mipmap.cuides);
    }


    @Override
    protected void onServerAddressChanged() {

    }


    @OnClick({R.id.next, R.id.cancel_choose})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.next:

                // The text is trimmed before comparing, so input of only spaces counts as empty.
                if ("".equals(getTrimmedText(etNumber))) {
                    showToast("请输入企业授权码");
                } else {
                    // Without a network the request is never sent and the loading dialog never
                    // opens.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showToast("网络不给力，请检查网络设置");
                        return;
                    }

                    loadingDialog.setMessage("企业授权码校验中...");
                    loadingDialog.show();
                    // The presenter calls onLoadingChanged(false) on both success and error, which
                    // ends this loading state.
                    presenter.fetchCompany(getTrimmedText(etNumber));
                }
                break;

            case R.id.cancel_choose:

               // Skips the lookup and keeps whatever company settings are already stored.
               startActivity(LoginActivity.newIntent(this,false));
               finish();

                break;

        }
    }

    @Override
    public void onBackPressed() {

        // The first press builds and shows the dialog. A second press while it is showing
        // dismisses it, and the dismiss listener sets canPromptExit back to true.
        if (canPromptExit) {
            canPromptExit = false;
            exitDialog = new AlertView(getString(R.string.hint), getString(R.string.sure_exit), null
                    , new String[]{getString(R.string.sure), getString(R.string.cancel)},
                    null, this, AlertView.Style.Alert, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    // Position 0 is the first button in the array, the confirm item, which
                    // finishes the activity. The other button just closes the dialog.
                    if (position == 0) {

                        ChooseIdentifyActivity.this.finish();
                        return;
                    }
                }

            }).setCancelable(true).setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(Object o) {

                    canPromptExit = true;
                }
            });
            exitDialog.show();
        } else {
            exitDialog.dismiss();
        }


    }

    @Override
    public void onLoadingChanged(boolean loading) {

        showLoading(loading);
    }

    @Override
    public void onError(Exception e) {
        handleError(e);
    }

    @Override
    public void onSuccess(Boolean result) {

        // A false result is ignored, leaving the user on this screen.
        if (result) {

            // These flags record that a company code was accepted before the login screen opens.
            PreferenceStore.getInstance().put("is_first_choose_version", true);
            PreferenceStore.getInstance().put("identify", "identify_company");
            startActivity(LoginActivity.newIntent(this,false));
            finish();

        }
    }

    @Override
    public void showError(Exception e) {
        handleError(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews has assigned the presenter.
        if (presenter != null ) {
            presenter.detachView();
        }
    }
}
