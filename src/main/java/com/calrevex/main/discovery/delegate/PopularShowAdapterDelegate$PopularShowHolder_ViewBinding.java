/*
 * Binds the views of the "popular shows" row to its holder. It uses the same ids as the "new
 * plays" row for the title, "more" entry, pager, indicator and movie list, and adds the ad
 * container. unbind clears the fields again.
 */
package com.calrevex.main.discovery.delegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.calrevex.views.PagePoint;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * ButterKnife binding of PopularShowAdapterDelegate.PopularShowHolder (R.layout.item_layout_popular_show).
 */
public class PopularShowAdapterDelegate$PopularShowHolder_ViewBinding<T extends PopularShowAdapterDelegate.PopularShowHolder> implements Unbinder {
  public T target;

  /**
   * The views are looked up in source by id. A missing view, or a typed field whose view has
   * another class, makes the constructor throw.
   */
  public PopularShowAdapterDelegate$PopularShowHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleTxt = finder.findRequiredViewAsType(source, R.id.discovery_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mMoreTxt = finder.findRequiredView(source, R.id.discovery_title_more_txt, "field 'mMoreTxt'");
    target.mNewPlayingPager = finder.findRequiredViewAsType(source, R.id.new_playing_banner, "field 'mNewPlayingPager'", ViewPager.class);
    target.mNewPlayingIndicator = finder.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mNewPlayingIndicator'", PagePoint.class);
    // mAdContent and mMoreTxt are bound as plain Views, so no type check applies to them.
    target.mAdContent = finder.findRequiredView(source, R.id.ad_content, "field 'mAdContent'");
    target.mMovieContent = finder.findRequiredViewAsType(source, R.id.movie_content, "field 'mMovieContent'", LinearLayout.class);
  }

  /**
   * Clears the fields and the target, so a second call throws.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTxt = null;
    target.mMoreTxt = null;
    target.mNewPlayingPager = null;
    target.mNewPlayingIndicator = null;
    target.mAdContent = null;
    target.mMovieContent = null;

    this.target = null;
  }
}
