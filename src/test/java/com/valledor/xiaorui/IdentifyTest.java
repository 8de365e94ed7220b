/*
 * Drives the enterprise-code screen against CompanyServer. A valid code stores the enterprise
 * settings and moves to login. A blank code or no network stops before any request. A refused code
 * shows the server's message and stores nothing.
 */
package com.valledor.xiaorui;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.ui.business.login.LoginActivity;
import com.valledor.xiaorui.ui.business.login.identify.ChooseIdentifyActivity;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The enterprise code screen. */
public class IdentifyTest extends ScreenTestSupport {

    private ChooseIdentifyActivity open() {
        return start(ChooseIdentifyActivity.class, ChooseIdentifyActivity.newIntent(app));
    }

    @Test
    public void codeStoresTheEnterpriseAndGoesToLogin() throws Exception {
        ChooseIdentifyActivity screen = open();
        // The surrounding spaces check that the code is trimmed before it is sent and stored.
        type(screen, R.id.et_number, " XR2002 ");
        click(screen, R.id.next);

        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        // The first recorded request carries the trimmed code as a quoted JSON string.
        assertTrue(server.received.get(0).body.contains("\"XR2002\""));
        assertEquals(serverUrl, PreferenceStore.getInstance().getString("ip_port"));
        assertEquals(serverUrl, PreferenceStore.getInstance().getString("data_ip_port"));
        assertEquals("XR2002", PreferenceStore.getInstance().getString("ip_port_code"));
        assertEquals("示例企业二", PreferenceStore.getInstance().getString("company_name"));
        assertEquals("demo-api-key-2002", PreferenceStore.getInstance().getString("apiKey"));
        assertEquals("demo-secret-key-2002", PreferenceStore.getInstance().getString("secretKey"));
        assertEquals("2002", PreferenceStore.getInstance().getString("appId"));
        assertTrue(PreferenceStore.getInstance().getStoredBoolean("is_first_choose_version"));
        // UPDATE_URL is derived from the stored address, so this also checks that the
        // configuration was reloaded.
        assertEquals(serverUrl + AppConstants.UPDATE_PATH, AppConstants.UPDATE_URL);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyCodeOrNoNetworkAsksNothing() {
        ChooseIdentifyActivity screen = open();
        // Whitespace alone counts as an empty code.
        type(screen, R.id.et_number, "   ");
        click(screen, R.id.next);
        assertEquals("请输入企业授权码", toast());

        // Clearing the active network makes the screen find no connection before it sends
        // anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(screen, R.id.et_number, "XR1001");
        click(screen, R.id.next);
        assertEquals("网络不给力，请检查网络设置", toast());
        // Neither attempt reached the server or opened another screen.
        assertTrue(server.received.isEmpty());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void refusedCodeShowsTheServersError() throws Exception {
        ChooseIdentifyActivity screen = open();
        type(screen, R.id.et_number, "NOPE01");
        click(screen, R.id.next);

        waitUntil(() -> "企业授权码未授权，请联系系统管理员".equals(toast()));
        // The server address stays unset when the code is refused.
        assertNull(PreferenceStore.getInstance().getString("ip_port"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
