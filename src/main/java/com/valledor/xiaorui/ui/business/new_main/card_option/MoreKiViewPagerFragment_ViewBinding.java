/*
 * Wires MoreKiViewPagerFragment's tag flow layout field to the view with that id in the source
 * view, failing if it is missing or of another type. The field is nulled on unbind, and a second
 * unbind throws IllegalStateException.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.widgets.flowlayout.TagFlowLayout;

public class MoreKiViewPagerFragment_ViewBinding implements Unbinder {
    private MoreKiViewPagerFragment target;

    public MoreKiViewPagerFragment_ViewBinding(MoreKiViewPagerFragment target, View source) {
        this.target = target;

        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        MoreKiViewPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagFlowLayout = null;
    }
}
