package com.calrevex.pay.confirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.BottomViewUnbinder;

/**
 * Connects BottomView to its BottomViewUnbinder when ButterKnife binds a BottomView.
 */
public final class BottomView_ViewBinder implements ViewBinder<BottomView> {
  @Override public Unbinder bind(Finder finder, BottomView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Generic so that subclasses of BottomView can use the same unbinder.
   */
  public <T extends BottomView> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new BottomViewUnbinder<>(target, finder, source);
  }
}
