/*
 * Builds the fixed list of pages for the tag screen up front. Each page is a
 * MoreKiViewPagerFragment holding tags made by appending the suffixes of one string-array resource
 * to ki, and every page gets the same list of names to grey out. getItem and getCount read that
 * list, and page titles come by index from a separate title array.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valledor.xiaorui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreKiPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<MoreKiViewPagerFragment> fragments = new ArrayList<>();
    private String[] titles;

    public MoreKiPagerAdapter(FragmentManager fm, String ki, Context context, String[] ashNameList) {
        super(fm);
        // getPageTitle indexes this array by page position, so it needs at least as many entries
        // as there are pages (eleven here), or it throws ArrayIndexOutOfBoundsException.
        titles = context.getResources().getStringArray(R.array.title);

        List<String> suffixes = Arrays.asList(context.getResources().getStringArray(R.array.ki));
        ArrayList<String> tags = new ArrayList<>();
        // Only the first page also carries the bare ki as a tag, placed before the suffixed ones.
        tags.add(ki);
        for (String s : suffixes) {
            tags.add(ki + s);
        }
        fragments.add(MoreKiViewPagerFragment.newInstance(new ArrayList<CharSequence>(tags), ki, ashNameList));

        addTab(context, ki, R.array.add, ki, ashNameList);

        addTab(context, ki, R.array.amplification, ki, ashNameList);

        addTab(context, ki, R.array.ranking, ki, ashNameList);

        addTab(context, ki, R.array.proportion, ki, ashNameList);

        addTab(context, ki, R.array.add_proportion, ki, ashNameList);

        addTab(context, ki, R.array.proportion_ranking, ki, ashNameList);

        addTab(context, ki, R.array.add_ranking, ki, ashNameList);

        addTab(context, ki, R.array.amplification_ranking, ki, ashNameList);

        addTab(context, ki, R.array.ranking_change, ki, ashNameList);

        addTab(context, ki, R.array.proportion_change, ki, ashNameList);
    }

    public void addTab(Context context, String ki, int textId, String cantClick, String[] ashNameList) {
        // For example, with ki "K" and an array holding "x" and "y", the page gets the tags "Kx"
        // and "Ky" in that order.
        List<String> suffixes = Arrays.asList(context.getResources().getStringArray(textId));
        ArrayList<String> tags = new ArrayList<>();
        for (String s : suffixes) {
            tags.add(ki + s);
        }
        fragments.add(MoreKiViewPagerFragment.newInstance(new ArrayList<CharSequence>(tags), cantClick, ashNameList));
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
