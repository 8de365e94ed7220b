/*
 * Checks password handling: the change-password screen's field checks and server calls, the digest
 * modes of HashUtils, and its password rule. A successful change verifies the old password, sends
 * the new one and logs out both locally and on the server. It then returns a result that makes the
 * main screen open login. hex computes the expected digests with MessageDigest, so the app's
 * values are compared against the standard algorithms.
 */
package com.valledor.xiaorui;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.mine.reset_password.ResetPasswordActivity;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.utils.HashUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

import companyserver.CompanyServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password and its field rules; the hashing modes; the password rule. */
public class PasswordTest extends ScreenTestSupport {

    private static String hex(String algorithm, String text) throws Exception {
        // Formats the digest as lowercase hex padded to twice the digest length, so leading zero
        // bytes are kept; MD5 gives 32 characters.
        return String.format("%0" + (MessageDigest.getInstance(algorithm).getDigestLength() * 2) + "x",
                new BigInteger(1, MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))));
    }

    private String sentPassword(String path) {
        // Reads the "password" field from the first request the app sent to path.
        CompanyServer.Received r = server.received.stream().filter(x -> x.path.equals(path)).findFirst().get();
        return new JsonParser().parse(r.body).getAsJsonObject().get("password").getAsString();
    }

    private static void fill(ResetPasswordActivity screen, String org, String pwd, String sure) {
        type(screen, R.id.org_password, org);
        type(screen, R.id.new_password, pwd);
        type(screen, R.id.sure_password, sure);
    }

    @Test
    public void changesThePasswordLogsOutAndReturnsToLogin() throws Exception {
        logIn();
        // The old session is kept so the test can later show that the server no longer accepts it.
        String sid = UserInfoEntity.getInstance().getSid(), ticket = UserInfoEntity.getInstance().getTicket();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(150, 0));
        NewMainActivity main = start(NewMainActivity.class, NewMainActivity.getStartIntent(app, false));
        click(main, R.id.set_pwd);
        Intent request = next(main);
        ResetPasswordActivity screen = start(ResetPasswordActivity.class, request);
        // PASSWORD is the password logIn used, so the old-password check passes.
        fill(screen, PASSWORD, "newpass99", "newpass99");
        click(screen, R.id.commit);
        waitUntil(screen::isFinishing);

        // Both the verify and the change requests carry the lowercase MD5 hex of the plain text,
        // never the text itself.
        assertEquals(hex("MD5", PASSWORD), sentPassword(AppConstants.VERIFY_PASSWORD_URL));
        assertEquals(hex("MD5", "newpass99"), sentPassword(AppConstants.CHANGE_PASSWORD_URL));
        assertEquals("密码修改成功！", toast());
        assertFalse(UserInfoEntity.getInstance().isLogin());
        // The old session has been logged out on the server.
        waitUntil(() -> server.received.stream().anyMatch(r -> r.path.equals(AppConstants.LOGOUT_URL)));
        // Calls USER_INFO_URL directly with the old Sid and Ticket headers. The server must answer
        // with result code E0000015 rather than user info.
        Request info = new Request.Builder().url(serverUrl + AppConstants.USER_INFO_URL).header("Sid", sid).header("Ticket", ticket)
                .post(RequestBody.create(null, "{}")).build();
        String answer = new OkHttpClient().newCall(info).execute().body().string();
        assertEquals("E0000015", new JsonParser().parse(answer).getAsJsonObject().get("resultCode").getAsString());

        // Result code 79, once passed back to the main screen, is what makes it open login.
        assertEquals(79, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void fieldRulesAreCheckedInOrderAndAWrongOldPasswordIsRefused() throws Exception {
        logIn();
        ResetPasswordActivity screen = start(ResetPasswordActivity.class, ResetPasswordActivity.newIntent(app));
        // Each row gives old, new, confirm and the expected toast. Each row breaks only one rule,
        // which shows the checks run in this order: empty old, empty new, empty confirm, mismatch,
        // space, format.
        String[][] cases = {
                {" ", "a b", "x", "原密码不能为空"},
                {"old", " ", "x", "新密码不能为空"},
                {"old", "a b", " ", "确认密码不能为空"},
                {"old", "ab cd", "ab cd1", "新密码与确认密码不一致"},
                {"old", "ab 1", "ab 1", "密码不能含有空格"},
                {"old", "12345678", "12345678", "请输入8-16个英文字母和数字，不支持中文"},
        };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertFalse(c[3], screen.validateInput());
            assertEquals(c[3], toast());
        }
        // The new password is trimmed before it is checked, so " abcd5678 " equals "abcd5678" and
        // passes the space rule.
        fill(screen, "wrong999", " abcd5678 ", "abcd5678");
        assertTrue(screen.validateInput());
        click(screen, R.id.commit);
        // The server rejects the wrong old password at the verify step, so no change is requested
        // and the screen stays open.
        waitUntil(() -> "您输入的原密码不正确，请重新输入".equals(toast()));
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals(AppConstants.CHANGE_PASSWORD_URL)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachHashModeGivesItsRealDigest() throws Exception {
        // Each mode is the algorithm name plus "lower" or "upper" for the hex case; for example,
        // "sha256upper" gives uppercase SHA-256 hex. The Chinese text makes the test confirm that
        // the input is hashed as UTF-8.
        String[][] modes = {{"md5", "MD5"}, {"sha1", "SHA-1"}, {"sha256", "SHA-256"}, {"sha384", "SHA-384"}, {"sha512", "SHA-512"}};
        for (String[] mode : modes) {
            assertEquals(mode[0], hex(mode[1], "密码abc1"), HashUtils.hash(mode[0] + "lower", "密码abc1"));
            assertEquals(mode[0], hex(mode[1], "密码abc1").toUpperCase(), HashUtils.hash(mode[0] + "upper", "密码abc1"));
        }
        // Any other mode (as an empty type before the config arrives) gives the legacy encoding.
        assertEquals(Base64.getEncoder().encodeToString(PASSWORD.getBytes()), HashUtils.hash("", PASSWORD));
    }

    @Test
    public void validPasswordsMixLettersAndDigitsInEightToSixteen() {
        // A valid password has 8 to 16 characters with both letters and digits. "abc1234" has 7
        // and "abcd1234abcd12345" has 17, while the other bad ones lack either digits or letters.
        for (String good : new String[]{"abcd1234", "1234abcdABCD5678", "A1b2c3d4"}) {
            assertTrue(good, HashUtils.isValidPassword(good));
        }
        for (String bad : new String[]{"abc1234", "abcd1234abcd12345", "12345678", "abcdefgh", "ABCDefghIJKL"}) {
            assertFalse(bad, HashUtils.isValidPassword(bad));
        }
    }
}
