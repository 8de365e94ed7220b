/*
 * Drives the logged-in main screen under Robolectric. startMain builds NewMainActivity from its
 * start intent. The helpers reach the platform WebView inside the com.tencent.smtt.sdk.WebView
 * container to read the last javascript: URL the app loaded. They also fetch the object registered
 * as "android", which tests call directly as the page would. askedQuestion parses a
 * createConversation call and checks its session fields, and OptionCardsTest reuses it. Each test
 * logs in through AppTestBase, acts on views or page calls, and then checks URLs, toasts, started
 * activities and preferences.
 */
package com.valledor.xiaorui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.ui.business.new_main.MainJsForAndorid;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: start and routing, typed question, speech out, header, side menu, page calls. */
public class MainScreenTest extends AppTestBase {

    /**
     * Captures the single-quoted second argument of a createConversation call. matches() anchors
     * the whole URL, so the group runs up to the closing ') at the very end, and quotes inside the
     * JSON do not cut it short.
     */
    private static final Pattern ASK = Pattern.compile("javascript:createConversation\\(\".*\",'(.*)'\\)");

    /** Starts the main screen as the app does after login (no splash). */
    static NewMainActivity startMain(boolean splash) {
        // Gives every media source a 150 ms clip that prepares with no delay, so any MediaPlayer
        // the screen opens at start has media info to play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // splash chooses whether the screen first shows its splash and routes from there, as
        // afterSplash exercises.
        Intent intent = NewMainActivity.getStartIntent(org.robolectric.RuntimeEnvironment.getApplication(), splash);
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // already laid out and its views can be found.
        return Robolectric.buildActivity(NewMainActivity.class, intent).setup().get();
    }

