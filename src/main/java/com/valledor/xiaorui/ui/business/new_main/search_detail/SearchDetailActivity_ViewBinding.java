/*
 * Binds the activity's mList field to the RecyclerView with id m_list inside the given source
 * view, and unbind clears it again; a second unbind throws IllegalStateException because the first
 * one nulls the target.
 */
package com.valledor.xiaorui.ui.business.new_main.search_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
    private SearchDetailActivity target;

    public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.m_list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
