package com.calbefen.adapter.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class YPViewPagerAdapter extends PagerAdapter {
    public List<View> mViews;

    @Override
    public int getCount() {
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // a list passed to setViews replaces the old pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After setViews swaps lists, the page to remove is the one passed in, not the new list's view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    //给viewpager添加viewList
    public void setViews(List<View> views) {
        this.mViews = views;
        notifyDataSetChanged();
    }

}
