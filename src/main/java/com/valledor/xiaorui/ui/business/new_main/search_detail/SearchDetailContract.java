/*
 * Defines the two sides of the search-detail screen. The view receives the loaded result list
 * through ViewCallback and also gets a chart-opening callback. The presenter holds the view
 * through WeakPresenter and offers loading more results and resolving a chart link.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import com.valledor.xiaorui.model.bean.SearchMoreBean;
import com.valledor.xiaorui.model.entity.SearchMoreEntity;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

import java.util.List;

public class SearchDetailContract {
    interface SearchDetailView extends ViewCallback<List<SearchMoreEntity>> {

        void openChart(String openUrl, String chartName);


    }

    abstract static class Presenter extends WeakPresenter<SearchDetailView> {

        public Presenter(final SearchDetailView view) {
            super(view);
        }

        abstract void loadSearchMore(final SearchMoreBean bean);

        abstract void openChart(String openUrl, String chartName);
    }
}
