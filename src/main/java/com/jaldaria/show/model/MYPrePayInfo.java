package com.jaldaria.show.model;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * Payload of MYPrePayInfoResponse; payToken and tradeNo identify the pending payment.
 */
public class MYPrePayInfo implements UnProguardable {
    public String payToken;//支付TOKEN
    public String payType; //支付类型
    public String payUrl; //支付URL
    public boolean needRedirect;  //是否重定向
    public String tradeNo; //交易号
    public String h5Url;

}
