/*
 * Serves a fixed list of helper pages to a pager. The constructor copies the given list, so later
 * changes to the caller's list never reach the adapter.
 */
package com.calrevex.usercard.moviehelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrevex.usercard.moviehelper.fragment.MovieHelperBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one order's movie-helper card (ticket, cinema, seat code, play time ...), shown in a
 * usercard.BigCardViewPager; the pager asks it for the page on screen (getFragment) to let a page
 * keep the touch for itself (MovieHelperBaseFragment.lockTouch).
 */
public class MovieHelperAdapter extends FragmentStatePagerAdapter {

    private final List<MovieHelperBaseFragment> fragments = new ArrayList<>();

    public MovieHelperAdapter(FragmentManager fm, List<? extends MovieHelperBaseFragment> fragments) {
        super(fm);
        // A null list gives an adapter with zero pages.
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The page at position, or null when there is none. */
    public MovieHelperBaseFragment getFragment(int position) {
        // Bounds-checked, unlike getItem, so any index such as -1 or getCount() returns null
        // instead of throwing.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }
}
