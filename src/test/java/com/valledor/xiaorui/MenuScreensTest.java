/*
 * Tests each side-menu item of the main screen through the ScreenTestSupport helpers. openMain
 * logs in and starts NewMainActivity without the splash. click presses a view, next takes the next
 * started intent, and start builds that intent's activity so the test can carry on inside it. The
 * screens talk to a local CompanyServer, whose received list shows what the app sent. Results from
 * other screens are fed back with receiveResult, as the framework would do on return.
 */
package com.valledor.xiaorui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.login.scanlogin.ScanLoginActivity;
import com.valledor.xiaorui.ui.business.mine.about_us.AboutUsActivity;
import com.valledor.xiaorui.ui.business.mine.company_code.CompanyCodeActivity;
import com.valledor.xiaorui.ui.business.mine.help.HelpActivity;
import com.valledor.xiaorui.ui.business.mine.individuality_voice.IndividualityVoiceActivity;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.widgets.zxing.activity.CaptureActivity;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import companyserver.CompanyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's items: scan, company code, voice, help, about, log out. */
public class MenuScreensTest extends ScreenTestSupport {

    /** The main screen of a logged-in user, without the splash. */
    private NewMainActivity openMain() throws Exception {
        logIn();
        // This is the same media stub as MainScreenTest.startMain, set before the main screen
        // starts.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(150, 0));
        return start(NewMainActivity.class, NewMainActivity.getStartIntent(app, false));
    }

    /** Clicks the menu item and starts the screen it opens. */
    private <T extends Activity> T openFromMenu(NewMainActivity main, int item, Class<T> type) throws Exception {
        click(main, item);
        Intent intent = next(main);
        // Fails early if the item opened some other screen. Otherwise the expected screen is
        // started with that same intent, so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scanAsksForTheCameraAndConfirmsAValidLoginCode() throws Exception {
        NewMainActivity main = openMain();
        click(main, R.id.scar_ewm);
        // Scanning first asks for the camera. The request shows up as a started
        // ACTION_REQUEST_PERMISSIONS intent naming only CAMERA.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is answered with the request code the activity itself used. Only after that is
        // the capture screen opened.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = next(main);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());

        // CaptureActivity returns the decoded text as "result" with RESULT_OK.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "not a login code"));
        // Text that is not a login code is refused with a toast and opens nothing.
        assertEquals("二维码内容不合法", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.scar_ewm);
        capture = next(main);
        // A JSON carrying clientTypeCode and sid counts as a login code and opens the confirm
        // screen.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"clientTypeCode\":\"PC\",\"sid\":\"pc-session-7\"}"));
        Intent scanLogin = next(main);
        assertEquals(ScanLoginActivity.class.getName(), scanLogin.getComponent().getClassName());
        ScanLoginActivity confirm = start(ScanLoginActivity.class, scanLogin);
        click(confirm, R.id.scan_login_sure);
        // Confirming posts to SCAN_LOGIN_URL and then finishes the screen. waitUntil covers the
        // network round trip before the sent body is checked for both values.
        waitUntil(confirm::isFinishing);
        assertEquals("登录成功", toast());
        CompanyServer.Received sent = server.received.stream()
                .filter(r -> r.path.equals(AppConstants.SCAN_LOGIN_URL)).findFirst().get();
        assertTrue(sent.body, sent.body.contains("\"clientTypeCode\":\"PC\"") && sent.body.contains("\"sid\":\"pc-session-7\""));
    }

    @Test
    public void companyCodeScreenShowsTheEnterprise() throws Exception {
        NewMainActivity main = openMain();
        // The company name is put in preferences before the company screen starts, and the screen
        // shows it next to the CODE used by the test setup.
        PreferenceStore.getInstance().put("company_name", "示例企业一");
        CompanyCodeActivity screen = openFromMenu(main, R.id.company_code, CompanyCodeActivity.class);
        assertEquals("示例企业一", text(screen, R.id.company_name));
        assertEquals(CODE, text(screen, R.id.company_code_value));
    }

    @Test
    public void personalVoiceStoresTheSpeakerAndGivesItToTts() throws Exception {
        NewMainActivity main = openMain();
        IndividualityVoiceActivity screen = openFromMenu(main, R.id.voice_choose, IndividualityVoiceActivity.class);
        // Rows, stored voice_type values and TTS speaker values run in parallel. For example,
        // emotion_man stores 3 and sets speaker "3", while normal_woman stores 2 but sets speaker
        // "0".
        int[] rows = {R.id.normal_woman, R.id.emotion_man, R.id.emotion_child, R.id.normal_man};
        int[] types = {2, 3, 4, 1};
        String[] speakers = {"0", "3", "4", "1"};
        for (int i = 0; i < rows.length; i++) {
            click(screen, rows[i]);
            assertEquals(types[i], PreferenceStore.getInstance().getInt("voice_type", 0));
            assertEquals(speakers[i], SpeechSynthesizer.getInstance().getParam(SpeechSynthesizer.PARAM_SPEAKER));
        }
    }

    @Test
    public void helpScreenListsTheServersHelpItems() throws Exception {
        NewMainActivity main = openMain();
        HelpActivity screen = openFromMenu(main, R.id.help, HelpActivity.class);
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.help_list);
        // The list fills from the server's answer, so the test waits for all five rows before
        // checking their order.
        waitUntil(() -> list.getChildCount() == 5);
        String[] shown = {"销售", "本月销售额是多少", "销售额同比", "客户", "客户地区分布"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void aboutScreenShowsNameAndVersion() throws Exception {
        NewMainActivity main = openMain();
        AboutUsActivity screen = openFromMenu(main, R.id.about, AboutUsActivity.class);
        // The name row comes from the app_name string, and the version row must read V1.0.
        assertEquals(app.getString(R.string.app_name), text(screen, R.id.about_app_name));
        assertEquals("V1.0", text(screen, R.id.about_version));
    }

    @Test
    public void logOutAsksThenClearsTheUserAndOpensLogin() throws Exception {
        NewMainActivity main = openMain();
        click(main, R.id.exit);
        // Cancelling the confirm dialog changes nothing: the user stays logged in and the screen
        // stays open.
        answerDialog(app.getString(R.string.are_you_sure_exit_login), app.getString(R.string.cancel));
        assertTrue(UserInfoEntity.getInstance().isLogin());
        assertFalse(main.isFinishing());

        click(main, R.id.exit);
        // Confirming clears the login and the stored user_info, opens login and finishes the main
        // screen.
        answerDialog(app.getString(R.string.are_you_sure_exit_login), app.getString(R.string.sure));
        assertFalse(UserInfoEntity.getInstance().isLogin());
        assertEquals("", PreferenceStore.getInstance().getString("user_info"));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