    static android.webkit.WebView web(Activity main) {
        // Child 0 of the web_view container is the platform WebView. Its shadow records the loaded
        // URLs and the added JavaScript interfaces.
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.web_view)).getChildAt(0);
    }

    static String lastUrl(Activity main) {
        // Every app-to-page call is sent as loadUrl("javascript:..."), so the last loaded URL is
        // the last page call.
        return shadowOf(web(main)).getLastLoadedUrl();
    }

    /** The question of the last createConversation call, after checking its HtmlBean carries the session. */
    static String askedQuestion(Activity main) throws Exception {
        Matcher m = ASK.matcher(lastUrl(main));
        // The URL is passed as the failure message so that the actual call is shown when it is not
        // a createConversation.
        assertTrue(lastUrl(main), m.matches());
        // The first argument is the search JSON holding userId and queryContent. Group 1 is the
        // HtmlBean JSON holding sid.
        JsonObject search = new JsonParser().parse(Screens.firstArgument(lastUrl(main))).getAsJsonObject();
        JsonObject html = new JsonParser().parse(m.group(1)).getAsJsonObject();
        // Both ids must equal those of the logged-in UserInfoEntity, so a question sent with a
        // stale or empty session fails here.
        assertEquals(UserInfoEntity.getInstance().getSid(), html.get("sid").getAsString());
        assertEquals(UserInfoEntity.getInstance().getUserId(), search.get("userId").getAsString());
        return search.get("queryContent").getAsString();
    }

    static MainJsForAndorid page(Activity main) {
        // Returns the object the screen registered for the page's scripts. Tests call its methods
        // from the test thread, which is why most calls are followed by a main-looper idle.
        return (MainJsForAndorid) shadowOf(web(main)).getJavascriptInterface("android");
    }

    static boolean toastShown(String text) {
        // The app's toasts use a custom view, so the check looks for the text inside the view with
        // id content.
        return ShadowToast.showedCustomToast(text, R.id.content);
    }

    private Activity afterSplash() {
        Activity main = startMain(true);
        // With the splash on, nothing may be started at once. A route is expected only after the
        // main looper has run 4 seconds of posted work.
        assertNull(shadowOf(main).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return main;
    }

    private String routeAfterSplash() {
        // getNextStartedActivity removes the intent it returns, so each call sees only the route
        // of its own start.
        return shadowOf(afterSplash()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartRoutesAfterSplash() throws Exception {
        // With no stored identity the splash routes to identity choice. After chooseEnterprise it
        // routes to login, and after logIn the main screen stays open.
        assertEquals(ChooseIdentifyActivity.class.getName(), routeAfterSplash());
        chooseEnterprise();
        assertEquals(LoginActivity.class.getName(), routeAfterSplash());
        logIn();
        assertFalse(afterSplash().isFinishing());
        // Staying on the main screen also starts an update check, seen as a request to UPDATE_PATH
        // on the test server.
        waitUntil(() -> server.received.stream().anyMatch(r -> r.path.equals(AppConstants.UPDATE_PATH)));
    }

    @Test
    public void typedQuestionGoesToPage() throws Exception {
        logIn();
        NewMainActivity main = startMain(false);
        // Reporting 100% progress is what triggers the first page call, a history load that passes
        // the current theme, 'white' on a fresh install.
        shadowOf(web(main)).getWebChromeClient().onProgressChanged(web(main), 100);
        assertTrue(lastUrl(main), lastUrl(main).startsWith("javascript:queryConversationHistory('"));
        assertTrue(lastUrl(main).contains("'white'"));

        EditText input = main.findViewById(R.id.key_bord);
        // A blank question sent with Enter is dropped, so the last call is still the history load.
        input.setText("   ");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(lastUrl(main).startsWith("javascript:queryConversationHistory('"));

        // Outer spaces are trimmed, while the inner quotes and backslash must survive into the
        // javascript: URL well enough for askedQuestion to parse the JSON. The field is cleared
        // after sending.
        input.setText(" 本月\"销售额\"\\ ");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("本月\"销售额\"\\", askedQuestion(main));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void pageTextIsSpokenUntilVoiceIsTurnedOff() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        logIn();
        NewMainActivity main = startMain(false);
        // This is the synthesizer's recorded list itself, so later speak calls show up in it and
        // its size can be checked as the test goes on.
        java.util.List<String> spoken = SpeechSynthesizer.getInstance().getSpokenTexts();
        page(main).textToSpeak("销售额为<br>100万");
        // The text is spoken only after a main-looper turn, with <br> replaced by a comma.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("销售额为,100万"), spoken);

        // The voice item turns speaking off and toasts. While it is off, page text is ignored, so
        // the list stays at one entry.
        main.findViewById(R.id.voice_menu).performClick();
        assertTrue(toastShown("已为您关闭播报"));
        page(main).textToSpeak("不会播报");
        ShadowLooper.idleMainLooper();
        assertEquals(1, spoken.size());

        // A second click turns speaking back on, and the next page text is spoken again.
        main.findViewById(R.id.voice_menu).performClick();
        assertTrue(toastShown("已为您开启播报"));
        page(main).textToSpeak("再次播报");
        ShadowLooper.idleMainLooper();
        assertEquals("再次播报", spoken.get(spoken.size() - 1));
    }

    @Test
    public void headerHelpAsksForHelp() throws Exception {
        logIn();
        NewMainActivity main = startMain(false);
        main.findViewById(R.id.help_menu).performClick();
        // The header help item sends the fixed question "帮助" along the same path as a typed one,
        // including the session checks.
        assertEquals("帮助", askedQuestion(main));
    }

    @Test
    public void sideMenuLoadsUserAndSwitchesTheme() throws Exception {
        logIn();
        UserInfoEntity user = UserInfoEntity.getInstance();
        // A JSON of only the three session fields, read back through GsonUtils into a
        // UserInfoEntity.
        String session = "{\"userId\":\"" + user.getUserId() + "\",\"sid\":\"" + user.getSid()
                + "\",\"ticket\":\"" + user.getTicket() + "\"}";
        user.clearSp(); // keep only the session: name and phone must come from the server
        user.initSpData(GsonUtils.fromJson(session, UserInfoEntity.class));
        NewMainActivity main = startMain(false);
        TextView name = main.findViewById(R.id.user_name);
        TextView phone = main.findViewById(R.id.user_phone);
        // With no phone stored, the phone row stays hidden until the server's answer fills it.
        assertEquals(View.GONE, phone.getVisibility());

        main.findViewById(R.id.menu).performClick();
        View drawer = main.findViewById(R.id.draw_layout);
        for (int frame = 0; frame < 60; frame++) { // the drawer slides in as frames are drawn
            // Each pass advances 16 ms, about one frame, and lets the drawer's scroller move. 60
            // passes give it 960 ms to open.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        // Opening the drawer triggers the user-info request. waitUntil polls until the server's
        // name appears.
        waitUntil(() -> "张三".contentEquals(name.getText()));
        assertEquals(PHONE, phone.getText().toString());
        assertEquals(View.VISIBLE, phone.getVisibility());

        View menu = main.findViewById(R.id.scroll_view_left_menu);
        // One click stores theme_topic=true, tells the page changeTheme('black') and repaints the
        // menu background.
        main.findViewById(R.id.theme_switch).performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean("theme_topic", false));
        assertEquals("javascript:changeTheme('black')", lastUrl(main));
        assertEquals(main.getColor(R.color.black_theme_app_bg), ((ColorDrawable) menu.getBackground()).getColor());
        // The name text must keep a contrast of at least 3:1 against the new background, so its
        // colour has to follow the theme.
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), ((ColorDrawable) menu.getBackground()).getColor()) >= 3);

        main.findViewById(R.id.theme_switch).performClick();
        // The default of true means this fails unless the key was actually written back as false.
        assertFalse(PreferenceStore.getInstance().getBoolean("theme_topic", true));
        assertEquals("javascript:changeTheme('white')", lastUrl(main));
        assertEquals(main.getColor(R.color.white_theme_app_bg), ((ColorDrawable) menu.getBackground()).getColor());
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), ((ColorDrawable) menu.getBackground()).getColor()) >= 3);
    }

    @Test
    public void pageHintsHidesKeyboardAndLogsOut() throws Exception {
        logIn();
        NewMainActivity main = startMain(false);
        // The toast appears only after the main looper runs, because the page call posts its work
        // to the UI thread.
        page(main).hintMsg("暂无数据");
        ShadowLooper.idleMainLooper();
        assertTrue(toastShown("暂无数据"));

        // Switching the input from voice to keyboard shows the soft keyboard, and hideKeyboard
        // from the page hides it again.
        main.findViewById(R.id.input_type_voice).performClick();
        assertTrue(shadowOf(main.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
        page(main).hideKeyboard();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(main.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());

        // A page logout shows the server's resultMessage, clears the login, opens login, finishes
        // the screen and blanks the WebView with about:blank.
        page(main).logout("{\"resultMessage\":\"您的账号已在其他设备登录\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(toastShown("您的账号已在其他设备登录"));
        assertFalse(UserInfoEntity.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("about:blank", lastUrl(main));
    }
}
