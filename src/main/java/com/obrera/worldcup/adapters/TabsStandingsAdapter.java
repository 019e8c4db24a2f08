/*
 * Backs a two-page pager for a group, with a points tab at index 0 and a schedule tab at index 1.
 * The constructor builds both fragments and their titles once, and getItem returns those same
 * instances.
 */
package com.obrera.worldcup.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrera.worldcup.R;
import com.obrera.worldcup.fragments.PointFragment;
import com.obrera.worldcup.fragments.ScheduleFragment;

public class TabsStandingsAdapter extends FragmentPagerAdapter {

    private final static int TABS = 2;
    private String[] TITLES = new String[TABS];
    private ScheduleFragment scheduleFragment;
    private PointFragment pointFragment;

    private String idGroup;

    /**
     * The group id reaches only the schedule fragment. The titles are read from resources here, so
     * they stay in the language active when the adapter was created.
     */
    public TabsStandingsAdapter(FragmentManager fm, Activity act, int idGroup) {
        super(fm);
        TITLES[0] = act.getResources().getString(R.string.tab_point);
        TITLES[1] = act.getResources().getString(R.string.tab_schedule);
        scheduleFragment = new ScheduleFragment();
        scheduleFragment.setIdGroup(idGroup);

        pointFragment= new PointFragment();
    }

    @Override
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                return pointFragment;
            case 1:
                return scheduleFragment;
            default:
                // getCount returns TABS, which is 2, so the pager asks only for index 0 or 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        return TABS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
