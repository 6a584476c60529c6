package com.calrevex.pay.confirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RightDesDialogUnbinder;

/**
 * Binds the fields of RightDesDialog marked with BindView; the returned Unbinder releases them.
 */
public final class ConfirmOrderController$RightDesDialog_ViewBinder implements ViewBinder<ConfirmOrderController.RightDesDialog> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderController.RightDesDialog target, Object source) {
    return new RightDesDialogUnbinder<>(target, finder, source);
  }
}
