/*
 * Shows the extra search results for a command string passed in the intent, and opens a chosen
 * chart in SearchDetailWebActivity. initViews builds the search bean and three placeholder views
 * (loading, empty and network error), and initData wires up the list and asks the presenter to
 * load. The presenter reports back through onLoadingChanged, onSuccess and onError, which swap the
 * adapter's empty view or fill the list. The first result is shown as a header and the rest as
 * rows. Tapping either asks the presenter to resolve a chart URL, which comes back through
 * openChart.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.bean.SearchMoreBean;
import com.valledor.xiaorui.model.entity.SearchMoreEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity implements SearchDetailContract.SearchDetailView {

    @BindView(R.id.m_list)
    RecyclerView mList;

    private SearchDetailPresenter presenter;
    private SearchDetailAdapter adapter;
    private SearchMoreBean searchBean;
    protected View loadingView;
    protected View netErrorView;
    protected View nothingView;
    private SearchMoreEntity currentEntity;

    /**
     * The practiceId argument is stored under the "command" extra, which initViews reads back as
     * the search command content.
     */
    public static Intent createIntent(final Context context, final String practiceId) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("command", practiceId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.showBackButton();
        titleBar.setTitle("更多搜索结果");
        searchBean = new SearchMoreBean();
        searchBean.setCommandContent(getIntent().getStringExtra("command"));

        // Inflated against the list's parent without attaching, so the view can later be handed to
        // the adapter as its empty view.
        loadingView = getLayoutInflater().inflate(R.layout.view_loading, (ViewGroup) mList.getParent(), false);
        ((TextView) loadingView.findViewById(R.id.tv_loading)).setText("数据加载中...");

        nothingView = getLayoutInflater().inflate(R.layout.view_nothing, (ViewGroup) mList.getParent(), false);
        // The empty view works as a retry button: it switches back to the loading view and sends
        // the same search request again.
        nothingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setEmptyView(loadingView);
                presenter.loadSearchMore(searchBean);
            }
        });
        netErrorView = getLayoutInflater().inflate(R.layout.view_net_error, (ViewGroup) mList.getParent(), false);
        // Same retry behaviour as the empty view.
        netErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setEmptyView(loadingView);
                presenter.loadSearchMore(searchBean);
            }
        });
    }

    @Override
    protected Boolean requiresLogin() {
        return true;
    }

    @Override
    protected void initData() {
        presenter = new SearchDetailPresenter(this);
        // Starts empty; rows arrive only through onSuccess, which appends them with addData.
        adapter = new SearchDetailAdapter(new ArrayList<SearchMoreEntity>());
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        // The loading view is set before the request so the list shows it until a result or an
        // error replaces it.
        adapter.setEmptyView(loadingView);
        presenter.loadSearchMore(searchBean);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the dialog while the presenter exchanges the row's chart URL for one that
                // can be opened; the reply arrives in openChart or onError.
                loadingDialog.show();
                presenter.openChart(SearchDetailActivity.this.adapter.getItem(position).getANALYSIS_CHART_URL(),
                        SearchDetailActivity.this.adapter.getItem(position).getANALYSIS_CHART_NAME());
            }
        });
    }


    @Override
    protected void onServerAddressChanged() {

    }

    @Override
    public void onLoadingChanged(final boolean loading) {
        showLoading(loading);
    }

    @Override
    public void onError(final Exception e) {
        handleError(e);
        // A message starting with "Failed to connect" or "failed to connect" selects the
        // network-error view. Any other error, including one with a null message, shows the empty
        // view. Both views retry when tapped.
        if (e.getMessage() != null && (e.getMessage().startsWith("Failed to connect") || e.getMessage().startsWith("failed to connect"))) {
            adapter.setEmptyView(netErrorView);
        } else {
            adapter.setEmptyView(nothingView);
        }
    }

    @Override
    public void onSuccess(final List<SearchMoreEntity> searchMoreEntityList) {
        // A null or empty list counts as no results.
        boolean isNothing = searchMoreEntityList == null || searchMoreEntityList.size() == 0;
        if (isNothing) {
            // Makes whichever empty view is current visible again, since an earlier success may
            // have set it to GONE, and then replaces it with the empty view.
            adapter.getEmptyView().setVisibility(View.VISIBLE);
            adapter.setEmptyView(nothingView);
        } else {
            // The first entry becomes a header with its own click handler; for results [A, B, C],
            // A appears in the header and B and C appear as rows.
            View header = LayoutInflater.from(this).inflate(R.layout.view_search_more_header, (ViewGroup) mList.getParent(), false);
            TextView name = (TextView) header.findViewById(R.id.name);
            setTextIfNotNull(name, searchMoreEntityList.get(0).getANALYSIS_CHART_NAME());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingDialog.show();
                    presenter.openChart(currentEntity.getANALYSIS_CHART_URL(),
                            currentEntity.getANALYSIS_CHART_NAME());
                }
            });
            adapter.addHeaderView(header);
            // currentEntity keeps the header's entry for its click handler. That entry is removed
            // from the caller's list before the rest is appended, so the list passed in is
            // modified.
            currentEntity = searchMoreEntityList.get(0);
            searchMoreEntityList.remove(0);
            adapter.addData(searchMoreEntityList);
            // Hides the empty view once rows exist.
            adapter.getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void openChart(String openUrl, String chartName) {
        startActivity(SearchDetailWebActivity.createIntent(this, openUrl, chartName));
    }
}
