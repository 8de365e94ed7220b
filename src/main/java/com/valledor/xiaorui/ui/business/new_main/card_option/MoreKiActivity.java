/*
 * Shows a tabbed screen of tags built from one ki value. createIntent packs the ki string and a
 * list of names into the intent, and initData reads both back to build a MoreKiPagerAdapter. It
 * then links the tab strip to the pager, so tab labels come from the adapter's page titles. A page
 * fragment ends this activity and hands back the tapped tag as its result.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;

import java.lang.ref.WeakReference;

public class MoreKiActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MoreKiPagerAdapter pagerAdapter;

    /**
     * Both extra keys must match the ones read in initData, and ashNameList lists the tags that
     * are shown greyed out and cannot be picked.
     */
    public static Intent createIntent(Context context, String ki, String[] ashNameList) {
        Intent intent = new Intent(context, MoreKiActivity.class);
        intent.putExtra("ki", ki);
        intent.putExtra("AshNameList", ashNameList);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_ki;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.hideBottomLine();
        titleBar.showBackButton();
    }

    @Override
    protected Boolean requiresLogin() {
        return null;
    }

    @Override
    protected void initData() {
        pagerAdapter = new MoreKiPagerAdapter(getSupportFragmentManager(), getIntent().getStringExtra("ki"), this, getIntent().getStringArrayExtra("AshNameList"));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onServerAddressChanged() {

    }
}
