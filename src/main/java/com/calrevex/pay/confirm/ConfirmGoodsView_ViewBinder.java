package com.calrevex.pay.confirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ConfirmGoodsViewUnbinder;

/**
 * Connects ConfirmGoodsView to its ConfirmGoodsViewUnbinder when ButterKnife binds a
 * ConfirmGoodsView.
 */
public final class ConfirmGoodsView_ViewBinder implements ViewBinder<ConfirmGoodsView> {
  @Override public Unbinder bind(Finder finder, ConfirmGoodsView target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Generic so that subclasses of ConfirmGoodsView share this unbinder.
   */
  public <T extends ConfirmGoodsView> Unbinder createUnbinder(Finder finder, T target,
      Object source) {
    return new ConfirmGoodsViewUnbinder<>(target, finder, source);
  }
}
