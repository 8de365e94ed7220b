/*
 * Shows a login-only web page whose address is the saved "ip_port" value plus a fixed path, then
 * hands the page its content through JavaScript once loading finishes. initData attaches the
 * settings, the JS bridge named android and both clients before the first load. When progress
 * reaches 100, the Chrome client calls relateInfoShow with the "data" extra, a theme word and a
 * bean's JSON. The flags loadError and loadPending are shared by the clients and the retry
 * handler: they decide whether the no-data panel and loading dialog are cleared, and they keep the
 * call to one per load.
 */
package com.valledor.xiaorui.ui.business.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.common.HtmlBean;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.business.new_main.MainJsForAndorid;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailWebActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * 相关资讯web界面
 */
public class RelateInfoActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout mNoData;

    /**
     * Set only by the matched load error; while it is true, finishing progress leaves the no-data
     * panel showing and does not dismiss the dialog again.
     */
    private boolean loadError = false;
    /**
     * Starts true so that the first time progress reaches 100 the injection runs. It is cleared
     * there and set again only by a retry, so later reports of 100 in the same load do nothing.
     */
    private boolean loadPending = true;

    /**
     * Both extras are read later: "title" in initViews, and "data" when the page finishes loading.
     */
    public static Intent createIntent(Context context, String data,String title) {
        Intent intent = new Intent(context, RelateInfoActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("title",title);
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
        titleBar.hideBottomLine();
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected Boolean requiresLogin() { return true; }

    @Override
    protected void initData() {
        initWebView();
        // Runs after initWebView so the clients are already attached; without them the first load
        // would never trigger the injection.
        mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port") + AppConstants.RELATE_INFO_PATH);
    }

    @Override
    protected void onServerAddressChanged() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setJavaScriptEnabled(true);
        MainJsForAndorid jsInterface = new MainJsForAndorid(new WeakReference<>(this));
        // Pages call the bridge as window.android; its search opens the search detail screen and
        // its logout goes through forceLogout.
        mWebView.addJavascriptInterface(jsInterface, "android");
        jsInterface.setJsListener(new MainJsForAndorid.JsListener() {
            @Override
            public void hideKeyboard() {

            }

            @Override
            public void speak(String msg) {

            }

            @Override
            public void search(String searchStr,String searchWord) {
                startActivity(SearchDetailWebActivity.createIntent(RelateInfoActivity.this,searchStr,searchWord));
            }

            @Override
            public void logout(String logoutTip) {
                forceLogout(logoutTip);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only this exact pair of code and description counts as a failure; any other
                // error leaves the panel hidden and the flags untouched.
                if(errorCode == -1 && "net::net::<unknown>".equals(description)){
                    loadError = true;
                    loadingDialog.dismiss();
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The progress bar field is set to null on unbind, so a callback that arrives
                // after the views are released does nothing.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100 && loadPending) {
                        loadPending = false;
                        // After a matched error, the dialog was already dismissed in
                        // onReceivedError and the panel must stay visible, so both steps are
                        // skipped, though the script below still runs.
                        if (!loadError) {
                            loadingDialog.dismiss();
                            mNoData.setVisibility(View.GONE);
                        }
                        boolean theme = PreferenceStore.getInstance().getBoolean("theme_topic", false);
                        String stringExtra = getIntent().getStringExtra("data");
                        String data;
                        HtmlBean bean = new HtmlBean();
                        String json = GsonUtils.toJson(bean);
                        if(theme){
                            // The extra is JSON-encoded so it arrives as a quoted, escaped JS
                            // string. For example, data ab"c with the dark theme gives
                            // relateInfoShow("ab\"c",'black','<bean json>').
                            data = "javascript:relateInfoShow("+GsonUtils.toJson(stringExtra)+",'black','"+json+"')";
                        }else {
                            data = "javascript:relateInfoShow("+GsonUtils.toJson(stringExtra)+",'white','"+json+"')";
                        }
                        mWebView.loadUrl(data);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @OnClick(R.id.rl_no_data)
    public void onViewClicked() {
        // The flags are reset before reload so that the next time progress hits 100 the script is
        // injected again and a clean load can hide the panel.
        loadingDialog.show();
        mProgressBar.setVisibility(View.VISIBLE);
        loadPending = true;
        loadError = false;
        mWebView.reload();
    }
}
