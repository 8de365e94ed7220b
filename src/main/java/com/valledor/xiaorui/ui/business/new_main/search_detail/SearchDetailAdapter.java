package com.valledor.xiaorui.ui.business.new_main.search_detail;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.SearchMoreEntity;

import java.util.List;

public class SearchDetailAdapter extends b_2<SearchMoreEntity, c_2> {

    public SearchDetailAdapter(final List<SearchMoreEntity> data) {
        super(R.layout.adapter_search_detail_more_item, data);
    }

    @Override
    protected void a(final c_2 helper, final SearchMoreEntity item) {
        helper.a(R.id.name, item.getANALYSIS_CHART_NAME());
    }
}
