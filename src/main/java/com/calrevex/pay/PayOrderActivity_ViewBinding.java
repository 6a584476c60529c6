/*
 * Assigns PayOrderActivity's view fields from the layout when it is constructed and sets them back
 * to null on unbind. The binding keeps its target until unbind, and a second unbind throws.
 */
package com.calrevex.pay;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.calrevex.R;

public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  protected T target;

  public PayOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequired call throws if its id is missing from the source, and the quoted field
    // name goes into the error message. Note that cut1 is bound to R.id.cut0.
    target.cut1 = finder.findRequiredView(source, R.id.cut0, "field 'cut1'");
    target.youhuiTipPanel = finder.findRequiredView(source, R.id.pay_order_discount_panel, "field 'youhuiTipPanel'");
    target.youhuiInfo = finder.findRequiredViewAsType(source, R.id.pay_order_discount_youhui, "field 'youhuiInfo'", TextView.class);
    target.balanceYuE = finder.findRequiredViewAsType(source, R.id.pay_order_balance_yu_e, "field 'balanceYuE'", TextView.class);
    target.gewaPayPanel = finder.findRequiredView(source, R.id.gewa_pay_panel, "field 'gewaPayPanel'");
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding is one-shot; clearing target afterwards is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cut1 = null;
    target.youhuiTipPanel = null;
    target.youhuiInfo = null;
    target.balanceYuE = null;
    target.gewaPayPanel = null;

    this.target = null;
  }
}
