package com.drarevel.account.auth;

public enum AuthType {
    /**
     * Codes are sent to thirdLogin and used in MyAuthException; declaration order differs from
     * code order.
     */
    WEIBO(3, "新浪微博"), WEIXIN(1, "微信"), QQ(2, "QQ"), ALIPAY(4, "支付宝");

    public String label;
    public int code;

    AuthType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }

}
