/*
 * Holds a list and builds one tag view per item on request; a null list counts as empty, so no
 * item is ever asked for.
 */
package com.valledor.xiaorui.ui.widgets.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes one tag view for each item of a list.
 */
public abstract class FlowTagAdapter<T> {

    private final List<T> datas;

    public FlowTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
