package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The id is compared with these constants. The numbering has gaps (9, 13, 29), so the values
 * cannot be treated as a range or index.
 */
@Keep
public class PayChannel implements Serializable {
    public static final int WECHAT = 1;
    public static final int ALIPAY = 2;
    public static final int UNIONPAY = 3;
    // 工行、工行支付宝
    public static final int ICBC = 4;
    public static final int ICBC_ALIPAY = 5;
    public static final int UNION_FAST_PAY = 6;
    public static final int UNION_ANDROID_PAY = 7;
    public static final int UNION_APPLE_PAY = 8;
    public static final int BANK_ABC_PAY = 9;
    // 中国建设银行
    public static final int CCB_PAY = 13;
    public static final int UNION_UNIFY_PAY = 29;
    public int id;
    public String name;
    public String desc;
    public String logo;
    public String secondLogo;
    public boolean selected;

    /**
     * May be null when the data has no entry.
     */
    public List<BankActivity> activities; // 优惠信息

    public String recommendIcon; // 推荐图标
    public String recommendInfo; // 推荐标签
    public String recommendComment; // 推荐备注
}
