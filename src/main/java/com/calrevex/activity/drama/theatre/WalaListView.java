/*
 * Auto-loading wala list of a theatre's page: it plugs a WalaAdapter2 into AutoLoadWalaRecycleView
 * and keeps the WalaSendService the page passes in, for others to read.
 */
package com.calrevex.activity.drama.theatre;

import android.content.Context;
import android.util.AttributeSet;

import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.service.WalaSendService;

/**
 * Walas of a theatre's page: the auto-loading wala list with a WalaAdapter2, which also knows
 * the wala send service the page is bound to (for resending or deleting the user's wala).
 */
public class WalaListView extends AutoLoadWalaRecycleView {
    private WalaSendService walaService;

    public WalaListView(Context context) {
        super(context);
    }

    public WalaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initWalaAdapter() {
        // Overrides the base's adapter hook, with one head row over the inherited comments list.
        walaAdapter = new WalaAdapter2(mContext, comments, 1);
    }

    /**
     * Loads the filter choices and the first page of walas on relatedId / tag.
     */
    public void loadWalaList(String relatedId, String tag) {
        // The filter choices are requested before the walas, with the same relatedId and tag.
        loadWalaScreenType(relatedId, tag, true);
        loadWalas(relatedId, tag);
    }

    public void setWalaService(WalaSendService walaService) {
        this.walaService = walaService;
    }

    public WalaSendService getWalaService() {
        return walaService;
    }
}
