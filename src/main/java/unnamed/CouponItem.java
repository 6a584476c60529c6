package unnamed;

/**
 * A coupon as the coupon lists show it (bonus, voucher, card ...).
 */
public abstract class CouponItem implements java.io.Serializable {
    /** The coupon's kind. */
    public abstract int type();

    public abstract String getId();

    public abstract String getName();

    public abstract String getPrice();

    public abstract String getRemark();

    public abstract String getPayMethod();

    public abstract boolean isAvailable();

    public abstract boolean isOptimal();

    public abstract int discount();

    public abstract String getHeader();

    public abstract boolean isCardBin();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getTimeExplain();
}
