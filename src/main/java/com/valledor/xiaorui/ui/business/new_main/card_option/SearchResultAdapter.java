/*
 * Binds option entities to search result rows, showing each option's name and registering its text
 * and its more button for child click callbacks.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.main.CardOptionEntity;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<CardOptionEntity, BaseViewHolder> {


    private Boolean showMoreItem = false;

    /**
     * The flag is only read in convert, so a change applies to rows bound afterwards unless the
     * data is refreshed.
     */
    public void setShowMoreItem(Boolean showMoreItem) {
        this.showMoreItem = showMoreItem;
    }

    public SearchResultAdapter(List<CardOptionEntity> data) {
        super(R.layout.adapter_card_option_seart_result_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardOptionEntity item) {
        // INVISIBLE keeps the button's space in the row.
        helper.getView(R.id.more_item).setVisibility(showMoreItem ? View.VISIBLE:View.INVISIBLE);
        helper.addOnClickListener(R.id.item);
        helper.addOnClickListener(R.id.more_item);
        helper.setText(R.id.item,item.getOptionItemName());
    }
}
