/*
 * Pages match-day fragments under tab titles. When the tab list is empty it still shows one page,
 * a default fragment with an empty title.
 */
package com.obrera.worldcup.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obrera.worldcup.fragments.TabsMatchesDefautFragment;

import java.util.ArrayList;

public class TabsMatchesAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> listTabs;
    private ArrayList<Fragment> listMatchDayFragment;

    public TabsMatchesAdapter(FragmentManager mFragment, ArrayList<Fragment> listMatchDayFragment, ArrayList<String> listTabs) {
        super(mFragment);
        this.listTabs = listTabs;
        this.listMatchDayFragment = listMatchDayFragment;
    }

    @Override
    public Fragment getItem(int i) {
        // The fragment list must be at least as long as the tab list, because getCount follows the
        // tabs and this method indexes the fragments. For example, three tabs and two fragments
        // make getItem(2) throw.
        return listMatchDayFragment.size() > 0 ? listMatchDayFragment.get(i) : new TabsMatchesDefautFragment();
    }

    @Override
    public int getCount() {
        return listTabs.size() > 0 ? listTabs.size() : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTabs.size() > 0 ? listTabs.get(position) : "";
    }
}
