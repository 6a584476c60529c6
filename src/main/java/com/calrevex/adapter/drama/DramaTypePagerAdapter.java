/*
 * Builds the show center's pages: one CategoryShowFragment per DramaType, made from the type at
 * the page's position and given the shared click listener. The page count and the tab titles read
 * the same list, so the list order is the page and tab order. The state adapter may drop
 * off-screen fragments and keep only their saved state, so getItem can be asked again for a page
 * and builds a new fragment each time.
 */
package com.calrevex.adapter.drama;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrevex.base.DramaTransitionItemClickListener;
import com.calrevex.main.fragment.CategoryShowFragment;
import com.calrevex.model.DramaType;

import java.util.List;

/**
 * The pages of the show center: one CategoryShowFragment per show type, titled with the type's
 * name for the tab strip. A tapped show is handed to the given transition listener.
 */
public class DramaTypePagerAdapter extends FragmentStatePagerAdapter {

    private final List<DramaType> dramaTypes;
    private final DramaTransitionItemClickListener itemClickListener;

    public DramaTypePagerAdapter(FragmentManager fm, List<DramaType> dramaTypes,
                                 DramaTransitionItemClickListener itemClickListener) {
        super(fm);
        this.dramaTypes = dramaTypes;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryShowFragment.newInstance(dramaTypes.get(position), itemClickListener);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager has no position to ask getItem or
        // getPageTitle for.
        return dramaTypes == null ? 0 : dramaTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        DramaType type = dramaTypes.get(position);
        // A missing type or a type without a name gives an empty tab title, never null.
        return type == null || type.name == null ? "" : type.name;
    }
}
