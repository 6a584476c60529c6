package com.calbefen.chooseseat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs the fragments with month titles by index. The two lists must be the same length.
 */
public class TicketCanlendarAdapter extends FragmentPagerAdapter {

    public static final String TAG = "TicketCanlendarAdapter";
    public List<Fragment> mListFragment = new ArrayList<>();
    public List<String> mListMonths = new ArrayList<>();


    public TicketCanlendarAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> months) {
        super(fragmentManager);
        mListFragment = fragmentList;
        mListMonths = months;
    }

    @Override
    public int getCount() {
        // The page count follows the months list, with null giving no pages.
        return mListMonths == null ? 0 : mListMonths.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mListFragment == null) {
            throw new IllegalArgumentException("list of fragments must not be null");
        }
        // Checked on every fetch, so unequal lists fail as soon as a page is requested.
        if (mListFragment.size() != mListMonths.size()) {
            throw new IllegalArgumentException("the list size of fragments and months must be equals!");
        }
        return mListFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No bounds or null check; relies on the count taken from this same list.
        return mListMonths.get(position);
    }
}
