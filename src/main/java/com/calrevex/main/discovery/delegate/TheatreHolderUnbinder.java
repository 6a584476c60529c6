package com.calrevex.main.discovery.delegate;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * Binds the TheatreHolder's title, "more" link and content group fields, and clears them on
 * unbind.
 */
public class TheatreHolderUnbinder<T extends TheatreAdapterDelegate.TheatreHolder> implements Unbinder {
  public T target;

  public TheatreHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Missing ids fail at bind time, because every lookup is required.
    target.theatreTitle = finder.findRequiredViewAsType(source, R.id.discovery_title_txt, "field 'theatreTitle'", TextView.class);
    target.theatreMore = finder.findRequiredView(source, R.id.discovery_title_more_txt, "field 'theatreMore'");
    target.mHotTheatreGroup = finder.findRequiredViewAsType(source, R.id.hot_theatre_content, "field 'mHotTheatreGroup'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.theatreTitle = null;
    target.theatreMore = null;
    target.mHotTheatreGroup = null;

    this.target = null;
  }
}
