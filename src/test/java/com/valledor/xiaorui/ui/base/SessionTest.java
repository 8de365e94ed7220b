/*
 * Robolectric tests of how screens react to a session ended on the server, a stored server address
 * that is out of date, and errors handed to handleError. Each test sets up state through the base
 * class helpers and PreferenceStore, then builds a real activity. It polls with waitUntil for work
 * that finishes off the main thread, then checks toasts, started activities, finishing and the
 * UserInfoEntity singleton.
 */
package com.valledor.xiaorui.ui.base;

import android.app.Activity;

import com.valledor.xiaorui.AppTestBase;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.model.net.XiaoRuiException;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.mine.about_us.AboutUsActivity;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailActivity;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sessions and errors as every screen handles them (BaseActivity). */
public class SessionTest extends AppTestBase {

    /**
     * Gives the class name of the activity this screen asked to start. getNextStartedActivity
     * removes that intent from the shadow's list, so each call reads the next one, and the call
     * throws NullPointerException when nothing was started.
     */
    private static String startedScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void endedSessionOnServerSendsAnyScreenToLogin() throws Exception {
        logIn();
        UserInfoEntity user = UserInfoEntity.getInstance();
        // Ends the session through the logout endpoint with the user's Sid and Ticket on a
        // separate OkHttpClient, so the server drops it while the app's stored user still counts
        // as logged in.
        Request end = new Request.Builder().url(serverUrl + AppConstants.LOGOUT_URL)
                .header("Sid", user.getSid()).header("Ticket", user.getTicket())
                .post(RequestBody.create(MediaType.get("application/json"), "{}")).build();
        new OkHttpClient().newCall(end).execute().close();

        // Opening the screen makes it call the server with the dead session, and that answer has
        // to finish it, toast the expiry message, clear the login and start LoginActivity.
        Activity screen = Robolectric.buildActivity(SearchDetailActivity.class,
                SearchDetailActivity.createIntent(app, "销售额")).setup().get();
        // The answer arrives asynchronously, so the test polls until the screen finishes before it
        // asserts anything.
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("您的会话已过期，请重新登录", R.id.content));
        assertFalse(UserInfoEntity.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), startedScreen(screen));
    }

    @Test
    public void screensNeedingLoginRefreshTheServerAddress() throws Exception {
        chooseEnterprise();
        // Marks the user as a company user with an out-of-date address. Opening a screen must then
        // post CODE to COMPANY_DATA_PATH and store serverUrl as ip_port.
        PreferenceStore.getInstance().put("identify", "identify_company");
        PreferenceStore.getInstance().put("ip_port", "http://old.example");
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        waitUntil(() -> serverUrl.equals(PreferenceStore.getInstance().getString("ip_port")));
        assertTrue(server.received.stream().anyMatch(r -> r.path.equals(AppConstants.COMPANY_DATA_PATH)
                && r.body.contains(CODE)));
    }

    @Test
    public void sessionCodesLogOutOtherErrorsToast() throws Exception {
        logIn();
        BaseActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // A coded error outside the session codes is only shown as a toast.
        screen.handleError(new XiaoRuiException("E0000018", "您输入的原密码不正确，请重新输入"));
        assertTrue(ShadowToast.showedCustomToast("您输入的原密码不正确，请重新输入", R.id.content));
        screen.handleError(new XiaoRuiException("系统故障，请联系管理员"));
        assertTrue(ShadowToast.showedCustomToast("系统故障，请联系管理员", R.id.content));
        // A connection failure toasts a fixed network message instead of the exception text.
        screen.handleError(new java.io.IOException("Failed to connect to server.example/80"));
        assertTrue(ShadowToast.showedCustomToast("网络不给力，请检查网络设置", R.id.content));
        // Null, empty, the text null and an unknown-host failure all show no toast, so the count
        // taken here must stay the same.
        int shown = ShadowToast.shownToastCount();
        screen.showToast(null);
        screen.showToast("");
        screen.showToast("null");
        screen.handleError(new java.net.UnknownHostException("Unable to resolve host \"server.example\""));
        assertEquals(shown, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
        assertTrue(UserInfoEntity.getInstance().isLogin());

        // Each session code needs a new screen, since the one before is already finishing. Every
        // code must finish it, start LoginActivity and toast the server's message.
        for (String code : new String[]{"E0000014", "E0000015", "E0000024", "E0000025"}) {
            screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            screen.handleError(new XiaoRuiException(code, "会话" + code));
            assertTrue(code, screen.isFinishing());
            assertEquals(LoginActivity.class.getName(), startedScreen(screen));
            assertTrue(ShadowToast.showedCustomToast("会话" + code, R.id.content));
        }
        assertFalse(UserInfoEntity.getInstance().isLogin());
        shown = ShadowToast.shownToastCount();
        screen.showToast("已关闭的界面");
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
