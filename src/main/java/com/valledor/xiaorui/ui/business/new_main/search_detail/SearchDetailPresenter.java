/*
 * Sends two kinds of POST request and routes each reply back to the attached view. loadSearchMore
 * posts the search bean to the search endpoint and delivers the parsed entity list. openChart
 * wraps a chart URL in an SsoLoginUrlBean, posts it to the sign-on endpoint, and hands the
 * returned open URL and the original chart name to the view. Every callback first turns loading
 * off and then reports success or the error.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.SearchMoreBean;
import com.valledor.xiaorui.model.bean.SsoLoginUrlBean;
import com.valledor.xiaorui.model.entity.SearchMoreEntity;
import com.valledor.xiaorui.model.entity.SsoLoginUrlEntity;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;

import java.util.List;

public class SearchDetailPresenter extends SearchDetailContract.Presenter {
    private PrefixedUrlRequest searchClient = new PrefixedUrlRequest(AppConstants.searchMoreUrl);
    private PrefixedUrlRequest ssoClient = new PrefixedUrlRequest(AppConstants.ssoLoginUrl);

    public SearchDetailPresenter(final SearchDetailContract.SearchDetailView view) {
        super(view);
    }

    /**
     * Left empty, so detaching does nothing here; the callbacks below check isAttached before
     * touching the view.
     */
    @Override
    public void detachView() {

    }

    @Override
    void loadSearchMore(final SearchMoreBean bean) {
        searchClient.postJsonWithPresenter(bean, this, new TypeToken<DataResponse<List<SearchMoreEntity>>>() {
        }.getType(), new ResultCallback<List<SearchMoreEntity>>() {
            @Override
            public void onSuccess(final List<SearchMoreEntity> searchMoreEntityList) {
                // Replies that arrive once the view is no longer attached are dropped. Loading is
                // switched off before the result is delivered, in both branches.
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onSuccess(searchMoreEntityList);
                }
            }

            @Override
            public void onError(final Exception e) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }

            }
        });
    }

    @Override
    void openChart(final String openUrl, final String caseName) {
        // caseName is not sent with the request; it is captured here and passed on unchanged
        // together with the open URL from the response.
        ssoClient.postJsonWithPresenter(new SsoLoginUrlBean(openUrl), this, new TypeToken<DataResponse<SsoLoginUrlEntity>>() {
        }.getType(), new ResultCallback<SsoLoginUrlEntity>() {
            @Override
            public void onSuccess(final SsoLoginUrlEntity ssoLoginUrlEntity) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().openChart(ssoLoginUrlEntity.getOpenUrl(), caseName);
                }
            }

            @Override
            public void onError(final Exception e) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }

            }
        });
    }
}
