/*
 * Wraps the poster controller for a screen that switches between its detail view and a poster
 * list, and passes slide and tap events on to an optional callback. The views are bound once,
 * either through setViews or by the first toggle. After that, each toggle shows whichever side is
 * hidden.
 */
package com.calrevex.base;

import android.app.Activity;
import android.view.View;

import com.calbefen.view.detail.DetailBaseHeadedViewPager;

/**
 * The poster mode of the theatre page (see {@link DetailPosterController}): the callback hears
 * when a slide runs, and is asked first when the poster area is tapped.
 */
public class DetailScrollHelper extends DetailPosterController {

    public interface Callback {
        /** A slide between the detail and the posters runs (true) or ended. */
        void onScrolling(boolean isScrolling);

        /** A slide starts. */
        void onStartScrolling();

        /** The poster area was tapped: true when the screen handled it. */
        boolean handleClickOverScroll();
    }

    /**
     * May be null. Every relay checks it, so without a callback the helper still slides but
     * reports nothing.
     */
    private final Callback callback;

    public DetailScrollHelper(Activity activity, View rootLayout, Callback callback) {
        super(activity, rootLayout);
        this.callback = callback;
    }

    public void attach(Activity activity) {
        attachActivity(activity);
    }

    public void setViews(DetailBaseHeadedViewPager rootGroup, View bottomView, View posterList) {
        bind(rootGroup, bottomView, posterList);
    }

    /** Switches between the detail and the posters; the header poster shows with the detail. */
    public void toggle(DetailBaseHeadedViewPager rootGroup, View posterList, View bottomView, View posterFlow) {
        // group stays null until bind has run, so a toggle before setViews binds the views passed
        // to it. Later toggles use only posterFlow from their arguments.
        if (this.group == null) {
            bind(rootGroup, bottomView, posterList);
        }
        if (isPosterShown()) {
            showDetail(posterFlow);
        } else {
            showPosters(0);
        }
    }

    @Override
    protected void onSliding(boolean sliding) {
        if (callback != null) {
            // The start of a slide fires onStartScrolling before onScrolling(true). The end of a
            // slide fires only onScrolling(false).
            if (sliding) {
                callback.onStartScrolling();
            }
            callback.onScrolling(sliding);
        }
    }

    @Override
    protected void onPosterAreaClicked() {
        if (callback != null) {
            callback.handleClickOverScroll();
        }
    }
}
