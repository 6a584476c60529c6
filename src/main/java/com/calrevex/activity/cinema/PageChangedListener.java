package com.calrevex.activity.cinema;

import android.view.View;

/**
 * Callback taking the index and view of a page after a page change.
 */
public interface PageChangedListener {

    public void pageChanged(int pageIndex,View pageView);
}
