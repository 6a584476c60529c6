/*
 * Runs the slide between the detail and the posters on the star and theatre pages. bind hooks the
 * DetailBaseHeadedViewPager's title and scroll listeners, and a dismiss from its pull-down calls
 * showPosters. showPosters and showDetail move the group's translationY by its height, toggle the
 * share button, bottom bar and poster list, and report progress through empty hooks for
 * subclasses. The sliding flag keeps one slide at a time, and nothing moves until bind has set
 * group.
 */
package com.calrevex.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.calbefen.view.detail.DetailBaseHeadedViewPager;

/**
 * The poster mode of the star and theatre detail pages. The detail (a headed pager) lies over a
 * list of posters; pulling it down past its top slides it away and shows the posters, and
 * toggling (or restoring) slides it back. While the detail shows, the window title follows the
 * header (shown once it collapses) and the share button and the bottom bar are shown.
 */
abstract class DetailPosterController {
    /**
     * Used when the pager reports no duration and always for sliding back.
     */
    private static final long SLIDE_MS = 300L;

    /**
     * Not final: attachActivity may swap the activity later, and the title goes to whichever is
     * current.
     */
    protected Activity activity;
    protected final View rootLayout;
    protected ImageView shareButton;
    protected DetailBaseHeadedViewPager group;
    protected View posterList;
    protected View bottomView;
    protected String title;
    /**
     * Mirrors the header's last report, so setTitle can apply the right title before the next
     * scroll.
     */
    protected boolean titleShown;
    /**
     * True from the start of either slide until its animation ends; both slide methods return
     * early while it is set.
     */
    protected boolean sliding;

    DetailPosterController(Activity activity, View rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    public void setShareButton(ImageView shareButton) {
        this.shareButton = shareButton;
    }

    /** The name shown in the window title once the header has collapsed. */
    public void setTitle(String title) {
        this.title = title;
        applyTitle();
    }

    protected void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /** Hooks the detail's header and pull-down to this controller. */
    protected void bind(DetailBaseHeadedViewPager group, View bottomView, View posterList) {
        this.group = group;
        this.bottomView = bottomView;
        this.posterList = posterList;
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
        // The title listener first stores the state and updates the title, then tells the
        // subclass.
        group.setTitleListener(new DetailBaseHeadedViewPager.TitleListener() {
            @Override
            public void onTitleShow(boolean show, boolean animation) {
                titleShown = show;
                applyTitle();
                onHeaderCollapsed(show);
            }
        });
        group.setOnScrollerListener(new DetailBaseHeadedViewPager.onScrollerListener() {
            @Override
            public void onScrollerBy(int dy) {
            }

            @Override
            public void onScrollerTo(int y) {
            }

            @Override
            public void onScrollerDismiss(int duration) {
                // The pager reports how long its own dismiss should take; 0 or less falls back to
                // SLIDE_MS.
                showPosters(duration);
            }
        });
        if (posterList != null) {
            posterList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPosterAreaClicked();
                }
            });
        }
    }

    private void applyTitle() {
        if (activity != null && title != null) {
            // Nothing is written until a title is set; after that the title shows only while the
            // header is collapsed and is blank otherwise.
            activity.setTitle(titleShown ? title : "");
        }
    }

    /** Whether the poster list is showing (the detail slid away). */
    public boolean isPosterShown() {
        // Goes by visibility, so during the slide away the posters do not yet count as shown; the
        // group becomes GONE only when the slide ends.
        return group != null && group.getVisibility() != View.VISIBLE;
    }

    /** Slides the detail away and shows the posters. */
    protected void showPosters(long duration) {
        if (group == null || sliding) {
            return;
        }
        sliding = true;
        onSliding(true);
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
        if (posterList != null) {
            posterList.setVisibility(View.VISIBLE);
        }
        // Slides by the group's own height, or by the root's height when the group has not been
        // laid out yet and reports 0.
        float distance = group.getHeight() > 0 ? group.getHeight() : rootLayout.getHeight();
        group.animate().translationY(distance).setDuration(duration > 0 ? duration : SLIDE_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() gives the same animator on every call, so the listener is
                        // removed here; otherwise a later animation on this view would run this
                        // end step again.
                        group.animate().setListener(null);
                        group.setVisibility(View.GONE);
                        sliding = false;
                        onSliding(false);
                        onPostersShown();
                    }
                }).start();
    }

    /** Slides the detail back over the posters; extra views (the header poster) show again. */
    protected void showDetail(View... alsoShow) {
        if (group == null || sliding) {
            return;
        }
        sliding = true;
        onSliding(true);
        group.setVisibility(View.VISIBLE);
        // A group at 0 has not been moved off screen, so it is put one height down first and then
        // slides up instead of appearing in place.
        if (group.getTranslationY() == 0f) {
            group.setTranslationY(group.getHeight() > 0 ? group.getHeight() : rootLayout.getHeight());
        }
        for (View v : alsoShow) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        group.animate().translationY(0f).setDuration(SLIDE_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        group.animate().setListener(null);
                        // The bottom bar and share button come back only after the detail has
                        // fully returned, in the reverse order of showPosters.
                        if (bottomView != null) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        if (shareButton != null) {
                            shareButton.setVisibility(View.VISIBLE);
                        }
                        sliding = false;
                        onSliding(false);
                        onDetailShown();
                    }
                }).start();
    }

    /** The header collapsed (true) or expanded. */
    protected void onHeaderCollapsed(boolean collapsed) {
    }

    /**
     * Told true when a slide starts and false when it ends, for either direction.
     */
    protected void onSliding(boolean sliding) {
    }

    protected void onPostersShown() {
    }

    protected void onDetailShown() {
    }

    /** A tap on the poster area while it shows. */
    protected void onPosterAreaClicked() {
    }
}
