/*
 * Drives the login screen against CompanyServer after an enterprise is stored. The right password
 * is sent hashed and opens the main screen. Blank fields and a wrong password only show a toast. A
 * session held elsewhere is taken over after a dialog, and back asks before exiting. A device
 * reporting release 9 sends the legacy encoding instead of the hash. lastLogin reads the server's
 * recorded requests to check what the screen actually sent.
 */
package com.valledor.xiaorui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.math.BigInteger;
import java.security.MessageDigest;

import companyserver.CompanyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, and the legacy password encoding on old devices. */
public class LoginTest extends ScreenTestSupport {

    /** The login screen once its config (the password type) has arrived, with the fields typed. */
    private LoginActivity openAndType(String phone, String password) throws Exception {
        chooseEnterprise();
        LoginActivity screen = start(LoginActivity.class, LoginActivity.newIntent(app, false));
        waitUntil(() -> "md5lower".equals(PreferenceStore.getInstance().getString("password_type")));
        type(screen, R.id.phone_number, phone);
        type(screen, R.id.pass_word, password);
        return screen;
    }

    /** The last login request's body, as JSON (null when none was sent). */
    private JsonObject lastLogin() {
        JsonObject body = null;
        for (CompanyServer.Received r : server.received) {
            // Later matches replace earlier ones, so the last login request wins.
            if (r.path.equals(AppConstants.LOGIN_URL)) body = new JsonParser().parse(r.body).getAsJsonObject();
        }
        return body;
    }

    @Test
    public void logsInWithTheHashedPasswordAndOpensTheMainScreen() throws Exception {
        LoginActivity screen = openAndType(PHONE, PASSWORD);
        click(screen, R.id.login);

        assertEquals(NewMainActivity.class.getName(), next(screen).getComponent().getClassName());
        // The expected hash is computed independently; %032x restores leading zeros that
        // BigInteger would drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(PASSWORD.getBytes())));
        assertEquals(md5, lastLogin().get("password").getAsString());
        assertTrue(UserInfoEntity.getInstance().isLogin());
        assertEquals("张三", UserInfoEntity.getInstance().getName());
        // The stored user record carries the u1001 value from the server, and the phone is
        // remembered as the login account.
        assertTrue(PreferenceStore.getInstance().getString("user_info").contains("\"u1001\""));
        assertEquals(PHONE, PreferenceStore.getInstance().getString("login_account"));
    }

    @Test
    public void emptyFieldsAndWrongPasswordToast() throws Exception {
        // A single space counts as empty for both fields, and neither empty case sends a request.
        LoginActivity screen = openAndType(" ", PASSWORD);
        click(screen, R.id.login);
        assertEquals("账号不能为空", toast());
        type(screen, R.id.phone_number, PHONE);
        type(screen, R.id.pass_word, " ");
        click(screen, R.id.login);
        assertEquals("密码不能为空", toast());
        assertNull(lastLogin());

        type(screen, R.id.pass_word, "wrong999");
        click(screen, R.id.login);
        // The server rejects the wrong password, and its message is shown without logging in.
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(UserInfoEntity.getInstance().isLogin());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The config cannot be loaded: the screen says so.
        server.stop();
        start(LoginActivity.class, LoginActivity.newIntent(app, false));
        waitUntil(() -> "网络不给力，请检查网络设置".equals(toast()));
    }

    @Test
    public void loggedInElsewhereAsksThenLogsInAgainWithCover() throws Exception {
        // logIn opens a session on the server and clearSp forgets it locally, so the server still
        // holds a session the app does not know about.
        logIn();
        UserInfoEntity.getInstance().clearSp();
        LoginActivity screen = openAndType(PHONE, PASSWORD);
        click(screen, R.id.login);
        // The first attempt is answered with a dialog instead of a login.
        waitUntil(() -> dialogWith(app.getString(R.string.count_exception_hint)) != null);
        assertFalse(UserInfoEntity.getInstance().isLogin());

        // Choosing relogin resends the login with cover true, and this time it succeeds.
        answerDialog(app.getString(R.string.count_exception_hint), app.getString(R.string.relogin));
        assertEquals(NewMainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(lastLogin().get("cover").getAsBoolean());
        assertTrue(UserInfoEntity.getInstance().isLogin());
    }

    @Test
    public void changeEnterpriseAndBackToExit() throws Exception {
        // Empty fields are fine here because no login is attempted.
        LoginActivity screen = openAndType("", "");
        screen.onBackPressed();
        // Cancel dismisses the exit dialog and keeps the screen; sure finishes it.
        answerDialog(app.getString(R.string.sure_exit), app.getString(R.string.cancel));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        answerDialog(app.getString(R.string.sure_exit), app.getString(R.string.sure));
        assertTrue(screen.isFinishing());

        // A new screen is started because the first one is finishing.
        screen = start(LoginActivity.class, LoginActivity.newIntent(app, false));
        click(screen, R.id.change_version);
        assertEquals(ChooseIdentifyActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    /** A device on Android 9 or older sends the password in the legacy encoding. */
    @Test
    public void oldDeviceSendsTheLegacyEncoding() throws Exception {
        // Only the release string changes, so the old-device path follows Build.VERSION.RELEASE.
        ShadowBuild.setVersionRelease("9");
        LoginActivity screen = openAndType(PHONE, PASSWORD);
        click(screen, R.id.login);

        assertEquals(NewMainActivity.class.getName(), next(screen).getComponent().getClassName());
        // The expected value is the legacy encoding of PASSWORD, and the login still succeeds with
        // it.
        assertEquals("YWJjZDEyMzQ=", lastLogin().get("password").getAsString());
    }
}
