package com.meituan.android.movie.tradebase.seatorder;

public enum SeatOrderStatus {

    /**
     * USED and EXPIRED share one label, so fromLabel returns USED for it; keep declaration order.
     */
    UNKNOWN("未知"), REFUND("已退款"), UNUSED("未使用"), USED("已完成"), SEATING("正在出票"),
    SEAT_FAIL("出票失败"), EXPIRED("已完成"), UNREFUND("未退款"), REFUNDING("退款中"), REFUNDED("退款成功"), REFUND_FAILURE("退款失败"), UNPAY_TIMEOUT("超时未支付");

    public String label;

    SeatOrderStatus(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static SeatOrderStatus fromLabel(String label) {
        for (SeatOrderStatus item : values()) {
            if (item.getLabel().equals(label)) {
                return item;
            }
        }
        // Unmatched or null labels map to EXPIRED, not UNKNOWN.
        return EXPIRED;
    }
}
