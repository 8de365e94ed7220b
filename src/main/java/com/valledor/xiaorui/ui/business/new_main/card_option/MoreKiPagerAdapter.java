package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valledor.xiaorui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages follow their build order. The first holds ki plus its R.array.ki variants, then each
 * addTab call adds one page. Titles come from R.array.title at the same index, so that array must
 * list them in this order and have an entry for every page.
 */
public class MoreKiPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<MoreKiViewPagerFragment> fragments = new ArrayList<>();
    private String[] titles;

    public MoreKiPagerAdapter(FragmentManager fm, String ki, Context mContext, String[] getCantAshNameList) {
        super(fm);
        titles = mContext.getResources().getStringArray(R.array.title);

        List<String> ates = Arrays.asList(mContext.getResources().getStringArray(R.array.ki));
        ArrayList<String> tt = new ArrayList<>();
        // The bare ki comes first on the first page, ahead of its suffixed variants.
        tt.add(ki);
        for (String s : ates) {
            tt.add(ki + s);
        }
        // Every page gets ki as cantClick and the same muted-name list.
        fragments.add(MoreKiViewPagerFragment.newInstance(new ArrayList<CharSequence>(tt), ki, getCantAshNameList));

        // The order of these calls fixes the tab order and must stay in step with R.array.title.
        addTab(mContext, ki, R.array.add, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.amplification, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.ranking, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.proportion, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.add_proportion, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.proportion_ranking, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.add_ranking, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.amplification_ranking, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.ranking_change, ki, getCantAshNameList);

        addTab(mContext, ki, R.array.proportion_change, ki, getCantAshNameList);
    }

    /**
     * Each tag is ki followed by one suffix from the array. For example, ki "A" with suffix "X"
     * gives "AX".
     */
    public void addTab(Context mContext, String ki, int textId, String cantClick, String[] getCantAshNameList) {
        List<String> ates1 = Arrays.asList(mContext.getResources().getStringArray(textId));
        ArrayList<String> tt = new ArrayList<>();
        for (String s : ates1) {
            tt.add(ki + s);
        }
        fragments.add(MoreKiViewPagerFragment.newInstance(new ArrayList<CharSequence>(tt), cantClick, getCantAshNameList));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
