/*
 * Runs the main chat screen. A web page holds the conversation and receives each query, typed in
 * the EditText or spoken with the hold-to-talk button, as a createConversation JavaScript call.
 * The page calls back through a JavaScript bridge to speak text, open a search detail screen, hide
 * the keyboard or force a logout. NewMainPresenter supplies update checks and user info. An update
 * result passes through the storage permission, AppUpdater, mHandler and an install intent. Theme,
 * voice and server settings are read from PreferenceStore on each use, and applyTheme needs the
 * popup views that initData inflates, so it cannot run before them.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.SearchBean;
import com.valledor.xiaorui.model.bean.common.HtmlBean;
import com.valledor.xiaorui.model.entity.common.ListEntity;
import com.valledor.xiaorui.model.entity.user.ScanLoginEntity;
import com.valledor.xiaorui.model.entity.user.UpdateEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.ui.business.login.scanlogin.ScanLoginActivity;
import com.valledor.xiaorui.ui.business.mine.about_us.AboutUsActivity;
import com.valledor.xiaorui.ui.business.mine.company_code.CompanyCodeActivity;
import com.valledor.xiaorui.ui.business.mine.help.HelpActivity;
import com.valledor.xiaorui.ui.business.mine.individuality_voice.IndividualityVoiceActivity;
import com.valledor.xiaorui.ui.business.mine.reset_password.ResetPasswordActivity;
import com.valledor.xiaorui.ui.business.new_main.activity_holder.ActivityHolder;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailWebActivity;
import com.valledor.xiaorui.ui.business.update.ApkDownloader;
import com.valledor.xiaorui.ui.business.update.AppUpdater;
import com.valledor.xiaorui.ui.helpers.BottomPopup;
import com.valledor.xiaorui.ui.widgets.NewVoiceView;
import com.valledor.xiaorui.ui.widgets.SplashView;
import com.valledor.xiaorui.ui.widgets.WXTouchView;
import com.valledor.xiaorui.ui.widgets.alertview.AlertView;
import com.valledor.xiaorui.ui.widgets.alertview.OnDismissListener;
import com.valledor.xiaorui.ui.widgets.alertview.OnItemClickListener;
import com.valledor.xiaorui.ui.widgets.zxing.activity.CaptureActivity;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.NetworkUtils;
import com.valledor.xiaorui.utils.SoftKeyboardHelper;
import com.valledor.xiaorui.utils.ToastUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;
import com.minerio.xiroruilib.recognize.VoiceRecognizeManager;
import com.minerio.xiroruilib.speak.Speaker;
import com.minerio.xiroruilib.speak.TtsManager;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NewMainActivity extends BaseActivity implements NewMainContract.NewMainView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.pb_progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.voice_input)
    WXTouchView mVoiceInput;

    /**
     * Short cues for the recorder. mStartSound plays when the recognizer reports ready and
     * mEndSound plays on every finger release. Both are created at the end of initViews and
     * released in onDestroy, which checks for null because MediaPlayer.create returns null when it
     * cannot prepare the sound.
     */
    private MediaPlayer mStartSound, mEndSound;
    /**
     * Built in initData around mVoicePopupView. Most paths that close it also hide mMengCeng and
     * reset mVoiceView, so these three steps are kept together.
     */
    private BottomPopup mVoicePopup;
    private View mVoicePopupView;
    private RelativeLayout mContentBg;
    private TextView mVoiceContent;
    private TextView mVoiceContentHint;
    private NewVoiceView mVoiceView;
    private TextView mVoiceHint;
    private ImageView mRobotIcon;
    private AnimationDrawable mRobotAnimation;
    private LinearLayout mNoVoiceData, mSpeakTimeLess;
    @BindView(R.id.bottom_voice)
    RelativeLayout mBottomVoice;

    @BindView(R.id.bottom_key_bord)
    RelativeLayout mBottomKeyBord;

    @BindView(R.id.key_bord)
    EditText mKeyBord;

    @BindView(R.id.input_type_key_bord)
    ImageView input_type_key_bord;

    @BindView(R.id.input_type_voice)
    ImageView input_type_voice;

    @BindView(R.id.rl_no_data)
    RelativeLayout mNoData;

    @BindView(R.id.men_ceng)
    View mMengCeng;

    private int mWebViewOffset;
    /**
     * Holds the last text given to speakText, so that onPermissionsGranted can replay it once the
     * REQUEST_VOICE_SPEAK permissions are granted.
     */
    private String mPendingSpeech; // 延迟播放


    @BindView(R.id.voice_choose)
    TextView voice_choose;

    @BindView(R.id.set_pwd)
    TextView mSetPwd;

    @BindView(R.id.icon_no_wifi )
    ImageView icon_no_wifi;

    @BindView(R.id.company_code)
    TextView company_code;

    @BindView(R.id.change_theme)
    TextView change_theme;

    @BindView(R.id.rl_change_theme)
    RelativeLayout rl_change_theme;

    @BindView(R.id.exit)
    TextView exit;

    @BindView(R.id.about)
    TextView about;

    @BindView(R.id.help)
    TextView help;

    @BindView(R.id.scar_ewm)
    TextView scar_ewm;

    @BindView(R.id.left_menu_line)
    View left_menu_line;

    @BindView(R.id.scroll_view_left_menu)
      ScrollView scroll_view_left_menu;

    @BindView(R.id.net_error_hint)
    TextView net_error_hint;

    @BindView(R.id. black_men_ceng)
    View  black_men_ceng;

    @BindView(R.id. edit_view_back)
    View  edit_view_back;

    TextView mNoVoiceDataKey, mNoVoiceDataValue, mSpeakTimeLessKey, mSpeakTimeLessValue;

    @BindView(R.id.net_error_data)
    TextView net_error_data;


    private NewMainPresenter mPresenter;
    private SearchBean mSearchBean;
    private NewMainHeaderManager mHeaderManager;
    private NewMainLeftMenuManager mLeftMenuManager;

    /**
     * Set by onReceivedError. When progress first reaches 100 it keeps the "no data" panel and
     * loading state in place. The rl_no_data retry click clears it before reloading.
     */
    private boolean mWebViewLoadError = false; // WebView加载异常标志位
    /**
     * Progress can reach 100 more than once, so this flag limits the history query, loading
     * dismissal and overlay hiding to the first completion. The retry click sets it back to true
     * so a reload runs that path again.
     */
    private boolean mFirstLoad = true; // 第一次加载界面标志位
    /**
     * Set when a hold starts and compared at release. A hold shorter than 700 ms counts as too
     * short. It is set to 0 after every release.
     */
    private long mPressTime = 0;
    /**
     * Latest partial recognition text. onTouchStart clears it and so does a slide-up cancel. onEnd
     * treats an empty value as "nothing was heard".
     */
    private String mRecognizedText = ""; // 识别结果
    private UpdateEntity mUpdateEntity;
    /**
     * True while no hold is active or after the user slid up to cancel. onEnd shows the no-voice
     * panel only while this is false, and onTouchEnd closes the popup only when it is true.
     */
    private Boolean mVoiceReleased = true;

    private final int REQUEST_RECORD_AUDIO = 101;
    private final int REQUEST_CAMERA = 99;
    private final int REQUEST_VOICE_SPEAK = 104;

    /**
     * True when no exit dialog is open. onBackPressed clears it when showing mExitAlert, and the
     * dialog's dismiss listener sets it back, so a second back press closes the dialog instead of
     * stacking another one.
     */
    Boolean mExitPrompt = true;// 退出提示标志
    AlertView mExitAlert;

    private final int REQUEST_STORAGE = 112;
    private final int REQUEST_UNUSED = 132;

    /**
     * Handed to AppUpdater.check. Any message it receives starts the install-permission check and
     * then the APK install, whatever the message contents.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkInstallPermissionAndInstall();
        }
    };

    @Override
    protected boolean shouldApplyTheme() {
        return false;
    }

    /**
     * The is_show_splash extra is read in initViews with a default of true, so an intent built
     * without this factory still shows the splash unless the stored preference turns it off.
     */
    public static Intent getStartIntent(Context context, boolean isShowSplash) {
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra("is_show_splash", isShowSplash);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initViews() {
        mPresenter = new NewMainPresenter(this);
        // The theme switch row appears only when the stored is_newest_omp flag is true. The splash
        // routing below sets that flag to false when it copies ip_port into data_ip_port.
        rl_change_theme.setVisibility(PreferenceStore.getInstance().getStoredBoolean("is_newest_omp") ? View.VISIBLE : View.GONE);
        boolean isChecked = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        // Under the dark theme this overlay covers the screen from the start. The WebView progress
        // handler hides it when the first load completes.
        black_men_ceng.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        // 闪屏
        if (!getIntent().getBooleanExtra("is_show_splash", true)
                || !PreferenceStore.getInstance().getBoolean("is_show_splash", true)) {
            // The splash is skipped when either the intent extra or the stored preference is
            // false. Then none of the routing in onSplashFinished runs, and only the update check
            // is requested.
            mPresenter.checkUpdate();//检查更新
        } else {
            // 启动闪屏倒计时
            SplashView.show(this, 3, R.mipmap.new_splash, new SplashView.OnSplashListener() {
                @Override
                public void onSplashShown(String showedPage) {

                }

                @Override
                public void onSplashFinished(boolean skipped) {
                    // 跳转
                    if (!PreferenceStore.getInstance().getStoredBoolean("is_first_choose_version")) {
                        // The first branch that matches wins. If the version choice has never been
                        // made, the stored ip_port is blanked and the user is sent to
                        // ChooseIdentifyActivity while this screen closes.
                        PreferenceStore.getInstance().put("ip_port", "");
                        startActivity(ChooseIdentifyActivity.newIntent(NewMainActivity.this));
                        finish();
                    } else if (PreferenceStore.getInstance().getString("ip_port") != null
                            && PreferenceStore.getInstance().getString("data_ip_port") == null) {
                        // When a server address exists but no data address does, the server
                        // address is copied across and is_newest_omp is set false. This branch
                        // ends there, with no login check and no update check on this launch.
                        PreferenceStore.getInstance().put("data_ip_port", PreferenceStore.getInstance().getString("ip_port"));
                        PreferenceStore.getInstance().put("is_newest_omp", false);
                    } else if (!UserInfoEntity.getInstance().isLogin()) {
                        startActivity(LoginActivity.newIntent(NewMainActivity.this, false));
                        finish();
                    } else {
                        mPresenter.checkUpdate();//检查更新
                    }
                }

                @Override
                public void onSplashSkipped() {
                }
            });
        }
        // Runs on both the splash and no-splash paths, so the TTS and recognizer engines are
        // configured before any voice interaction.
        initVoiceEngines();

        // The password entry is hidden only when user_Manage_Mode is exactly "thirdsystem". A
        // missing value shows it.
        if ("thirdsystem".equals(PreferenceStore.getInstance().getString("user_Manage_Mode"))) {
            mSetPwd.setVisibility(View.GONE);
        } else {
            mSetPwd.setVisibility(View.VISIBLE);
        }
        // 键盘弹起监听
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.Listener() {
            @Override
            public void onLayoutChanged() {

            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // The page is asked to scroll its box, and the WebView is slid up by the keyboard
                // height. For example, a keyboard 800 px tall gives a translation from 0 to -800f
                // over 100 ms, and fillAfter keeps it there.
                mWebView.loadUrl("javascript:boxScroll()");
                mWebViewOffset = keyboardHeight;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -(keyboardHeight * 1.0f));
                animation.setFillAfter(true);
                animation.setDuration(100);
                mWebView.setAnimation(animation);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // A 0-to-0 translation with fillAfter replaces the raised one, putting the WebView
                // back at its laid-out position.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(100);
                mWebView.setAnimation(animation);
            }
        });

        // 顶部
        mHeaderManager = new NewMainHeaderManager(new WeakReference<>(this));
        mHeaderManager.setVoiceIcon(PreferenceStore.getInstance().getBoolean("is_can_speak",
                true));
        mHeaderManager.setHeaderClickListener(new NewMainHeaderManager.HeaderClickListener() {
            @Override
            public void onHeaderClick(NewMainHeaderManager.HeaderClickType clickType, View v) {
                // Every header click first closes the voice popup, its overlay and the level view,
                // whichever button was hit.
                mVoicePopup.dismiss();
                mMengCeng.setVisibility(View.GONE);
                mVoiceView.reset();
                switch (clickType) {
                    case HELP_TYPE: // 帮助
                        if (!NetworkUtils.isNetworkAvailable()) {
                            showToast("网络不给力，请检查网络设置");
                            break;
                        }
                        // Help sends the word "帮助" as a normal query through the shared
                        // mSearchBean, the same way typed text is sent. With no network it only
                        // shows a toast.
                        mSearchBean.setQueryContent("帮助");
                        String contentJsonHelp = GsonUtils.toJson(mSearchBean);
                        mWebView.loadUrl("javascript:createConversation(" + GsonUtils.toJson(contentJsonHelp) + ",'"
                                + GsonUtils.toJson(new HtmlBean()) + "')");
                        break;
                    case MENU_TYPE: // 菜单
                        mPresenter.hideKeyboard(NewMainActivity.this, mKeyBord);
                        mLeftMenuManager.openMenu();
                        break;
                    case VOICE_TYPE: // 声音
                        // The stored is_can_speak flag defaults to true. It is inverted and saved,
                        // and the icon and TtsManager follow the new value. Turning speech off
                        // also stops any speech in progress.
                        Boolean isVoiceOn = PreferenceStore.getInstance().getBoolean("is_can_speak", true);
                        PreferenceStore.getInstance().put("is_can_speak", !isVoiceOn);
                        mHeaderManager.setVoiceIcon(!isVoiceOn);
                        TtsManager.getInstance().setEnabled(!isVoiceOn);
                        if (isVoiceOn) {
                            ToastUtils.showWithoutIcon(NewMainActivity.this, "已为您关闭播报");
                            TtsManager.getInstance().stop();
                        } else {
                            ToastUtils.showWithoutIcon(NewMainActivity.this, "已为您开启播报");
                        }
                        break;
                }
            }
        });

        // 左滑菜单
        mLeftMenuManager = new NewMainLeftMenuManager(new WeakReference<>(this),
               new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Saving theme_topic before applyTheme matters, because applyTheme reads
                        // the preference rather than the switch state. The touch button is then
                        // told to repaint.
                        PreferenceStore.getInstance().put("theme_topic",isChecked);
                        applyTheme();
                        mVoiceInput.updateTheme(NewMainActivity.this);
                    }
                });
        mLeftMenuManager.setListener(new NewMainLeftMenuManager.LeftMenuListener() {
            @Override
            public void onMenuItemClick(NewMainLeftMenuManager.LeftMenuType menuType, View view) {
                switch (menuType) {
                    case MENU_TYPE_OPEN: // 打开
                        // Opening the menu refreshes user info through the presenter, which
                        // answers in showUserInfo to update the name and phone shown.
                        mPresenter.loadUserInfo();
                        break;
                    case MENU_TYPE_SCAR_EWM: // 扫一扫
                        startScanner();
                        break;
                    case MENU_TYPE_COMPANY_CODE: // 企业代码
                        startActivity(CompanyCodeActivity.createIntent(NewMainActivity.this));
                        break;
                    case MENU_TYPE_SET_PWD: // 设置密码
                        // Uses request code 78. onActivityResult matches this flow only by
                        // resultCode 79 and a true reset_pwd extra, and never checks the request
                        // code.
                        startActivityForResult(ResetPasswordActivity.newIntent(NewMainActivity.this),
                                78);
                        break;
                    case MENU_TYPE_PERSONAL_VOICE: // 个性化人声
                        startActivity(IndividualityVoiceActivity.newIntent(NewMainActivity.this));
                        break;
                    case MENU_TYPE_HELP: // 帮助
                        startActivity(HelpActivity.createIntent(NewMainActivity.this));
                        break;
                    case MENU_TYPE_ABOUT: // 关于
                        startActivity(AboutUsActivity.createIntent(NewMainActivity.this));
                        break;
                    case MENU_TYPE_EXIT: // 退出
                        new AlertView(getString(R.string.hint), getString(R.string.are_you_sure_exit_login),
                                null, new String[]{getString(R.string.sure), getString(R.string.cancel)},
                                null, NewMainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is the confirm button. The order is: request config,
                                // clear stored user data, tell the page to clean up and blank it,
                                // open login, then finish this screen.
                                if (position == 0) {
                                    mPresenter.requestConfig();
                                    UserInfoEntity.getInstance().clearSp();
                                    // 清楚webView的缓存
                                    if (mWebView != null) {
                                        mWebView.loadUrl("javascript:cleanUp()");
                                        mWebView.loadUrl("about:blank");
                                    }
                                    startActivity(LoginActivity.newIntent(NewMainActivity.this, false));
                                    finish();
                                }
                            }
                        }).setCancelable(true).show();
                        break;
                }
            }
        });
        // Fills the menu from the cached user data at once, before any refresh from loadUserInfo.
        mLeftMenuManager.setUserName(UserInfoEntity.getInstance().getName());
        mLeftMenuManager.setUserPhone(UserInfoEntity.getInstance().getPhone());

        // 语音音效
        mStartSound = MediaPlayer.create(this, R.raw.start);
        mEndSound = MediaPlayer.create(this, R.raw.end);
    }

    @Override
    protected Boolean requiresLogin() {
        return null;
    }

    @Override
    protected void initData() {
        ActivityHolder.setActivity(this);
        // 语音识别回调
        setupVoiceRecognizeCallback();

        // Must exist before the page finishes loading, because the progress handler serializes it
        // for the history query. Every query path reuses this one instance and only overwrites its
        // query content.
        mSearchBean = new SearchBean();
        // WebView加载
        initWebView();
        // The index page is loaded from the stored ip_port base with a theme parameter of black or
        // white, taken from theme_topic.
        if (PreferenceStore.getInstance().getBoolean("theme_topic", false)) {
            mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port")
                    + AppConstants.INDEX_PAGE + "?theme=" + "black");
        } else {
            mWebView.loadUrl(PreferenceStore.getInstance().getString("ip_port")
                    + AppConstants.INDEX_PAGE + "?theme=" + "white");
        }

        // 长按说话按钮回调
        mVoiceInput.setTouchListener(new WXTouchView.TouchListener() {
            @Override
            public void onTouchStart() {
                // With no network the hold is refused with a toast, and the later move and release
                // callbacks return early on the same check.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showToast("网络不给力，请检查网络设置");
                    return;
                }
                mNoVoiceData.setVisibility(View.INVISIBLE); // 提示无语音内容界面不显示
                mSpeakTimeLess.setVisibility(View.INVISIBLE); // 提示语音过短界面不显示

                TtsManager.getInstance().stop();

                startVoiceAnimation();

                // State is reset before startListening so that callbacks from the new recognition
                // session never see the previous session's text or release flag.
                mVoiceReleased = false;
                mPressTime = System.currentTimeMillis();
                mRecognizedText = "";

                startListening();

                setTextIfNotNull(mVoiceContent, "");
                setTextIfNotNull(mVoiceHint, "手指上滑 取消发送");
                mVoiceView.setCancel(false);
                mMengCeng.setVisibility(View.VISIBLE);
                mVoicePopup.show(mBottomVoice);

            }

            @Override
            public void onMoveCancel() {
                // Sliding up stops and cancels recognition and empties the text, so neither onEnd
                // nor onExit can send a query. The popup stays open until release.
                if (!NetworkUtils.isNetworkAvailable()) return;
                // 取消发送
                mVoiceReleased = true;
                VoiceRecognizeManager.getInstance().stop();
                VoiceRecognizeManager.getInstance().cancel();

                setTextIfNotNull(mVoiceHint, "手指松开 取消发送");
                mVoiceView.setCancel(true);
                mRecognizedText = "";
            }

            @Override
            public void onMoveResume() {

            }

            @Override
            public void onTouchEnd() {
                // mSpeaking is cleared before the network check, so the "listening" dot thread
                // always stops on release, even when the hold was refused.
                mSpeaking = false;
                if (!NetworkUtils.isNetworkAvailable()) return;
                VoiceRecognizeManager.getInstance().stop();
                mVoiceContentHint.setVisibility(View.INVISIBLE);

                // Time short hint
                if (System.currentTimeMillis() - mPressTime < 700) {
                    // Example: pressed at t=1000 ms and released at t=1500 ms gives 500, below
                    // 700. Recognition is cancelled and the too-short panel replaces the no-voice
                    // panel.
                    VoiceRecognizeManager.getInstance().cancel();
                    mSpeakTimeLess.setVisibility(View.VISIBLE);
                    mNoVoiceData.setVisibility(View.INVISIBLE);
                }

                // 识别结束
                mPressTime = 0;

                // 播放结束录音笔提示音
                mEndSound.start();

                // After a slide-up cancel the release closes the popup. Otherwise the popup stays
                // up until onExit delivers a result or the user dismisses it.
                if (mVoiceReleased) { // 若释放时发现用户已移动手指取消发送
                    mVoicePopup.dismiss();
                    mMengCeng.setVisibility(View.GONE);
                    mVoiceView.reset();
                }
            }
        });

        // 语音popup
        mVoicePopupView = LayoutInflater.from(NewMainActivity.this).inflate(R.layout.pop_new_main_voice,
                null);
        mContentBg = (RelativeLayout) mVoicePopupView.findViewById(R.id.content_bg);
        mVoiceContent = (TextView) mVoicePopupView.findViewById(R.id.voice_content);
        mVoiceContentHint = (TextView) mVoicePopupView.findViewById(R.id.voice_content_hint);
        mVoiceView = (NewVoiceView) mVoicePopupView.findViewById(R.id.voice_view);
        mVoiceHint = (TextView) mVoicePopupView.findViewById(R.id.voice_hint);
        mRobotIcon = (ImageView) mVoicePopupView.findViewById(R.id.robot_icon);
        mNoVoiceData = (LinearLayout) mVoicePopupView.findViewById(R.id.no_voice_data);
        mNoVoiceDataKey = (TextView) mVoicePopupView.findViewById(R.id.no_voice_data_key);
        mNoVoiceDataValue = (TextView) mVoicePopupView.findViewById(R.id.no_voice_data_value);
        mSpeakTimeLessKey = (TextView) mVoicePopupView.findViewById(R.id.speak_time_less_key);
        mSpeakTimeLessValue = (TextView) mVoicePopupView.findViewById(R.id.speak_time_less_value);
        mSpeakTimeLess = (LinearLayout) mVoicePopupView.findViewById(R.id.speak_time_less);


        // The robot icon's background is cast to AnimationDrawable and started once if not
        // running, so it loops for as long as the popup view exists.
        mRobotAnimation = (AnimationDrawable) mRobotIcon.getBackground();
        if (mRobotAnimation != null) {
            if (!mRobotAnimation.isRunning()) {
                mRobotAnimation.start();
            }
        }

        mVoicePopup = new BottomPopup(mVoicePopupView);

        // 键盘输入内容监听
        mKeyBord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_UP of the Enter key is handled, so one press sends one query. Every
                // path returns false, which leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() ==
                        KeyEvent.ACTION_UP) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        showToast("网络不给力，请检查网络设置");
                        return false;
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Whitespace-only input is dropped after the keyboard is hidden. Otherwise the
                    // trimmed text becomes the query and the field is cleared before sending.
                    if (!"".equals(getTrimmedText(mKeyBord))) {
                        // 关闭语音界面
                        mMengCeng.setVisibility(View.GONE);
                        // 设置内容
                        mSearchBean.setQueryContent(getTrimmedText(mKeyBord));
                        String contentJson = GsonUtils.toJson(mSearchBean);
                        setEditText(mKeyBord, "");
                        mWebView.setVisibility(View.VISIBLE);
                        // The bean's JSON string goes through toJson a second time so it reaches
                        // the script as one quoted string argument, while the HtmlBean JSON is
                        // wrapped in single quotes.
                        mWebView.loadUrl("javascript:createConversation(" + GsonUtils.toJson(contentJson) + ",'" + GsonUtils.toJson(new HtmlBean()) + "')");
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
        applyTheme();

    }



    @Override
    protected void onServerAddressChanged() {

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
    public void onSuccess(ListEntity<List<String>> entity) {

    }

    private void initWebView() {
        // Configures the WebView, installs the JavaScript bridge, and adds handlers for load
        // errors, SSL errors and progress. It must run before the first loadUrl in initData.
        WebSettings webSettings = mWebView.getSettings();
        //设置链接编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置不支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // The bridge holds this screen through a WeakReference and is exposed to page scripts
        // under the name "android".
        MainJsForAndorid jsInterface = new MainJsForAndorid(new WeakReference<>(this));
        // Only a debuggable build lets the page, its bridge and session be inspected remotely.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        mWebView.addJavascriptInterface(jsInterface, "android");
        jsInterface.setJsListener(new MainJsForAndorid.JsListener() {

            @Override
            public void hideKeyboard() {
                mPresenter.hideKeyboard(NewMainActivity.this, mKeyBord);
            }

            @Override
            public void speak(String text) {
                // Page requests to speak are ignored while is_can_speak is off, which matches the
                // header's voice toggle.
                if (PreferenceStore.getInstance().getBoolean("is_can_speak",
                        true)) {
                    speakText(text);
                }

            }

            @Override
            public void search(String searchStr, String searchWord) {
                startActivity(SearchDetailWebActivity.createIntent(NewMainActivity.this,
                        searchStr, searchWord));
            }

            @Override
            public void logout(String text) {
                // Logout is forced only while a user is logged in and the presenter exists. The
                // page is cleaned up and blanked in every case.
                if (UserInfoEntity.getInstance().isLogin() && mPresenter != null) {
                    forceLogout(text);
                }

                // 清楚webView的缓存
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:cleanUp()");
                    mWebView.loadUrl("about:blank");
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Any load error dismisses the loading dialog and flags the failure, so the
                // progress handler will not hide the error panel.
                loadingDialog.dismiss();
                mWebViewLoadError = true;
                // The "no data" panel takes the WebView's current height, so it covers the same
                // area as the page.
                ViewGroup.LayoutParams params = mNoData.getLayoutParams();
                params.height = mWebView.getHeight();
                mNoData.setLayoutParams(params);
                mNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不加载页面
                sslErrorHandler.cancel();
            }


        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // On the first completion the progress bar is hidden. The loading dialog and error
                // panel are cleared only when no error was flagged, and then the conversation
                // history is requested.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        if (mFirstLoad) {
                            mFirstLoad = false;
                            if (!mWebViewLoadError) { // WebView加载未出现异常则显示之，否则不显示
                                loadingDialog.dismiss();
                                mNoData.setVisibility(View.GONE); // Gone "暂无内容"
                            }
                            mProgressBar.setVisibility(View.GONE);
                            // Here the bean JSON is placed inside single quotes, unlike
                            // createConversation, which receives it serialized a second time. The
                            // theme name is passed as the second argument.
                            String json = GsonUtils.toJson(mSearchBean);

                            if (PreferenceStore.getInstance().getBoolean("theme_topic", false)) {
                                mWebView.loadUrl("javascript:queryConversationHistory('" + json + "'," + "'black','" + GsonUtils.toJson(new HtmlBean()) + "')");
                            } else {
                                mWebView.loadUrl("javascript:queryConversationHistory('" + json + "'," + "'white','" + GsonUtils.toJson(new HtmlBean()) + "')");
                            }

                            black_men_ceng.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

    }


    @OnClick({R.id.input_type_key_bord, R.id.input_type_voice, R.id.men_ceng, R.id.rl_no_data})
    public void onViewClicked(View view) {
        // input_type_key_bord switches the bottom bar to voice input, and input_type_voice
        // switches it to the keyboard. Tapping the overlay only closes the voice popup.
        switch (view.getId()) {
            case R.id.input_type_key_bord: // 切换键盘语音按钮点击
                mBottomKeyBord.setVisibility(View.INVISIBLE);
                mBottomVoice.setVisibility(View.VISIBLE);
                mPresenter.hideKeyboard(NewMainActivity.this, mKeyBord);
                break;
            case R.id.input_type_voice: // 切换语音键盘按钮点击
                mVoicePopup.dismiss();
                mMengCeng.setVisibility(View.GONE);
                mVoiceView.reset();
                mBottomKeyBord.setVisibility(View.VISIBLE);
                mBottomVoice.setVisibility(View.GONE);
                mKeyBord.setFocusable(true);
                mKeyBord.setFocusableInTouchMode(true);
                mKeyBord.requestFocus();
                mKeyBord.findFocus();
                mPresenter.showKeyboard(NewMainActivity.this, mKeyBord);
                break;
            case R.id.men_ceng: // 语音遮罩层
                mVoicePopup.dismiss();
                mMengCeng.setVisibility(View.GONE);
                mVoiceView.reset();
                break;
            case R.id.rl_no_data: // 网页加载异常的页面
                // A retry shows loading, closes the voice popup, and resets mFirstLoad and
                // mWebViewLoadError before reloading, so the first-load path in the progress
                // handler runs again.
                loadingDialog.show();
                mVoicePopup.dismiss();
                mMengCeng.setVisibility(View.GONE);
                mVoiceView.reset();
                mFirstLoad = true;
                mWebViewLoadError = false;
                mWebView.reload();
                break;
        }
    }

    /**
     * With the microphone granted, recognition starts at once. Otherwise permission is requested,
     * and EasyPermissions calls this method again through the annotation once it is granted.
     */
    @AfterPermissionGranted(REQUEST_RECORD_AUDIO)
    private void startListening() {

        String[] perms = {Manifest.permission.RECORD_AUDIO};

        if (EasyPermissions.hasPermissions(this, perms)) {
            VoiceRecognizeManager.getInstance().start();
        } else {
            EasyPermissions.requestPermissions(this, "为方便APP使用，请开启麦克风权限", REQUEST_RECORD_AUDIO, perms);
        }
    }

    /**
     * The capture screen uses request code 0 and reports back through the RESULT_OK branch of
     * onActivityResult. After a camera grant, onPermissionsGranted calls this again.
     */
    private void startScanner() {
        String[] perms = {Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 0);
        } else {
            EasyPermissions.requestPermissions(this, "为方便APP使用，请开启相机权限", REQUEST_CAMERA, perms);
        }
    }

    /**
     * The text is saved in mPendingSpeech before the permission check, so a later grant can replay
     * it. If permissions are missing, nothing is spoken now.
     */
    private void speakText(String text) {
        mPendingSpeech = text;

        String[] perms = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        };

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Line break tags become commas before speaking, so "A<br>B" is spoken as "A,B".
            // Current speech is stopped first, so a new request replaces the old one.
            text = text.replaceAll("<br>", ",");
            TtsManager.getInstance().stop();
            TtsManager.getInstance().speak(text);
        } else {
            EasyPermissions.requestPermissions(this, "为方便APP语音，请开启相关权限", REQUEST_VOICE_SPEAK, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Storage replays the update only if an UpdateEntity was stored. Speech replays
        // mPendingSpeech, and camera reopens the scanner. The microphone has no branch here
        // because its annotation handles it.
        if (requestCode == REQUEST_STORAGE && mUpdateEntity != null) {
            startUpdate(mUpdateEntity);
        } else if (requestCode == REQUEST_VOICE_SPEAK) {
            speakText(mPendingSpeech);
        } else if (requestCode == REQUEST_CAMERA) {
            startScanner();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only permissions denied for good lead anywhere. Each request code gets its own title
            // and message passed to showSettingsDialog, and the same code is passed back.
            if (requestCode == REQUEST_RECORD_AUDIO) {
                showSettingsDialog("无法使用麦克风", "请在设置中将“麦克风”权限设为允许。", REQUEST_RECORD_AUDIO);
            } else if (requestCode == REQUEST_STORAGE) {
                showSettingsDialog("无法正常更新", "请在设置中将“存储空间”权限设为允许。", REQUEST_STORAGE);
            } else if (requestCode == REQUEST_VOICE_SPEAK) {
                showSettingsDialog("权限不足，无法语音播报", "请在设置中将语音相关权限设为允许。", REQUEST_VOICE_SPEAK);
            } else if (requestCode == REQUEST_CAMERA) {
                showSettingsDialog("无法使用二维码", "请在设置中将“相机”权限设为允许。", REQUEST_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses the request code and grant results to call onPermissionsGranted,
        // onPermissionsDenied or the annotated method.
        try {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the voice popup, then the left menu. Only when both are closed does it
        // reach the exit confirmation.
        if (mVoicePopup.isShowing()) {
            mVoicePopup.dismiss();
            mMengCeng.setVisibility(View.GONE);
            mVoiceView.reset();
        } else if (mLeftMenuManager.isMenuOpen()) {
            mLeftMenuManager.closeMenu();
        } else {
            // The first press builds and shows the dialog. A press while it is open dismisses it,
            // and the dismiss listener restores mExitPrompt.
            if (mExitPrompt) {
                mExitPrompt = false;
                mExitAlert =  new AlertView(getString(R.string.hint), getString(R.string.sure_exit),
                        null, new String[]{getString(R.string.sure),
                        getString(R.string.cancel)},
                        null, NewMainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            // Confirming exit stores is_show_splash as true, so the next launch
                            // shows the splash again before finishing.
                            PreferenceStore.getInstance().put("is_show_splash", true);
                            finish();
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        mExitPrompt = true;
                    }
                });
                mExitAlert.show();
            } else {
                mExitAlert.dismiss();
            }
        }
    }

    @Override
    public void showUpdate(UpdateEntity updateEntity) {
        // A null result does nothing. The entity is kept so that a later storage grant can restart
        // the update.
        if (updateEntity != null) {
            mUpdateEntity = updateEntity;
            startUpdate(updateEntity);
        }
    }

    @Override
    public void showUserInfo(UserInfoEntity userInfo) {
        // The fresh user info is saved and loaded into the shared UserInfoEntity before the menu
        // is updated, so the name and phone come from that single store.
        userInfo.dataToSp();
        UserInfoEntity.getInstance().initSpData(userInfo);
        mLeftMenuManager.setUserName(UserInfoEntity.getInstance().getName());
        mLeftMenuManager.setUserPhone(UserInfoEntity.getInstance().getPhone());
    }

    private void startUpdate(UpdateEntity updateEntity) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With storage access, AppUpdater receives the version, description and download URL along
        // with mHandler, which later triggers the install. Without it, a storage request is made
        // and onPermissionsGranted retries.
        if (EasyPermissions.hasPermissions(this, perms)) {
            AppUpdater.create(this).setMode(AppUpdater.NAME_MODE)
                    .setVersionName(updateEntity.getVersionNo())
                    .setUpdateInfo(updateEntity.getUpdateDesc())
                    .setDownloadUrl(updateEntity.getUpdateUrl())
                    .check(mHandler);
        } else {
            EasyPermissions.requestPermissions(this, "为方便APP正常更新，请开启存储空间权限", REQUEST_STORAGE, perms);
        }
    }

    private void checkInstallPermissionAndInstall() {
        // From Android O the install-packages permission is checked first. Without it, the
        // dialog's confirm button leads to the unknown-sources settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                installApk();
            } else {
                new AlertView("安装权限", "需要打开允许来自此来源，请去设置中开启此权限", null,
                        new String[]{getString(R.string.sure), getString(R.string.cancel)},
                        null, NewMainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            openUnknownSourceSettings();
                        }
                    }
                }).setCancelable(true).show();
            }
        } else {
            installApk();
        }
    }

    private void installApk() {
        // The APK path comes from ApkDownloader. From Android N the file is shared through a
        // FileProvider URI with the authority package name + ".fileprovider" and a read grant.
        // Older versions use a plain file URI. NEW_TASK is added for the installer.
        Intent install = new Intent(Intent.ACTION_VIEW);
        File file = new File(ApkDownloader.apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判断版本大于等于7.0
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    file);
            // 给目标应用一个临时授权
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }

    private void openUnknownSourceSettings() {
        // Opens the unknown-sources setting for this package with request code 889. A RESULT_OK
        // return goes straight to installApk.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                packageUri), 889);
    }

    @Override
    protected void onDestroy() {
        // The page is cleaned up and blanked, both voice engines are released, and mSpeaking is
        // cleared so that any dot-animation thread leaves its loop.
        super.onDestroy();
        // 清楚webView的缓存
        if (mWebView != null) {
            mWebView.loadUrl("javascript:cleanUp()");
            mWebView.loadUrl("about:blank");
        }
        TtsManager.getInstance().release();
        VoiceRecognizeManager.getInstance().release();
        mSpeaking = false;
        if (mStartSound != null) mStartSound.release();
        if (mEndSound != null) mEndSound.release();
    }

    protected void setupVoiceRecognizeCallback() {
        // Recognizer events arrive here. Partial results update the popup text, onEnd handles
        // silence, and onExit sends the final text to the page.
        VoiceRecognizeManager.getInstance().setCallback(
                new VoiceRecognizeManager.Callback() {
                    @Override
                    public void onReady() {
                        // Play the sound when recognize start success
                        mStartSound.start();
                    }

                    @Override
                    public void onEnd() {
                        // When no result, none voice input, show hint.
                        if (TextUtils.isEmpty(mRecognizedText)) {
                            // An end with no partial text cancels the session. The no-voice panel
                            // is shown only while the finger is still down, because a release
                            // after a cancel has already closed the popup.
                            VoiceRecognizeManager.getInstance().cancel();

                            if (!mVoiceReleased) {
                                mSpeakTimeLess.setVisibility(View.INVISIBLE);
                                mNoVoiceData.setVisibility(View.VISIBLE);
                                mVoiceView.reset();
                            }
                        }
                    }

                    @Override
                    public void onError(String description) {
                        showToast(description);
                    }

                    @Override
                    public void onPartialResult(String result) {
                        mVoiceContentHint.setVisibility(View.INVISIBLE);
                        mRecognizedText = result;
                        setTextIfNotNull(mVoiceContent, result);
                    }

                    @Override
                    public void onExit(String result) {
                        // An empty final result shows the no-voice panel. Otherwise the popup
                        // closes, recognition is cancelled, and the text is sent to the page as a
                        // query, just like typed input.
                        if (isNullOrEmpty(result)) {
                            mNoVoiceData.setVisibility(View.VISIBLE);
                        } else {
                            setTextIfNotNull(mVoiceContent, result);
                            mVoicePopup.dismiss();
                            VoiceRecognizeManager.getInstance().cancel();
                            mVoiceView.reset();
                            // 关闭语音界面
                            mMengCeng.setVisibility(View.GONE);
                            mSearchBean.setQueryContent(result);
                            String contentJson = GsonUtils.toJson(mSearchBean);
                            mWebView.loadUrl("javascript:createConversation(" + GsonUtils.toJson(contentJson) + ",'" + GsonUtils.toJson(new HtmlBean()) + "')");
                        }
                    }

                    @Override
                    public void onVolume(int volume, int range) {
                        // Zero volume leaves the view alone. For non-zero volume the halved value
                        // is set and then followed by two random levels from 0 to 19.
                        if (volume != 0) {
                            volume = volume / 2;
                            mVoiceView.setVoiceLevel(volume);
                            Random random = new Random();
                            mVoiceView.setVoiceLevel(random.nextInt(20));
                            mVoiceView.setVoiceLevel(random.nextInt(20));
                        }
                    }
                });
    }

    public void startVoiceAnimation() {
        // Sets mSpeaking and starts a background thread that loops until mSpeaking is cleared.
        // Every 400 ms it posts a text update to the UI thread, so only that thread touches the
        // views.
        mSpeaking = true;
        mDotCount = 1;
        mVoiceContentHint.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mSpeaking) {
                    try {
                        Thread.sleep(400);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String newText = "我正在听";
                                // The number of dots is mDotCount % 3 + 1. Counts 1, 2 and 3 give
                                // two, three and then one dot, and the cycle repeats.
                                for (int i = 0; i <= mDotCount % 3; ++i)
                                    newText += ".";
                                ++mDotCount;
                                setTextIfNotNull(mVoiceContentHint, newText);

                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 9526 with 9527 carry a search string under "key" that is sent as a query. A
        // RESULT_OK with request 889 installs the APK. Every other RESULT_OK is treated as a
        // scanner result, whatever its request code.
        if (requestCode == 9526 && resultCode == 9527) {// 点击键盘搜搜
            String searchContent = data.getStringExtra("key");
            mSearchBean.setQueryContent(searchContent);
            String contentJson = GsonUtils.toJson(mSearchBean);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl("javascript:createConversation(" + GsonUtils.toJson(contentJson) + ",'"
                    + GsonUtils.toJson(new HtmlBean()) + "')");
        } else if (resultCode == RESULT_OK && requestCode == 889) {// 安装权限设置返回
            installApk();
        } else if (resultCode == RESULT_OK) {// 二位码扫描
            // The scan text is parsed as a ScanLoginEntity only to check it. Any parse exception
            // shows a toast, and a successful parse passes the raw text to ScanLoginActivity.
            String result = data.getExtras().getString("result");
            try {
                GsonUtils.fromJson(result, new TypeToken<ScanLoginEntity>() {
                }.getType());
                startActivity(ScanLoginActivity.createIntent(this, result));
            } catch (Exception e) {
                showToast("二维码内容不合法");
            }
        } else if (resultCode == 79) {
            // 更新密码返回消息
            if (data != null && data.getBooleanExtra("reset_pwd", false)) {
                startActivity(LoginActivity.newIntent(this, false));
                finish();
            }

        }
    }

    /**
     * Volatile, because the animation thread reads it in its loop condition while the UI thread
     * clears it on release and in onDestroy.
     */
    private volatile Boolean mSpeaking = true;
    /**
     * Reset to 1 when the animation starts and incremented only inside the posted UI-thread
     * runnable.
     */
    private int mDotCount = 1;// 动画计数

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Each time the screen comes back to the foreground the page is told to wake up,
            // matching the cleanUp sent in onStop.
            mWebView.loadUrl("javascript:wakeUp()");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebView != null) {
            // The page is told to clean up whenever the screen stops being visible, without
            // blanking it as logout and onDestroy do.
            mWebView.loadUrl("javascript:cleanUp()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止播放
        TtsManager.getInstance().stop();
    }

    private void initVoiceEngines() {
        // The same stored credentials go to both the TTS and recognition engines. An empty or
        // missing value is replaced by a fixed default string for each key.
        String appId =  PreferenceStore.getInstance().getString("appId");
        String apiKey = PreferenceStore.getInstance().getString("apiKey");
        String secretKey =  PreferenceStore.getInstance().getString("secretKey");
        TtsManager.getInstance().init(TextUtils.isEmpty(appId)? "YOUR_APP_ID" : appId,TextUtils.isEmpty(apiKey) ? "YOUR_API_KEY" :apiKey,
                TextUtils.isEmpty(secretKey) ? "YOUR_SECRET_KEY" : secretKey,this);
        VoiceRecognizeManager.getInstance().init(TextUtils.isEmpty(appId)? "YOUR_APP_ID" : appId,TextUtils.isEmpty(apiKey) ? "YOUR_API_KEY" :apiKey,
                TextUtils.isEmpty(secretKey) ? "YOUR_SECRET_KEY" : secretKey,this);
        // voice_type defaults to 1 and maps 1 to 4 onto the four Speaker voices. Any other stored
        // value leaves the engine's current speaker unchanged.
        switch (PreferenceStore.getInstance().getInt("voice_type", 1)) {
            case 1:
                TtsManager.getInstance().setSpeaker(Speaker.COMMON_MAN);
                break;
            case 2:
                TtsManager.getInstance().setSpeaker(Speaker.COMMON_WOMAN);
                break;
            case 3:
                TtsManager.getInstance().setSpeaker(Speaker.EMOTION_MAN);
                break;
            case 4:
                TtsManager.getInstance().setSpeaker(Speaker.EMOTION_CHILD);
                break;
        }
    }

    /**
     * Reads theme_topic, tells the page to switch theme, then recolors the menu, input bars, popup
     * views and icons. It touches views inflated in initData, so it may only run after them.
     */
    public void applyTheme() {
        int voiceBg = R.color.white_theme_voice_color;// 语音背景色
        int webBg = R.color.white_theme_voice_color; // web/背景色
        int whiteTextHin = R.color.white_theme_text_key;
        int whiteTextValue = R.color.white_theme_text_value;
        int whiteVoiceColor = R.color.white_theme_voice_color;
        int blackTextValue = R.color.black_theme_text_value;
        int white_theme_app_bg =  R.color.white_theme_app_bg;
        int white_theme_text_value =  R.color.white_theme_text_value;

        int edit_view = R.drawable.shape_main_edit_back;
        int black_bg = R.drawable.shape_main_edit_back_black;
        // Every color and icon choice below follows this one flag: true selects the black
        // resources, false the white ones.
        boolean isChecked = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        if (isChecked) {
            mWebView.loadUrl("javascript:changeTheme('black')");
        } else {
            mWebView.loadUrl("javascript:changeTheme('white')");
        }
        scroll_view_left_menu.setBackgroundColor(ContextCompat.getColor(this,isChecked ?  R.color.black_theme_app_bg : white_theme_app_bg));

        left_menu_line.setBackgroundColor(ContextCompat.getColor(this,isChecked ?  R.color.black_theme_left_menu_line_bg : R.color.white_theme_left_menu_line_bg));

        exit.setBackgroundColor(ContextCompat.getColor(this,isChecked ?  R.color.black_theme_app_bg : white_theme_app_bg));
        exit.setTextColor(ContextCompat.getColor(this,isChecked ?  R.color.black_theme_left_menu_exit_color : R.color.white_theme_left_menu_exit_color));

        change_theme.setTextColor(ContextCompat.getColor(this,isChecked  ? R.color.black_theme_text_value : white_theme_text_value));
        // Each menu entry's left icon is swapped for the themed one and given explicit bounds
        // before setCompoundDrawables.
        Drawable drawableTheme = getResources().getDrawable( isChecked  ? R.mipmap.black_sidebar_theme : R.mipmap.white_sidebar_theme);
        drawableTheme.setBounds(0, 0, drawableTheme.getMinimumWidth(), drawableTheme.getMinimumHeight());//必须设置图片大小，否则不显示
        change_theme.setCompoundDrawables(drawableTheme, null, null, null);

        scar_ewm.setTextColor(ContextCompat.getColor(this,isChecked  ? R.color.black_theme_text_value :  white_theme_text_value));
        Drawable drawableScan = getResources().getDrawable( isChecked  ? R.mipmap.black_sidebar_sao : R.mipmap.ico_qr_code);
        drawableScan.setBounds(0, 0, drawableScan.getMinimumWidth(), drawableScan.getMinimumHeight());//必须设置图片大小，否则不显示
        scar_ewm.setCompoundDrawables(drawableScan, null, null, null);

        company_code.setTextColor(ContextCompat.getColor(this,isChecked   ? R.color.black_theme_text_value : white_theme_text_value));
        Drawable drawableCode = getResources().getDrawable(isChecked  ? R.mipmap.black_sidebar : R.mipmap.ico_code);
        drawableCode.setBounds(0, 0, drawableCode.getMinimumWidth(), drawableCode.getMinimumHeight());//必须设置图片大小，否则不显示
        company_code.setCompoundDrawables(drawableCode, null, null, null);

        mSetPwd.setTextColor(ContextCompat.getColor(this,isChecked   ? R.color.black_theme_text_value : white_theme_text_value));
        Drawable drawablePwd = getResources().getDrawable( isChecked   ?  R.mipmap.black_sidebar_password_edit : R.mipmap.ico_passowrd);
        drawablePwd.setBounds(0, 0, drawablePwd.getMinimumWidth(), drawablePwd.getMinimumHeight());//必须设置图片大小，否则不显示
        mSetPwd.setCompoundDrawables(drawablePwd, null, null, null);

        voice_choose.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : white_theme_text_value));
        Drawable drawableVoice = getResources().getDrawable( isChecked ? R.mipmap.black_sidebar_sound : R.mipmap.ico_sound);
        drawableVoice.setBounds(0, 0, drawableVoice.getMinimumWidth(), drawableVoice.getMinimumHeight());//必须设置图片大小，否则不显示
        voice_choose.setCompoundDrawables(drawableVoice, null, null, null);

        help.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : white_theme_text_value));
        Drawable drawableHelp = getResources().getDrawable( isChecked ?  R.mipmap.black_help : R.mipmap.ico_help_silder);
        drawableHelp.setBounds(0, 0, drawableHelp.getMinimumWidth(), drawableHelp.getMinimumHeight());//必须设置图片大小，否则不显示
        help.setCompoundDrawables(drawableHelp, null, null, null);

        about.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : white_theme_text_value));
        Drawable drawableAbout = getResources().getDrawable( isChecked ?  R.mipmap.black_siderbar_about :
                R.mipmap.ico_about);
        drawableAbout.setBounds(0, 0, drawableAbout.getMinimumWidth(), drawableAbout.getMinimumHeight());//必须设置图片大小，否则不显示
        about.setCompoundDrawables(drawableAbout, null, null, null);


        // 语音背景色
        mBottomKeyBord.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : voiceBg));
        mBottomVoice.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : voiceBg));

        // web背景色
        mWebView.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : webBg));

        // 无数据界面背景
        mNoData.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_touch_color : whiteVoiceColor));

        // 无网图标
        icon_no_wifi.setImageResource(isChecked ? R.mipmap.black_ico_nowifi :  R.mipmap.ico_nowifi);

        mContentBg.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : whiteVoiceColor));

        mNoVoiceData.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : whiteVoiceColor));

        mSpeakTimeLess.setBackgroundColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_voice_color : whiteVoiceColor));

        net_error_data.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value: whiteTextValue));

        mVoiceContent.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : whiteTextValue));

        mNoVoiceDataValue.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : whiteTextValue));

        mSpeakTimeLessValue.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_value : whiteTextValue));

        net_error_hint.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_key : whiteTextHin));

        mVoiceContentHint.setTextColor(ContextCompat.getColor(this,isChecked ?R.color.black_theme_text_key : whiteTextHin));

        mNoVoiceDataKey.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_key : whiteTextHin));

        mSpeakTimeLessKey.setTextColor(ContextCompat.getColor(this,isChecked ? R.color.black_theme_text_key : whiteTextHin));

        // The input text is main_black in the white theme and black_theme_text_value in the dark
        // theme.
        mKeyBord.setTextColor(ContextCompat.getColor(this, (!isChecked) ? R.color.main_black : blackTextValue));

        input_type_voice.setImageResource(isChecked ? R.mipmap.black_ico_keyboard  :  R.mipmap.ico_keyboard);

        // input_type_key_bord shows the speak icon and input_type_voice shows the keyboard icon,
        // each in the themed variant.
        input_type_key_bord.setImageResource( isChecked ? R.mipmap.black_ico_siri :  R.mipmap.ico_speak_gray);

        // 输入框背景
        edit_view_back.setBackgroundResource(isChecked ? black_bg : edit_view);

    }


}
