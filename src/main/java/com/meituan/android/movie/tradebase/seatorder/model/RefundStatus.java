package com.meituan.android.movie.tradebase.seatorder.model;

public enum RefundStatus {
    UNREFUND(0, "未退款"),
    REFUNDING(1, "退款中"),
    REFUNDED(2, "退款成功"),
    REFUND_FAILURE(3, "退款失败");

    public int code;
    public String label;
    private RefundStatus(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Scans the four constants; an unknown code yields an empty string, never null.
     */
    public static String getLabelByCode(int code) {
        for (RefundStatus v : values()) {
            if (v.getCode() == code) {
                return v.getLabel();
            }
        }
        return "";
    }

}
