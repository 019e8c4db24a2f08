/*
 * Supplies the match detail pager with its two pages and their tab titles, the titles read once
 * from string resources when the adapter is built.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrera.worldcup.R;
import com.obrera.worldcup.fragments.LineUpsFragment;
import com.obrera.worldcup.fragments.TimeLineFragment;

/**
 * The match detail's two tabs: line-ups at index 0 and events at index 1.
 */
public class TabsMatchDetailAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public TabsMatchDetailAdapter(FragmentManager fm, Activity act) {
        super(fm);
        // The titles' order has to match the indices getItem uses, or a tab would be labelled with
        // the other page's name.
        titles = new String[]{act.getString(R.string.tab_lineup), act.getString(R.string.tab_events)};
    }

    @Override
    public Fragment getItem(int index) {
        // Every index other than 0 yields the events page; FragmentPagerAdapter calls this only
        // when it holds no fragment for that position.
        return index == 0 ? new LineUpsFragment() : new TimeLineFragment();
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so a third page needs both a title here and
        // a case in getItem.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
