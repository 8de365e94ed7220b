/*
 * Before each test, this clears static singleton fields by reflection, reloads the server
 * configuration, and starts CompanyServer at the app's company_server_url; after each test it
 * stops the server. Subclasses use chooseEnterprise to store the enterprise settings the app
 * reads, logIn to open a session directly over HTTP, and waitUntil to let asynchronous answers
 * reach the main thread.
 */
package com.valledor.xiaorui;

import android.app.Application;

import com.baidu.speech.EventManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.minerio.xiroruilib.recognize.VoiceRecognizeManager;
import com.minerio.xiroruilib.speak.TtsManager;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import companyserver.CompanyServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;

/**
 * Starts the company-server stand-in for each test and forgets the singletons that a new
 * application would not have (they outlive one test in Robolectric's class loader).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The enterprise code and account shared by subclasses; chooseEnterprise and logIn use them.
     */
    protected static final String CODE = "XR1001";
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abcd1234";

    protected Application app;
    protected CompanyServer server;
    protected String serverUrl;

    @Before
    public void startServer() throws Exception {
        // The singletons are reset first, so anything the steps below touch is created fresh for
        // this test.
        forget(PreferenceStore.class, "instance");
        forget(UserInfoEntity.class, "instance");
        forget(VoiceRecognizeManager.class, "instance");
        forget(TtsManager.class, "instance");
        forget(SpeechSynthesizer.class, "instance");
        forget(OkGo.class, "instance");
        // EventManager's static heard and listening fields would otherwise carry the last test's
        // values.
        forget(EventManager.class, "heard");
        forget(EventManager.class, "listening");
        AppConstants.reloadServerConfig();
        app = RuntimeEnvironment.getApplication();
        serverUrl = app.getString(R.string.company_server_url);
        server = CompanyServer.start(serverUrl);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null target works only for static fields; a missing field throws NoSuchFieldException
        // and fails setup.
        f.set(null, null);
    }

    /** Runs the main looper until done holds; requests answer on OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Five-second deadline. Each 10 ms poll runs queued main-thread work, so callbacks posted
        // from OkHttp's threads get delivered.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle runs anything posted near the end, and then the condition decides the
        // assertion.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The state that choosing the enterprise leaves: both addresses point at the server. */
    protected void chooseEnterprise() {
        PreferenceStore.getInstance().put("is_first_choose_version", true);
        PreferenceStore.getInstance().put("ip_port", serverUrl);
        PreferenceStore.getInstance().put("data_ip_port", serverUrl);
        PreferenceStore.getInstance().put("ip_port_code", CODE);
        // md5lower matches the hash that logIn sends.
        PreferenceStore.getInstance().put("password_type", "md5lower");
        // Reloaded after the writes, so AppConstants builds its addresses from the values just
        // stored, such as UPDATE_URL from ip_port.
        AppConstants.reloadServerConfig();
    }

    /** Chooses the enterprise and opens a session on the server, stored as the app stores it. */
    protected void logIn() throws Exception {
        chooseEnterprise();
        // The body is built like the app's login request, with cover set to true.
        String body = "{\"phone\":\"" + PHONE + "\",\"password\":\""
                + com.valledor.xiaorui.utils.HashUtils.hash("md5lower", PASSWORD) + "\",\"cover\":true}";
        Request request = new Request.Builder().url(serverUrl + AppConstants.LOGIN_URL)
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        // Runs synchronously on the test thread, so no looper idling is needed here.
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject user = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("resultEntity");
        UserInfoEntity.getInstance().initSpData(GsonUtils.fromJson(user.toString(), UserInfoEntity.class));
    }
}
