package com.calrevex.model.pay;

/**
 * Amounts are ints, unlike the string amounts in SpCodeUseFeed.
 */
public class UseCard {
    public String cardNo;
    public int discountAmount;
    public int due;
    public String name;
    public int totalAmount;
    public String usage;
    public String discountId;
    public String cardType;
}
