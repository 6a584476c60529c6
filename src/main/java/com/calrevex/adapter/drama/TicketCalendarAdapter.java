/*
 * Serves a fixed list of month fragments to a pager and titles each page from a parallel list of
 * month names. The base adapter keeps the fragments it has made, so these instances are reused for
 * the pager's whole life.
 */
package com.calrevex.adapter.drama;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Month pages of the ticket calendar: one fragment per month, titled with the month's name for
 * the tab strip.
 */
public class TicketCalendarAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> months;

    public TicketCalendarAdapter(FragmentManager fm, List<Fragment> fragments, List<String> months) {
        super(fm);
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.months = months == null ? new ArrayList<String>() : months;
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
        // The page count comes from the fragments alone, so a month list that is shorter gives the
        // remaining pages an empty title instead of an out-of-range error.
        return position < months.size() ? months.get(position) : "";
    }
}
