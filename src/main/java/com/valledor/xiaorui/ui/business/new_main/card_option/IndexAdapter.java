/*
 * Binds a list of plain strings to rows of the index item layout, putting each string into the
 * row's content text view, and holds no other state.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valledor.xiaorui.R;

import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public IndexAdapter(List<String> data) {
        super(R.layout.adapter_card_option_index_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.content,item);
    }
}
