/*
 * Binds the views of the "new plays" row to the holder's fields: the title and "more" entry, the
 * banner pager with its page indicator, the movie list and its parent, and the view stub for the
 * single-banner case. unbind clears every field again.
 */
package com.calrevex.main.discovery.delegate;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.calrevex.views.PagePoint;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * ButterKnife binding of NewPlayAdapterDelegate.Holder (R.layout.item_layout_discovery_new_play).
 */
public class NewPlayHolderUnbinder<T extends NewPlayAdapterDelegate.Holder> implements Unbinder {
  public T target;

  /**
   * Every id must be in the layout. The fields bound with findRequiredViewAsType must also have
   * the given type, or the constructor throws.
   */
  public NewPlayHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleTxt = finder.findRequiredViewAsType(source, R.id.discovery_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mMoreTxt = finder.findRequiredView(source, R.id.discovery_title_more_txt, "field 'mMoreTxt'");
    target.mNewPlayingPager = finder.findRequiredViewAsType(source, R.id.new_playing_banner, "field 'mNewPlayingPager'", ViewPager.class);
    target.mNewPlayingIndicator = finder.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mNewPlayingIndicator'", PagePoint.class);
    target.mMovieContent = finder.findRequiredViewAsType(source, R.id.movie_content, "field 'mMovieContent'", LinearLayout.class);
    target.mMovieParent = finder.findRequiredView(source, R.id.movie_content_parent, "field 'mMovieParent'");
    // This keeps the ViewStub found at bind time, before any inflation.
    target.mSingleStub = finder.findRequiredViewAsType(source, R.id.new_playing_single_stub, "field 'mSingleStub'", ViewStub.class);
  }

  /**
   * Clears every bound field and the target; calling it twice throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTxt = null;
    target.mMoreTxt = null;
    target.mNewPlayingPager = null;
    target.mNewPlayingIndicator = null;
    target.mMovieContent = null;
    target.mMovieParent = null;
    target.mSingleStub = null;

    this.target = null;
  }
}
