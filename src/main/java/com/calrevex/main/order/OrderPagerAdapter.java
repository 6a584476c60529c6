package com.calrevex.main.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面Fragment适配器
 */
public class OrderPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This appends to the existing list, and duplicates are kept.
     */
    public void addFragments(List<Fragment> fragments) {
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate every page whenever notifyDataSetChanged is
        // called.
        return POSITION_NONE;
    }
}
