/*
 * Binds the four views of the function row to the holder's fields, looking them up by id in the
 * holder's view. unbind later clears them again.
 */
package com.calrevex.main.discovery.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * ButterKnife binding of FunctionAdapterDelegate.Holder (R.layout.item_layout_discovery_recommend).
 */
public class HolderUnbinder<T extends FunctionAdapterDelegate.Holder> implements Unbinder {
  public T target;

  /**
   * A missing view, or one of the wrong type for the two TextView fields, makes the constructor
   * throw, so the layout must contain all four ids.
   */
  public HolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBtnActivity = finder.findRequiredView(source, R.id.hot_activity_container, "field 'mBtnActivity'");
    target.mBtnRedGift = finder.findRequiredView(source, R.id.red_packet_container, "field 'mBtnRedGift'");
    target.mTvCountActivity = finder.findRequiredViewAsType(source, R.id.hot_activity_text, "field 'mTvCountActivity'", TextView.class);
    target.mTvCountHotGift = finder.findRequiredViewAsType(source, R.id.red_packet_text, "field 'mTvCountHotGift'", TextView.class);
  }

  /**
   * After clearing, target is null, so a second unbind throws instead of passing silently.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnActivity = null;
    target.mBtnRedGift = null;
    target.mTvCountActivity = null;
    target.mTvCountHotGift = null;

    this.target = null;
  }
}
