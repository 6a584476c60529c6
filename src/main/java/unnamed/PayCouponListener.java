/*
 * Default methods forward each event to its other names, so an implementer overrides whichever
 * name it uses while the rest stay empty.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Told what the user did on the coupon panel: confirmed the coupons picked on a page, closed the
 * panel, or asked to add a coupon by its code. The screens name the methods differently, so
 * each event also reaches the other names.
 */
public interface PayCouponListener {
    /** The coupons picked (the page position the panel was opened at). */
    default void onConfirm(ArrayList<CouponItem> coupons, int position) {
        // Both names are called, in this order, so overriding both runs both for one confirm.
        onCouponsSelected(coupons, position);
        onCouponSelected(coupons, position);
    }

    default void onCouponsSelected(ArrayList<CouponItem> coupons, int position) {
    }

    default void onCouponSelected(ArrayList<CouponItem> coupons, int position) {
    }

    /** The panel was closed without a choice. */
    default void onClose() {
        onCouponDismiss();
    }

    default void onCouponDismiss() {
    }

    /** The user asked to add a coupon by its code. */
    default void onPay() {
        // Leads to onExchangeClick only, not to any payment step.
        onExchangeClick();
    }

    default void onExchangeClick() {
    }
}
