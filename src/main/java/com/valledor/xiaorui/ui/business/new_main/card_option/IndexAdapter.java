package com.valledor.xiaorui.ui.business.new_main.card_option;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.valledor.xiaorui.R;

import java.util.List;

/**
 * Rows have no selection state or theme styling; only R.id.content receives the string.
 */
public class IndexAdapter extends b_2<String,c_2> {

    public IndexAdapter(List<String> data) {
        super(R.layout.adapter_card_option_index_item,data);
    }

    @Override
    protected void a(c_2 helper, String item) {
        helper.a(R.id.content,item);
    }
}
