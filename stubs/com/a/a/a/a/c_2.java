// Stand-in for the recycler adapter library's view holder (shrunk name c_2): view lookup, text and child clicks.
package com.a.a.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class c_2 extends android.support.v7.widget.RecyclerView.ViewHolder {

    /** The row view (itemView). */
    public final View a_4;
    private final SparseArray<View> views = new SparseArray<>();
    b_2 adapter;
    int dataPosition;

    public c_2(View view) {
        super(view);
        a_4 = view;
    }

    /** Finds (and caches) a view of the row by id. */
    public <V extends View> V d(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = a_4.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** Position of the bound item in the adapter's data (headers not counted). */
    public int d() {
        return dataPosition;
    }

    public c_2 a(int viewId, CharSequence text) {
        TextView view = d(viewId);
        view.setText(text);
        return this;
    }

    /** Sends clicks on the child view to the adapter's child click listener. */
    public c_2 c(int viewId) {
        d(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.childClickListener != null) {
                    adapter.childClickListener.a(adapter, v, dataPosition);
                }
            }
        });
        return this;
    }
}
