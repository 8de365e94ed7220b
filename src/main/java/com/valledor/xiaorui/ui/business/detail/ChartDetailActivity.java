/*
 * Full-screen activity that shows one chart in a WebView from the com.tencent.smtt SDK. It loads a
 * page from the stored server address, using the max page when a max attribute was passed and the
 * preview page otherwise, with the theme taken from "theme_topic". When load progress first
 * reaches 100 it calls the page's setMax or preview script once; needsSetup and loadFailed carry
 * that state between the WebView callbacks, and tapping the no-data layout resets both and
 * reloads. Resume and pause forward wakeUp and cleanUp to the page.
 */
package com.valledor.xiaorui.ui.business.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.common.HtmlBean;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ChartDetailActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.icon_close)
    ImageView mIconClose;
    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout mNoData;


    private String chartId;
    /**
     * Set only by the one load error recognised in onReceivedError; a retry clears it.
     */
    private boolean loadFailed = false;
    /**
     * Makes the chart script run once per load even if progress reports 100 again; the retry
     * handler sets it back to true.
     */
    private boolean needsSetup = true;
    private String chartName;
    private String maxAttr;


    /**
     * The extra keys must match those read in initViews.
     */
    public static Intent createIntent(Context context, String name, String max_attr, String chartId) {
        Intent intent = new Intent(context, ChartDetailActivity.class);
        intent.putExtra("CHART_ID", chartId);
        intent.putExtra("chart_name", name);
        intent.putExtra("max_attr", max_attr);
        return intent;
    }

    /**
     * Replaces the base setup entirely, so neither title removal nor the translucent status bar
     * applies here; only full screen is set.
     */
    @Override
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//要放在setContentView之前
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart_detail_new;
    }

    @Override
    protected void initViews() {
        chartId = getIntent().getStringExtra("CHART_ID");
        chartName = getIntent().getStringExtra("chart_name");
        maxAttr = getIntent().getStringExtra("max_attr");
        setTextIfNotNull(mTitle, chartName);

        boolean theme_topic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        mIconClose.setImageResource(theme_topic ? R.mipmap.chart_detail_close_black : R.mipmap.chart_detail_close_white);
        mIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True makes BaseActivity refresh the stored server address when this screen starts.
     */
    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        initWebView();
        boolean theme_topic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        mWebView.setBackgroundColor(ContextCompat.getColor(this, theme_topic ? R.color.black_theme_voice_color : R.color.white_theme_voice_color));
        // The URL is the stored "ip_port" plus the max or preview path plus a theme query; for
        // example "theme_topic" true with a non-empty maxAttr loads ip_port + chartMaxPath +
        // "?theme=black".
        if(theme_topic){
            if (maxAttr != null && !"".equals(maxAttr))
                mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port") + AppConstants.chartMaxPath + "?theme=black");
            else
                mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port") + AppConstants.chartPreviewPath + "?theme=black");
        }else{
            if (maxAttr != null && !"".equals(maxAttr))
                mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port") + AppConstants.chartMaxPath + "?theme=white");
            else
                mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port") + AppConstants.chartPreviewPath + "?theme=white");
        }
    }

    /**
     * Left empty, so an address change found by the base lookup does not reload this page; only
     * later loads that read "ip_port" use it.
     */
    @Override
    protected void onServerAddressChanged() {

    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
//        *控制WebView支持文本编码方式      *如果WebView加载路径和编码不一致，则会乱码
        settings.setDefaultTextEncodingName("UTF-8");
//        *控制WebView支持放大缩小
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);
        // JavaScript is also needed for the javascript: calls made after loading and in onResume
        // and onPause.
        settings.setJavaScriptEnabled(true);//支持js

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only errorCode -1 with this exact description marks the load as failed and shows
                // the no-data layout; any other error leaves the screen as it is.
                if (errorCode == -1 && "net::net::<unknown>".equals(description)) {
                    loadFailed = true;
                    loadingDialog.dismiss();
                    mNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Skips all work once the bound progress bar has been cleared.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    //表示加载完毕后要做的事
                    if (newProgress == 100 && needsSetup) {

                        needsSetup = false;
                        // The dialog and no-data layout are cleared only when no failure was
                        // recorded, but the chart script below still runs either way.
                        if (!loadFailed) {
                            loadingDialog.dismiss();
                            mNoData.setVisibility(View.GONE);
                        }
                        //初始化图表
                        boolean theme_topic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
                        // Max mode passes maxAttr, the theme name and a serialized HtmlBean to
                        // setMax; preview mode instead passes a JSON object
                        // {"userId":…,"chartId":…} wrapped in single quotes to preview.
                        if (maxAttr != null && !"".equals(maxAttr)) {
                            if (theme_topic)
                                mWebView.loadUrl("javascript:setMax(" + GsonUtils.toJson(maxAttr) + ",'black','" + GsonUtils.toJson(new HtmlBean()) + "')");
                            else
                                mWebView.loadUrl("javascript:setMax(" + GsonUtils.toJson(maxAttr) + ",'white','" + GsonUtils.toJson(new HtmlBean()) + "')");
                        } else {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("userId", UserInfoEntity.getInstance().getUserId());
                                json.put("chartId", chartId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (theme_topic)
                                mWebView.loadUrl("javascript:preview('" + json.toString() + "','black','" + GsonUtils.toJson(new HtmlBean()) + "')");
                            else
                                mWebView.loadUrl("javascript:preview('" + json.toString() + "','white','" + GsonUtils.toJson(new HtmlBean()) + "')");
                        }
                        // The bar stays hidden from here until a retry shows it again.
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

    /**
     * Shows the dialog and progress bar and resets both flags before reloading, so the chart
     * script runs again when the reload reaches 100.
     */
    @OnClick(R.id.rl_no_data)
    public void onViewClicked() {
        loadingDialog.show();
        mProgressBar.setVisibility(View.VISIBLE);
        needsSetup = true;
        loadFailed = false;
        mWebView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where onCreate finished early and no views were bound.
        if (mWebView != null)
            mWebView.loadUrl("javascript:wakeUp()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.loadUrl("javascript:cleanUp()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when BaseActivity's onCreate finished the activity before binding views.
        if (mWebView != null)
            mWebView.destroy();
    }

}
