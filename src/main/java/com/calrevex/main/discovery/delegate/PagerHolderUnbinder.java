package com.calrevex.main.discovery.delegate;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * Butter Knife-style binder that fills the PagerHolder's view fields from the source and clears
 * them on unbind.
 */
public class PagerHolderUnbinder<T extends TheatreAdapterDelegate.PagerHolder> implements Unbinder {
  public T target;

  public PagerHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here rather than leaving
    // a null field.
    target.mTheatreDetailBtn = finder.findRequiredView(source, R.id.theatre_detail_btn, "field 'mTheatreDetailBtn'");
    target.mTheatreName = finder.findRequiredViewAsType(source, R.id.theatre_title, "field 'mTheatreName'", TextView.class);
    target.mTheatreSale = finder.findRequiredViewAsType(source, R.id.theatre_on_sale, "field 'mTheatreSale'", TextView.class);
    target.mDramaOne = finder.findRequiredViewAsType(source, R.id.theatre_drama_one, "field 'mDramaOne'", LinearLayout.class);
    target.mDramaTwo = finder.findRequiredViewAsType(source, R.id.theatre_drama_two, "field 'mDramaTwo'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTheatreDetailBtn = null;
    target.mTheatreName = null;
    target.mTheatreSale = null;
    target.mDramaOne = null;
    target.mDramaTwo = null;

    this.target = null;
  }
}
