/*
 * Pager adapter over the caller's list of cards, held by reference rather than copied. The start
 * index and action type are only stored and handed back to the activity. getCount and getFragment
 * treat a null list as empty.
 */
package com.calrevex.usercard.moviehelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.calrevex.usercard.moviehelper.fragment.PartnerFragment;

import java.util.List;

/**
 * The pages of UserPartnerActivity: one PartnerFragment per active order. currentIndex and
 * currentType are the start card and the action type the activity chose for it.
 */
public class PartnerPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PartnerFragment> fragments;
    private final int currentIndex;
    private final int currentType;

    public PartnerPagerAdapter(FragmentManager fm, List<PartnerFragment> fragments, int currentIndex, int currentType) {
        super(fm);
        this.fragments = fragments;
        this.currentIndex = currentIndex;
        this.currentType = currentType;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so no range check is done here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /** The card at position, or null when there is none. */
    public PartnerFragment getFragment(int position) {
        if (fragments == null || position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so a replaced card list is shown instead of stale cards.
     */
    @Override
    public int getItemPosition(Object object) {
        // The activity rebuilds the card list (empty notice, reload), so pages are not kept.
        return PagerAdapter.POSITION_NONE;
    }
}
