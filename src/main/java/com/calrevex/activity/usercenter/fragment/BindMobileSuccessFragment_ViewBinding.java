/*
 * The constructor sets target.next from the view with id tv_next, and findRequiredViewAsType fails
 * when that view is absent or of another type. unbind clears the field, and a second unbind
 * throws.
 */
package com.calrevex.activity.usercenter.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

/**
 * ButterKnife binding of BindMobileSuccessFragment: its one @BindView field, next (tv_next).
 */
public class BindMobileSuccessFragment_ViewBinding<T extends BindMobileSuccessFragment> implements Unbinder {
  protected T target;

  public BindMobileSuccessFragment_ViewBinding(T t, Finder finder, Object obj) {
    this.target = t;
    t.next = finder.findRequiredViewAsType(obj, R.id.tv_next, "field 'next'", TextView.class);
  }

  @Override
  public void unbind() {
    T t = this.target;
    // target is set to null by the first unbind, which is how a second call is detected.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    t.next = null;
    this.target = null;
  }
}
