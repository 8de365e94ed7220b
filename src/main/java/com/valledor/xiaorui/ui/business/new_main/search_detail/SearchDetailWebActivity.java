/*
 * Loads a fixed web page from the stored server address. When loading first finishes, it calls the
 * page's JavaScript preview function with the user's details, the chart URL from the intent, a
 * theme name and a serialized HtmlBean. The title comes from the intent with <tag> markers
 * stripped. A WebViewClient shows the no-data view on one specific load error and cancels every
 * SSL error. A WebChromeClient drives the progress bar and performs the one-time handoff at 100
 * percent, and a JsBridge named android is registered with a callback that does nothing.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.global.XiaoRuiApp;
import com.valledor.xiaorui.model.bean.common.HtmlBean;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.DeviceUtils;
import com.valledor.xiaorui.utils.EncryptUtils;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.HashUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

public class SearchDetailWebActivity extends BaseActivity {


    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout mNoData;
    /**
     * Set by onReceivedError; keeps the no-data view showing when progress later reaches 100.
     */
    private boolean loadFailed = false;
    /**
     * Ensures the preview call happens only once, the first time progress reaches 100.
     */
    private boolean firstLoad = true;

    /**
     * The url extra is not loaded directly; it is sent to the page inside the preview call, while
     * title becomes the bar title.
     */
    public static Intent createIntent(final Context context, final String url, final String caseName) {
        Intent intent = new Intent(context, SearchDetailWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", caseName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart_detail;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.showBackButton();
        String name = getIntent().getStringExtra("title");
        // A null title shows as empty; otherwise every literal <tag> and </tag> is removed, so
        // "<tag>Sales</tag> trend" becomes "Sales trend".
        titleBar.setTitle(name == null ? "" : name.replace("<tag>", "").replace("</tag>", ""));
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        setupWebView();
        // The page address is the stored ip_port value with AppConstants.webPath appended.
        String ip = PreferenceStore.getInstance().getString("ip_port");
        mWebView.loadUrl(ip + AppConstants.webPath);
    }

    @Override
    protected void onServerAddressChanged() {

    }

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        //增加与js交互逻辑
        JsBridge jsBridge = new JsBridge(new WeakReference<Activity>(this));
        // Page scripts reach the bridge as the global object named android.
        mWebView.addJavascriptInterface(jsBridge, "android");
        jsBridge.setCallback(new JsBridge.PreviewCallback() {
            @Override
            public void onPreview() {

            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only this exact error code together with this exact description marks the load
                // as failed; any other error leaves the no-data view as it was.
                if (errorCode == -1 && "net::net::<unknown>".equals(description)) {
                    loadFailed = true;
                    loadingDialog.dismiss();
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels that load instead of letting it proceed.
                sslErrorHandler.cancel();

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView webView, final int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // unbind sets the bound views to null, and after that progress updates do nothing.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100 && firstLoad) {
                        firstLoad = false;
                        // After a failed load, the dialog and no-data state set by onReceivedError
                        // are left as they are, but the preview call below still runs.
                        if (!loadFailed) {
                            loadingDialog.dismiss();
                            mNoData.setVisibility(View.GONE);
                        }
                        boolean themeType = PreferenceStore.getInstance().getBoolean("theme_topic", false);
                        JsonObject userInfo = new JsonObject();
                        userInfo.addProperty("employeeNo", UserInfoEntity.getInstance().getEmployeeNo());
                        userInfo.addProperty("url", getIntent().getStringExtra("url"));
                        // The password form depends on DeviceUtils.getSystemVersion. At 9 or
                        // below, the stored login_pwd bytes go through EncryptUtils.encode. Above
                        // 9, login_pwd is passed with the stored password_type to HashUtils.hash.
                        if (DeviceUtils.getSystemVersion(XiaoRuiApp.instance.getApplicationContext()) <= 9) {
                            userInfo.addProperty("password", EncryptUtils.encode(PreferenceStore.getInstance().getString("login_pwd").getBytes()));
                        } else {
                            userInfo.addProperty("password", HashUtils.hash(PreferenceStore.getInstance().getString("password_type"), PreferenceStore.getInstance().getString("login_pwd")));
                        }
                        // config_data must hold JSON that can be parsed; it is embedded as a
                        // nested object, not as a string.
                        userInfo.add("systemConfig", new JsonParser().parse(
                                PreferenceStore.getInstance().getString("config_data")));

                        // The preview arguments are the user info serialized as a JSON string,
                        // then 'black' or 'white' depending on the theme_topic preference, then
                        // the HtmlBean JSON inside single quotes.
                        if (themeType) {
                            mWebView.loadUrl("javascript:preview(" + GsonUtils.toJson(userInfo.toString()) + ",'" + "black" + "','" + GsonUtils.toJson(new HtmlBean()) + "')");
                        } else {
                            mWebView.loadUrl("javascript:preview(" + GsonUtils.toJson(userInfo.toString()) + ",'" + "white" + "','" + GsonUtils.toJson(new HtmlBean()) + "')");
                        }
                        // The bar is hidden after the handoff and never shown again.
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(final WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
            }

        });
    }
}
