/*
 * Adapts a PageItemProvider to ViewPager. Each page view is created on demand, added to the
 * container, and used itself as the page key.
 */
package com.calrevex.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager adapter whose pages a provider builds: how many there are and the view of each.
 */
public class SimplePagerAdapter extends PagerAdapter {

    /** Builds the pages. */
    public interface PageItemProvider {
        int getCount();

        View instantiateItem(int position);
    }

    private final ViewPager pager;
    private final PageItemProvider provider;

    public SimplePagerAdapter(ViewPager pager, PageItemProvider provider) {
        this.pager = pager;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        // A missing provider yields zero pages, so instantiateItem, which calls the provider
        // without a check, is never reached.
        return provider == null ? 0 : provider.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the very view returned by instantiateItem, so an identity check
        // matches it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = provider.instantiateItem(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
