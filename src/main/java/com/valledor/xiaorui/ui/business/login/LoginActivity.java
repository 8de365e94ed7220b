/*
 * Login screen that takes a phone number and password, enables the login button only when both are
 * non-blank after trimming, and forwards the attempt to LoginPresenter, which answers through the
 * LoginView callbacks. At start it resets the stored password type and manage mode, may preload
 * personal or company data, and may leave at once for identity choice or the main screen. The
 * password encryption type arrives in onConfigLoaded and is stored in PreferenceStore. A
 * successful login clears web cookies, saves the user and the typed credentials, and opens
 * NewMainActivity.
 */
package com.valledor.xiaorui.ui.business.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.ConfigEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.widgets.alertview.AlertView;
import com.valledor.xiaorui.ui.widgets.alertview.OnDismissListener;
import com.valledor.xiaorui.ui.widgets.alertview.OnItemClickListener;
import com.valledor.xiaorui.utils.ImageLoader;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class LoginActivity extends BaseActivity
implements LoginContract.LoginView {
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.pass_word)
    EditText mPassword;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.phone_line)
    View mPhoneLine;
    @BindView(R.id.pass_line)
    View mPassLine;
    @BindView(R.id.icon_phone_close)
    ImageView mIconPhoneClose;
    @BindView(R.id.icon_pwd_close)
    ImageView mIconPwdClose;
    @BindView(R.id.icon)
    ImageView icon;
    private LoginPresenter presenter;
    /**
     * The hasText flags come from the text watchers and the focused flags from the focus
     * listeners; together they decide clear-icon visibility and the login button state.
     */
    private Boolean phoneHasText = false;
    private Boolean passwordHasText = false;
    private Boolean phoneFocused = false;
    private Boolean passwordFocused = false;
    AlertView alertView;
    /**
     * True while no exit dialog is open; onBackPressed flips it and the dialog's dismiss listener
     * restores it.
     */
    Boolean backPressArmed=true;

    public static Intent newIntent(Context context, boolean isShowSplash) {
        Intent intent = new Intent(context, LoginActivity.class);
        // initViews reads this with a default of true, so an intent built without it behaves as if
        // a splash was requested.
        intent.putExtra("is_show_splash",isShowSplash);
        return intent;
    }


    @Override
    protected int getLayoutId() {

        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        boolean splash;

        //sp 清空
        PreferenceStore.getInstance().put("password_type", "");
        // autonomy stays the mode until onConfigLoaded stores the server's value.
        PreferenceStore.getInstance().put("user_Manage_Mode","autonomy");
        setStatusBarStyle();
        // The presenter must exist before the preload below and before initData calls
        // requestConfig.
        presenter = new LoginPresenter(this);


        splash=getIntent().getBooleanExtra("is_show_splash",true);
        // Preloading needs both the splash flag and the stored is_first_choose_version flag; the
        // stored identify value picks personal or company data, and any other value loads nothing.
        if ((splash)&&(PreferenceStore.getInstance().getStoredBoolean("is_first_choose_version"))) {
            String identify = PreferenceStore.getInstance().getString("identify");
            if ("identify_personal".equals(identify)) {
                presenter.loadPersonalData();
            } else if ("identify_company".equals(identify)) {
                presenter.loadCompanyData();
            }
        }
        // May finish this activity at once: with no identity chosen it opens
        // ChooseIdentifyActivity, and with a logged-in user it opens NewMainActivity.
        checkLoginState();
    }

    @Override
    protected Boolean requiresLogin() {
        return false;
    }

    @Override
    protected void initData() {

        ImageLoader.loadRoundedImage(this, icon, R.mipmap.cuides);
        // Starts unclickable; updateLoginButton enables it once both fields hold non-blank text.
        mLogin.setClickable(false);


        mPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs on gaining and on losing focus alike, so these flags follow whichever
                // field's listener fired last.
                phoneFocused=true;
                passwordFocused=false;
                mIconPhoneClose.setVisibility(getTrimmedText(mPhoneNumber).length()==0?View.INVISIBLE:View.VISIBLE);
                mIconPwdClose.setVisibility(View.INVISIBLE);
                // The underline uses header_title while the field is focused and main_line_color
                // otherwise.
                mPhoneLine.setBackgroundResource(hasFocus?R.color.header_title:R.color.main_line_color);

            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneFocused=false;
                passwordFocused=true;
                mIconPhoneClose.setVisibility(View.INVISIBLE);
                mIconPwdClose.setVisibility(getTrimmedText(mPassword).length()==0?View.INVISIBLE:View.VISIBLE);
                mPassLine.setBackgroundResource(hasFocus?R.color.header_title:R.color.main_line_color);
            }
        });

        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Uses the trimmed length, so a field of only spaces counts as empty; the clear
                // icon shows only with text present and this field flagged focused.
                phoneHasText = getTrimmedText(mPhoneNumber).length() != 0;
                mIconPhoneClose.setVisibility(phoneHasText&&phoneFocused?View.VISIBLE:View.INVISIBLE);
                updateLoginButton();
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the phone watcher: the password clear icon needs text and
                // passwordFocused, and the button state is re-evaluated.
                passwordHasText = getTrimmedText(mPassword).length() != 0;
                mIconPwdClose.setVisibility(passwordHasText&&passwordFocused?View.VISIBLE:View.INVISIBLE);
                updateLoginButton();
            }
        });
        //初始化后 登录初始化一次加密类型
        presenter.requestConfig();
    }

    @Override
    protected void onServerAddressChanged() {

    }

    /**
     * Both flags must be true; e.g. a filled phone with a password of "  " keeps the button grey
     * and unclickable, since the password trims to empty.
     */
    private void updateLoginButton() {
        if (passwordHasText && phoneHasText) {

            mLogin.setBackgroundResource(R.color.new_bottom);
            mLogin.setTextColor(ContextCompat.getColor(this, R.color.white));
            mLogin.setClickable(true);
        } else {
            mLogin.setBackgroundResource(R.color.login_bottom_back);
            mLogin.setTextColor(ContextCompat.getColor(this, R.color.main_text_grey));
            mLogin.setClickable(false);
        }

    }

    @OnClick({R.id.login, R.id.register, R.id.forget_pwd, R.id.icon_phone_close, R.id.icon_pwd_close, R.id.change_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                // A failed check has already shown its toast, so returning here keeps the loading
                // dialog hidden.
                if (!validateInput()) return;
                loadingDialog.setMessage("登录中...");
                loadingDialog.show();
                // Trimmed values are sent with false; onAccountException repeats the same call
                // with true.
                presenter.login(getTrimmedText(mPhoneNumber),
                        getTrimmedText(mPassword), false);
                break;
            case R.id.icon_phone_close:
                setEditText(mPhoneNumber, "");
                break;
            case R.id.icon_pwd_close:
                setEditText(mPassword, "");
                break;
            case R.id.change_version:
                startActivity(ChooseIdentifyActivity.newIntent(this));
                // Finishing means going back from identity choice does not land on this screen.
                finish();
                break;
            default:
                break;
        }
    }

    public boolean validateInput() {
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString("password_type"))) {
            // password type not known yet: fetch the config, input is not checked
            presenter.requestConfig();
            return true;
        }
        // The phone number is checked before the password, so with both empty only the account
        // toast appears.
        if (isEmpty(mPhoneNumber)) {
            showToast("账号不能为空");
            return false;
        } else if (isEmpty(mPassword)) {
            showToast("密码不能为空");
            return false;

        }
        return true;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        showLoading(loading);
    }

    /**
     * 加载数据失败
     */
    @Override
    public void onError(Exception e) {
        handleError(e);
    }

    @Override
    public void onSuccess(UserInfoEntity entity) {
        // A null entity counts as a failed login and leaves all stored user data unchanged.
        if (null==entity) {
            showToast("登录失败");
            return;
        }

        // Cookies from any earlier session are removed before the new user's data is stored.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        //保存登录成功返回的实体
        entity.dataToSp();
        // The credentials are stored as trimmed, the same values that were sent to the presenter.
        PreferenceStore.getInstance().put("login_account", getTrimmedText(mPhoneNumber));
        PreferenceStore.getInstance().put("login_pwd", getTrimmedText(mPassword));
        UserInfoEntity.getInstance().initSpData(entity);

        startActivity(NewMainActivity.getStartIntent(this, false));
        // Finishing removes the login screen, so going back from the main screen does not return
        // here.
        finish();
    }

    @Override
    public void onAccountException() {
        // Button 0 is relogin and button 1 is cancel; relogin runs the same validation as the
        // login button before retrying.
        new AlertView(getString(R.string.count_exception), getString(R.string.count_exception_hint), null,
                new String[]{getString(R.string.relogin),getString(R.string.cancel)},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (0 == position) {
                    if (!validateInput()) return;
                    loadingDialog.setMessage(getString(R.string.login_ing));
                    loadingDialog.show();
                    presenter.
                            login(getTrimmedText(mPhoneNumber), getTrimmedText(mPassword),true);
                }
            }
        }).setCancelable(true).show();
    }

    @Override
    public void onConfigLoaded(ConfigEntity entity) {
        // A null config keeps the values set earlier, such as the blank password type and autonomy
        // from initViews.
        if (entity == null) return;
        PreferenceStore.getInstance().put("password_type", entity.getUserPasswordEncryptType());
        PreferenceStore.getInstance().put("user_Manage_Mode", entity.getUserManageMode());
    }

    private void checkLoginState() {
        if(!PreferenceStore.getInstance().getStoredBoolean("is_first_choose_version")){
            startActivity(ChooseIdentifyActivity.newIntent(this));
            finish();
        }else if(UserInfoEntity.getInstance().isLogin()){//有用户登录实体才直接跳转
            startActivity(NewMainActivity.getStartIntent(this, false));
            finish();
        }
        String identify = PreferenceStore.getInstance().getString("identify");
        if ("identify_personal".equals(identify)) {
        } else if ("identify_company".equals(identify)) {
        }
    }
    @Override
    public void onBackPressed() {
        // The first press shows the exit dialog and disarms; a press while it is showing dismisses
        // it, which re-arms through the dismiss listener.
        if (backPressArmed) {
            backPressArmed=false;
            alertView = new AlertView(getString(R.string.hint),getString(R.string.sure_exit), null,
                    new String[]{getString(R.string.sure),getString(R.string.cancel)},
                    null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (0 == position) {
                        // Only the confirm button (position 0) closes the screen; cancel just
                        // dismisses the dialog.
                        finish();
                    }
                }
            }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    backPressArmed=true;
                }
            });
            alertView.show();
        }
        else {
            alertView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initViews created
        // the presenter.
        if (null!=presenter) presenter.detachView();
    }
}
