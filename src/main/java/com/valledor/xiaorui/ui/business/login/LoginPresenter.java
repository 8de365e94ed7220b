/*
 * Runs the login screen's network calls and passes their results to the attached view.
 * requestConfig posts to the address stored under "data_ip_port". On result code "N0000000" it
 * hands the parsed config to the view and caches the raw JSON under "config_data". login builds
 * the credential bean, encoding the password one of two ways depending on the device's system
 * version, and sends error code "E0000014" to a separate account callback. loadCompanyData and
 * loadPersonalData refresh the "ip_port" preference from the server. login and both loaders use
 * string tags, so a repeat call or detachView cancels a request still in flight.
 */
package com.valledor.xiaorui.ui.business.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.global.XiaoRuiApp;
import com.valledor.xiaorui.model.bean.user.IdentifyBean;
import com.valledor.xiaorui.model.bean.user.LoginBean;
import com.valledor.xiaorui.model.entity.ConfigEntity;
import com.valledor.xiaorui.model.entity.user.IdentifyEntity;
import com.valledor.xiaorui.model.entity.user.PersonalDataEntity;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.model.net.BaseNetRequest;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.model.net.XiaoRuiException;
import com.valledor.xiaorui.utils.DeviceUtils;
import com.valledor.xiaorui.utils.EncryptUtils;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.HashUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.util.Hashtable;

import okhttp3.Call;
import okhttp3.Response;

public class LoginPresenter extends LoginContract.BaseLoginPresenter {
    public LoginPresenter(LoginContract.LoginView viewCallback) {
        super(viewCallback);
    }


    @Override
    void requestConfig() {
        // The URL is the stored data server address plus the config path. The body is an empty
        // JSON object and the headers come from buildHeaders.
        PostRequest postRequest = OkGo
                .post(
                        PreferenceStore.getInstance().getString("data_ip_port") + AppConstants.CONFIG_URL)
                .tag(this)
                .headers(buildHeaders())
                .upJson(GsonUtils.toJson(new Object()));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                handleConfigResponse(s, call, response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // View callbacks run only while isAttached() holds, so a screen that has gone away
                // is never touched. Loading is switched off before the error is reported.
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }
            }


