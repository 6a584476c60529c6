package com.calbefen.adapter.drama;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calbefen.base.OnDramaTransitionItemClickListener;
import com.calbefen.fragment.CategoryShowFragment;
import com.calbefen.model.show.GWDramaType;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧目主页-Adapters
 */
public class MainShowTabAdapter extends FragmentPagerAdapter {

    public List<GWDramaType> mListDramaType;
    public List<Fragment> mListFragment = new ArrayList<>();
    public OnDramaTransitionItemClickListener dramaTransitionItemClickListener;

    public MainShowTabAdapter(FragmentManager fm, List<GWDramaType> listDramaType,
                              OnDramaTransitionItemClickListener dramaTransitionItemClickListener) {
        super(fm);
        this.dramaTransitionItemClickListener = dramaTransitionItemClickListener;
        mListDramaType = listDramaType;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < mListFragment.size()) {
            Fragment fragment = mListFragment.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        while (position >= mListFragment.size()) {
            mListFragment.add(null);
        }

        CategoryShowFragment tabFragment = CategoryShowFragment.newInstance(mListDramaType.get(position), dramaTransitionItemClickListener);
        mListFragment.set(position, tabFragment);
        return tabFragment;
    }

    @Override
    public int getCount() {
        return mListDramaType == null ? 0 : mListDramaType.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListDramaType.get(position).name;
    }
}
