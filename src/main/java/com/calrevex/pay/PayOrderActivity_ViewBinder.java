/*
 * ButterKnife entry point that creates a PayOrderActivity_ViewBinding to find and assign the
 * activity's views from the given source.
 */
package com.calrevex.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayOrderActivity_ViewBinder implements ViewBinder<PayOrderActivity> {
  @Override public Unbinder bind(Finder finder, PayOrderActivity target, Object source) {
    return new PayOrderActivity_ViewBinding<>(target, finder, source);
  }
}
