/*
 * Abstract base for the app's activities that runs one fixed startup sequence: apply the stored
 * theme, call super, finish at once if the launch only brought an existing task to the front,
 * refresh the stored server address, set up the window, set the layout, create the loading dialog,
 * bind views, then call the subclass's initViews and initData. Subclasses supply the layout, the
 * login requirement and the address-change hook. The other methods are shared helpers for toasts,
 * text fields, server errors that force a logout, a settings prompt and status bar styling.
 */
package com.valledor.xiaorui.ui.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.user.IdentifyBean;
import com.valledor.xiaorui.model.entity.user.IdentifyEntity;
import com.valledor.xiaorui.model.entity.user.PersonalDataEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.XiaoRuiException;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.widgets.LoadingDialog;
import com.valledor.xiaorui.ui.widgets.alertview.AlertView;
import com.valledor.xiaorui.ui.widgets.alertview.OnItemClickListener;
import com.valledor.xiaorui.utils.StatusBarUtils;
import com.valledor.xiaorui.utils.ToastUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.util.Hashtable;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate only after the brought-to-front check, so it stays null when onCreate
     * returns early; showLoading checks for that.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Subclasses return false to keep their own theme instead of the one picked from the
     * "theme_topic" preference.
     */
    protected boolean shouldApplyTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so the window and every view inflated later use
        // it; "theme_topic" true picks BlakeTheme, false or unset picks WhiteTheme.
        if (shouldApplyTheme()) {
            if (PreferenceStore.getInstance().getBoolean("theme_topic", false)) {
                setTheme(R.style.BlakeTheme);
            } else {
                setTheme(R.style.WhiteTheme);
            }
        }

        super.onCreate(savedInstanceState);
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this instance at once and
        // skips all setup below, including the address refresh and view binding.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        updateServerAddress();

        // Window features must be requested before setContentView, which is why initWindow runs
        // first.
        initWindow();

        setContentView(getLayoutId());

        loadingDialog = LoadingDialog.create(this, getString(R.string.loadingdata), true, null);

        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.view_toast, null);

        // Binding needs the content view in place, and runs before initViews so subclasses can use
        // the bound fields there.
        ButterKnife.bind(this);

        initViews();

        initData();
    }

    /**
     * Asks the server for the current service address and saves it under "ip_port"; screens whose
     * requiresLogin returns false or null skip the lookup.
     */
    protected void updateServerAddress() {
        if (requiresLogin() == null || !requiresLogin()) {
            return;
        }

        // A stored "identify" of "identify_company" selects the identify base URL and a JSON POST
        // of the stored "ip_port_code"; any other value selects the default base URL and a GET
        // with no parameters.
        boolean isIdentifyCompany = "identify_company".equals(PreferenceStore.getInstance().getString("identify"));

        PrefixedUrlRequest request = new PrefixedUrlRequest((isIdentifyCompany ? AppConstants.identifyBaseUrl : AppConstants.defaultBaseUrl), false);

        // Cancelling any earlier "getAddress" request leaves only the newest lookup in flight.
        OkGo.getInstance().cancelTag("getAddress");
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        IdentifyBean identifyBean = new IdentifyBean(PreferenceStore.getInstance().getString("ip_port_code"));

        if (isIdentifyCompany) {
            request.postJsonWithTag(identifyBean, "getAddress", new TypeToken<DataResponse<IdentifyEntity>>() {
            }.getType(), new ResultCallback<IdentifyEntity>() {
                @Override
                public void onSuccess(IdentifyEntity entity) {
                    // onServerAddressChanged runs before the new value is saved, so a subclass
                    // reading "ip_port" inside it still sees the old address. Example: stored "A",
                    // reply "B" calls the hook and then stores "B"; a reply of "A" or a null
                    // entity does nothing.
                    if (entity != null && !PreferenceStore.getInstance().getString("ip_port").equals(entity.getServiceAddress())) {
                        onServerAddressChanged();
                        PreferenceStore.getInstance().put("ip_port", entity.getServiceAddress());
                    }
                }

                // Lookup failures are ignored and the previously stored address stays in use.
                @Override
                public void onError(Exception e) {
                }
            });
        } else {
            request.getRequest(hashtable, "getAddress", new TypeToken<DataResponse<PersonalDataEntity>>() {
            }.getType(), new ResultCallback<PersonalDataEntity>() {
                @Override
                public void onSuccess(PersonalDataEntity entity) {
                    // Same comparison and ordering as the company branch.
                    if (entity != null && !PreferenceStore.getInstance().getString("ip_port").equals(entity.getServiceAddress())) {
                        onServerAddressChanged();
                        PreferenceStore.getInstance().put("ip_port", entity.getServiceAddress());
                    }
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }

    /**
     * Called when the looked-up address differs from the stored one, before the new one is stored.
     */
    protected abstract void onServerAddressChanged();

    protected abstract int getLayoutId();

    /**
     * A Boolean rather than a boolean; updateServerAddress treats null the same as false.
     */
    protected abstract Boolean requiresLogin();

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * Default window setup hides the title bar and, on KitKat and later, makes the status bar
     * translucent; a subclass overriding it replaces both.
     */
    protected void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    /**
     * Tries the window-based check first, then the activity-based one, and applies the style code
     * of the first that passes, or 3 when neither does.
     */
    protected void setStatusBarStyle() {
        if (StatusBarUtils.isLightStyleSupported(getWindow(), false)) {
            StatusBarUtils.applyStyle(this, 2);
        } else if (StatusBarUtils.isLightStyleSupported(this, false)) {
            StatusBarUtils.applyStyle(this, 1);
        } else {
            StatusBarUtils.applyStyle(this, 3);
        }
    }

    /**
     * Does nothing when onCreate returned early before the dialog was created.
     */
    public void showLoading(boolean loading) {
        if (null != loadingDialog) {
            if (loading)
                loadingDialog.show();
            else
                loadingDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        // Drops null, empty and literal "null" messages, host-resolution failures and any toast
        // once the activity is finishing; messages such as "Failed to connect to host" are
        // replaced by a fixed network-problem message.
        if (msg != null && !"".equals(msg) && !"null".equals(msg) && !isFinishing() && !msg.startsWith("Unable to resolve host")) {
            if (msg.startsWith("Failed to connect") || msg.startsWith("failed to connect"))
                msg = "网络不给力，请检查网络设置";

            ToastUtils.show(this, msg);
        }
    }

    /**
     * Whitespace-only text counts as empty, so "  " gives true; a null field gives false.
     */
    protected boolean isEmpty(EditText editText) {
        if (null == editText) {
            return false;
        }
        String content = editText.getText().toString().trim();
        return "".equals(content);
    }

    protected boolean isNullOrEmpty(String content) {
        return content == null || "".equals(content);
    }

    protected void setTextIfNotNull(TextView txt, String content) {
        if (null != content)
            txt.setText(content);
    }

    /**
     * Moves the cursor to the end of the new text; null content leaves the field untouched.
     */
    protected void setEditText(EditText editText, String content) {
        if (null != content) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
    }

    /**
     * Returns "" for a null field so callers never receive null.
     */
    protected String getTrimmedText(EditText editText) {
        return (null == editText ? "" : editText.getText().toString().trim());
    }

    /**
     * Four specific server error codes end the session through forceLogout; any other
     * XiaoRuiException, or any other exception, only shows its message.
     */
    protected void handleError(Exception e) {
        if (e instanceof XiaoRuiException) {
            XiaoRuiException xiaoRuiException = (XiaoRuiException) e;
            if ("E0000015".equals(xiaoRuiException.getErrorCode()) || "E0000025".equals(xiaoRuiException.getErrorCode()) || "E0000014".equals(xiaoRuiException.getErrorCode()) || "E0000024".equals(xiaoRuiException.getErrorCode())) {
                forceLogout(xiaoRuiException.getMessage());
            } else {
                showToast(xiaoRuiException.getMessage());
            }
        } else {
            showToast(e.getMessage());
        }
    }

    /**
     * The toast comes before finish because showToast drops messages once the activity is
     * finishing.
     */
    protected void forceLogout(String message) {
        UserInfoEntity.getInstance().clearSp();
        showToast(message);
        Intent intent = LoginActivity.newIntent(this, false);
        startActivity(intent);
        finish();
    }

    /**
     * Option 0 opens this app's system details page, whose result returns to onActivityResult with
     * REQ_CODE; the cancel option at index 1 triggers nothing here.
     */
    protected void showSettingsDialog(String title, String message, final int REQ_CODE) {
        new AlertView(title, message, null, new String[]{"去设置", getString(R.string.cancel)}, null, BaseActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData
                                    (Uri.fromParts
                                            ("package", getPackageName(), null)),
                            REQ_CODE);
                }
            }
        })
                .setCancelable(true)
                .show();
    }

    /**
     * Sets or clears only the translucent-status bit and keeps the window's other flags; the flag
     * exists from KitKat on, so callers check the SDK level as initWindow does.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
