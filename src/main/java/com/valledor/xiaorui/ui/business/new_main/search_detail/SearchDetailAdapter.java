/*
 * Renders each SearchMoreEntity as one row of the adapter_search_detail_more_item layout, setting
 * only its chart name into the name view; the list passed to the constructor becomes the adapter's
 * backing data.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.SearchMoreEntity;

import java.util.List;

public class SearchDetailAdapter extends BaseQuickAdapter<SearchMoreEntity, BaseViewHolder> {

    public SearchDetailAdapter(final List<SearchMoreEntity> data) {
        super(R.layout.adapter_search_detail_more_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchMoreEntity item) {
        helper.setText(R.id.name, item.getANALYSIS_CHART_NAME());
    }
}
