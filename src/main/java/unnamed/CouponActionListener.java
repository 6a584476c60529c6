package unnamed;

/** Told by the coupon pages that the choice changed, or that a coupon is to be added by its code. */
public interface CouponActionListener {
    /** The choice changed: the confirm button is made active again. */
    void resetConfirmButton();

    /** The user asked to add a coupon by its code. */
    void onPay();
}
