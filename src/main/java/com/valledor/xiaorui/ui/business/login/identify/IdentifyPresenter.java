/*
 * Looks up an enterprise authorization code on the server. On success it saves the returned
 * addresses, name, code and keys in preferences, then reports true to the view. Both request
 * clients are built once in the constructor. Lookups use the "getCompanyData" tag, so a new lookup
 * or detachView cancels the previous one.
 */
package com.valledor.xiaorui.ui.business.login.identify;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.user.IdentifyBean;
import com.valledor.xiaorui.model.entity.user.IdentifyEntity;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

public class IdentifyPresenter extends IdentifyContract.IdentifyBasePresenter {

    private PrefixedUrlRequest personalClient;
    private PrefixedUrlRequest companyClient;



    public IdentifyPresenter(IdentifyContract.IdentifyView viewCallback) {
        super(viewCallback);
        personalClient = new PrefixedUrlRequest(AppConstants.PERSONAL_DATA_URL, false);
        companyClient = new PrefixedUrlRequest(AppConstants.COMPANY_DATA_URL, false);

    }

    @Override
    public void detachView() {
        OkGo.getInstance().cancelTag("getCompanyData");
        OkGo.getInstance().cancelTag("getPersonalData");

    }

    public void fetchCompany(String identifyCode) {
        IdentifyBean identifyBean = new IdentifyBean(identifyCode);

        OkGo.getInstance().cancelTag("getCompanyData");
        companyClient.postJsonWithTag(identifyBean, "getCompanyData", new TypeToken<DataResponse<IdentifyEntity>>() {
        }.getType(), new ResultCallback<IdentifyEntity>() {

            @Override
            public void onSuccess(IdentifyEntity model) {

                // Nothing is stored once the view has detached, so an abandoned lookup leaves
                // earlier settings intact.
                if (isAttached()) {

                    viewRef.get().onLoadingChanged(false);
                    // With no separate data service address, the main service address fills both
                    // "ip_port" and "data_ip_port" and "is_newest_omp" is false. Otherwise the two
                    // addresses are stored separately and the flag is true.
                    if (TextUtils.isEmpty(model.getDataServiceAddress())) {
                        PreferenceStore.getInstance().put("ip_port", model.getServiceAddress());
                        PreferenceStore.getInstance().put("data_ip_port",model.getServiceAddress());
                        PreferenceStore.getInstance().put("is_newest_omp", false);
                    } else {
                        PreferenceStore.getInstance().put("ip_port", model.getServiceAddress());
                        PreferenceStore.getInstance().put("data_ip_port", model.getDataServiceAddress());
                        PreferenceStore.getInstance().put("is_newest_omp", true);
                    }

                    // Runs only after both address keys hold the new company's values.
                    AppConstants.reloadServerConfig();
                    PreferenceStore.getInstance().put("company_name",model.getEnterpriseName());
                    // The code is saved so that LoginPresenter.loadCompanyData can repeat the
                    // lookup later.
                    PreferenceStore.getInstance().put("ip_port_code",identifyCode);
                    PreferenceStore.getInstance().put("apiKey",model.getApiKey());
                    PreferenceStore.getInstance().put("secretKey",model.getSecretKey());
                    PreferenceStore.getInstance().put("appId",model.getAppId());
                    // Reported only after every preference is written, so the activity's move to
                    // login sees the full set.
                    viewRef.get().onSuccess(true);

                }

            }

            @Override
            public void onError(Exception e) {
                if (isAttached()) {

                    viewRef.get().onLoadingChanged(false);
                    // Errors go to showError rather than onError; the activity handles both with
                    // handleError.
                    viewRef.get().showError(e);
                }
            }


        });
    }


}