            // Success requires resultCode to equal "N0000000", and only then is resultEntity read.
            // Any other code just ends the loading state and passes no error to the view.
            public void handleConfigResponse(String s, Call call, Response response) {

                JsonObject jsonObject = (JsonObject) new JsonParser().parse(s);


                if (jsonObject != null && jsonObject.get("resultCode").getAsString() != null
                        && "N0000000".equals(jsonObject.get("resultCode").getAsString())) {
                    if (isAttached()) {
                        viewRef.get().onLoadingChanged(false);
                        // resultEntity becomes a ConfigEntity for the view, and the same JSON text
                        // is cached under "config_data". Both happen only while a view is
                        // attached, so a detached presenter saves nothing.
                        ConfigEntity configEntity = GsonUtils.fromJson(jsonObject.get("resultEntity").getAsJsonObject().toString(), ConfigEntity.class);
                        viewRef.get().onConfigLoaded(configEntity);
                        PreferenceStore.getInstance().put("config_data", jsonObject.get("resultEntity").getAsJsonObject().toString());

                    }

                } else {
                    if (isAttached()) {
                        viewRef.get().onLoadingChanged(false);
                    }
                }
            }
        });


    }


    /**
     * Builds the config request headers: a fixed Session-Timeout of "43200", the system id, the
     * local IP, and the current user's id, session id and ticket from the UserInfoEntity
     * singleton. The IP becomes an empty string when getLocalIp returns null.
     */
    private HttpHeaders buildHeaders() {
        String ipAddress = BaseNetRequest.getLocalIp();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Session-Timeout", "43200");
        headers.put("Biz-System-Id", "YOUR_BIZ_SYSTEM_ID");
        headers.put("IP", ipAddress == null ? "" : ipAddress);
        headers.put("Uid", UserInfoEntity.getInstance().getUserId());
        headers.put("Sid", UserInfoEntity.getInstance().getSid());
        headers.put("Ticket", UserInfoEntity.getInstance().getTicket());
        return headers;
    }

    @Override
    public void detachView() {
        // Cancels the string-tagged requests this presenter starts, so their callbacks stop
        // arriving after the screen goes.
        OkGo.getInstance().cancelTag("login");
        OkGo.getInstance().cancelTag("getCompanyData");
        OkGo.getInstance().cancelTag("getPersonalData");
    }


    public void login(String phone, String password, boolean keepAlive) {
        // Dropping any earlier login still in flight means only the latest attempt can report back
        // to the view.
        OkGo.getInstance().cancelTag("login");
        LoginBean loginBean = new LoginBean();
        loginBean.setPhone(phone);
        // Devices reporting version 9 or lower use the legacy password encoding
        if (DeviceUtils.getSystemVersion(XiaoRuiApp.instance.getApplicationContext()) <= 9) {
            String encrypt = EncryptUtils.encode(password.getBytes());
            loginBean.setPassword(encrypt);
        } else {
            // Newer devices hash the password with the algorithm named under "password_type", so
            // that preference must be set before login. For example, version 10 takes this branch
            // while version 9 takes the encode branch above.
            String hash = HashUtils.hash(PreferenceStore.getInstance().getString("password_type"),password);
            loginBean.setPassword(hash);
        }
        // keepAlive is passed on as the bean's cover flag.
        loginBean.setCover(keepAlive);
        PrefixedUrlRequest request = new PrefixedUrlRequest(AppConstants.LOGIN_URL);
        // The response is read as a DataResponse wrapping a UserInfoEntity. The "login" tag ties
        // this request to the cancel calls above and in detachView.
        request.postJsonWithTag(loginBean, "login", new TypeToken<DataResponse<UserInfoEntity>>() {
        }.getType(), new ResultCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity model) {

                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onSuccess(model);

                }

            }

            @Override
            public void onError(Exception e) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    // Only a XiaoRuiException carrying code "E0000014" goes to onAccountException.
                    // Any other code, or any other exception type, goes to the generic onError.
                    if (e instanceof XiaoRuiException) {
                        if ("E0000014".equals(((XiaoRuiException) e).getErrorCode())) {
                            viewRef.get().onAccountException();
                        } else {
                            viewRef.get().onError(e);
                        }
                    } else {
                        viewRef.get().onError(e);
                    }


                }
            }
        });
    }

    /**
     * Repeats the company lookup using the code saved under "ip_port_code" and stores the returned
     * service address under "ip_port". Unlike login, it saves without checking attachment and
     * leaves the loading state alone.
     */
    public void loadCompanyData() {


        IdentifyBean identifyBean = new IdentifyBean(PreferenceStore.getInstance().getString("ip_port_code"));

        OkGo.getInstance().cancelTag("getCompanyData");
        PrefixedUrlRequest request = new PrefixedUrlRequest(AppConstants.COMPANY_DATA_URL, false);
        request.postJsonWithTag(identifyBean, "getCompanyData", new TypeToken<DataResponse<IdentifyEntity>>() {
        }.getType(), new ResultCallback<IdentifyEntity>() {
            @Override
            public void onSuccess(IdentifyEntity model) {


                // A null model leaves the stored address unchanged.
                if (model != null) {
                    PreferenceStore.getInstance().put("ip_port", model.getServiceAddress());
                }


            }

            @Override
            public void onError(Exception e) {
                if (isAttached()) {

                    viewRef.get().onError(e);
                }
            }


        });
    }


    /**
     * Sends a GET with an empty parameter table to the personal data endpoint. Like
     * loadCompanyData, it overwrites "ip_port" with the returned service address when a model
     * arrives.
     */
    public void loadPersonalData() {

        OkGo.getInstance().cancelTag("getPersonalData");
        Hashtable<String, String> params = new Hashtable<>();
        PrefixedUrlRequest request = new PrefixedUrlRequest(AppConstants.PERSONAL_DATA_URL, false);
        request.getRequest(params, "getPersonalData", new TypeToken<DataResponse<PersonalDataEntity>>() {
        }.getType(), new ResultCallback<PersonalDataEntity>() {
            @Override
            public void onSuccess(PersonalDataEntity model) {

                if (model != null) {
                    PreferenceStore.getInstance().put("ip_port", model.getServiceAddress());
                }

            }

            @Override
            public void onError(Exception e) {
                // Only errors reach the view here; success is silent and changes only preferences.
                if (isAttached()) {

                    viewRef.get().onError(e);
                }
            }
        });

    }


}
