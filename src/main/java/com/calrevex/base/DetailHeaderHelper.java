/*
 * Adapts DetailPosterController to the star page. The header collapse, the finished slide to the
 * posters and a tap on the poster area are passed to a Callback. Views are bound without a bottom
 * bar, so only the share button and the title follow the slides.
 */
package com.calrevex.base;

import android.app.Activity;
import android.view.View;

import com.calbefen.view.detail.DetailBaseHeadedViewPager;

/**
 * The poster mode of the star page (see {@link DetailPosterController}): the callback hears the
 * header collapse, the switch to the posters, and is asked first when the poster area is tapped.
 */
public class DetailHeaderHelper extends DetailPosterController {

    public interface Callback {
        /** The header collapsed (true, the title shows) or expanded. */
        void onHeaderStateChanged(boolean collapsed);

        /** The detail slid away and the posters show. */
        void onHeaderAction();

        /** The poster area was tapped: true when the screen collapsed the posters itself. */
        boolean shouldCollapsePoster();
    }

    /**
     * May be null; every hook checks it first and then does nothing.
     */
    private final Callback callback;

    public DetailHeaderHelper(Activity activity, View rootLayout, Callback callback) {
        super(activity, rootLayout);
        this.callback = callback;
    }

    public void bindActivity(Activity activity) {
        attachActivity(activity);
    }

    public void bindViews(DetailBaseHeadedViewPager rootGroup, View posterList) {
        // A null bottom view means the slides never show or hide a bottom bar here.
        bind(rootGroup, null, posterList);
    }

    /** Whether the detail can be pulled away to the posters (the posters are in place). */
    public boolean isPullEnabled() {
        // True only after bindViews or restoreHeader has given a group and a poster list.
        return group != null && posterList != null;
    }

    /** Brings the detail back over the posters and shows the header poster again. */
    public void restoreHeader(DetailBaseHeadedViewPager rootGroup, View posterList, View extra, View posterFlow) {
        // Binds only when nothing is bound yet, so a second restore keeps the first views and
        // listeners.
        if (this.group == null) {
            bind(rootGroup, null, posterList);
        }
        showDetail(extra, posterFlow);
    }

    @Override
    protected void onHeaderCollapsed(boolean collapsed) {
        if (callback != null) {
            callback.onHeaderStateChanged(collapsed);
        }
    }

    @Override
    protected void onPostersShown() {
        if (callback != null) {
            // The header is reported as expanded first, so the callback can clear its collapsed
            // title while the posters show.
            callback.onHeaderStateChanged(false);
            callback.onHeaderAction();
        }
    }

    @Override
    protected void onPosterAreaClicked() {
        if (callback != null) {
            // The callback's answer is not used; the tap only asks the callback, and the
            // controller itself does nothing more.
            callback.shouldCollapsePoster();
        }
    }
}
