package com.drarevel.android.pay.cashier.util;

import java.text.DecimalFormat;

/**
 * 金额格式化工具类
 *
 */
public final class MoneyFormatter {

    /**
     * 将"分"为单位的金额转化为"元"为单位的字符串, 不带单位.
     */
    public static String formatCents(long money) {
        StringBuilder builder = new StringBuilder();
        builder.append(money / 100).append(".")
                .append(new DecimalFormat("00").format(money % 100));
        return builder.toString();
    }

    /**
     * 将"分"为单位的金额转化为"元"为单位的字符串
     */
    public static String formatCentsWithSuffix(long money) {
        return money / 100 + "." + new DecimalFormat("00").format(money % 100) + "";
    }
}
