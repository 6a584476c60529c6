/*
 * PagerAdapter that shows views the caller has already built, one per page. setViews replaces the
 * list and tells the pager to refresh. getItemPosition lets pages whose view was removed be
 * dropped.
 */
package com.zalnovan.mine.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made ticket QR code views, one view per page.
 */
public class QrCodeAdapter extends PagerAdapter {
    /**
     * Holds copied references, so later changes to the caller's list do not change the pages until
     * setViews is called again.
     */
    private final List<View> views = new ArrayList<>();

    public QrCodeAdapter() {
    }

    /**
     * Replaces the pages.
     */
    public void setViews(List<? extends View> pages) {
        views.clear();
        // A null list leaves the pager with no pages.
        if (pages != null) {
            views.addAll(pages);
        }
        notifyDataSetChanged();
    }

    /**
     * Another name for setViews.
     */
    public void setData(List<? extends View> pages) {
        setViews(pages);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A View can have only one parent, and addView would throw while it still has another one.
        // So the view is first detached from its previous parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view still in the list keeps its index. A view that is no longer there returns
        // POSITION_NONE, so the pager destroys its page after notifyDataSetChanged.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
