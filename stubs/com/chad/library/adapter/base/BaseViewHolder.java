// Stand-in for the recycler adapter library's view holder: view lookup, text and child clicks.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;
    /** Position of the bound item in the adapter's data (headers not counted). */
    int dataPosition;

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Finds (and caches) a view of the row by id. */
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Sends clicks on the child view to the adapter's child click listener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.childClickListener != null) {
                    adapter.childClickListener.onItemChildClick(adapter, v, dataPosition);
                }
            }
        });
        return this;
    }
}
