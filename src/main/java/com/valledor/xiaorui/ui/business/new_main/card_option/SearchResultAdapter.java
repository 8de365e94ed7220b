package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.view.View;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.main.CardOptionEntity;

import java.util.List;

/**
 * Unlike CardOptionAdapter, search results get no header labels, numbering or selected styling.
 */
public class SearchResultAdapter extends b_2<CardOptionEntity,c_2> {


    private Boolean showMoreItem = false;

    public void setShowMoreItem(Boolean showMoreItem) {
        this.showMoreItem = showMoreItem;
    }

    public SearchResultAdapter(List<CardOptionEntity> data) {
        super(R.layout.adapter_card_option_seart_result_item,data);
    }

    @Override
    protected void a(c_2 helper, CardOptionEntity item) {
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the more button
        // is showing.
        helper.d(R.id.more_item).setVisibility(showMoreItem ? View.VISIBLE:View.INVISIBLE);
        helper.c(R.id.item);
        helper.c(R.id.more_item);
        helper.a(R.id.item,item.getOptionItemName());
    }
}
