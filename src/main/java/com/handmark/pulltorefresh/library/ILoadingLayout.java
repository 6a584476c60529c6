/*
 * Five setters with no getters, so callers keep their own texts; through the proxy,
 * setLoadingDrawable also re-measures the loading views and their hiding padding.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * Texts and images of the loading views, set on all of them at once through
 * PullToRefreshBase.getLoadingLayoutProxy().
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
