/*
 * Wires MoreKiActivity's tab strip and pager fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valledor.xiaorui.R;

public class MoreKiActivity_ViewBinding implements Unbinder {
    private MoreKiActivity target;

    public MoreKiActivity_ViewBinding(MoreKiActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MoreKiActivity target = this.target;
        // A second unbind finds target already null and throws, so unbind may run at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
