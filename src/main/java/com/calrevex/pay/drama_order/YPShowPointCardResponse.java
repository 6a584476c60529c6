package com.calrevex.pay.drama_order;

import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

/**
 * 点卡Response
 */
public class YPShowPointCardResponse extends YPResponse {
    /**
     * 卡号
     */
    @SerializedName("card_no")
    public String cardNo;

    /**
     * 密码
     */
    @SerializedName("card_pass")
    public String cardPass;

    /**
     * 卡规则生效开始时间
     */
    @SerializedName("start_time")
    public String stTm;

    /**
     * 卡规则生效结束时间
     */
    @SerializedName("end_time")
    public String endTm;

    /**
     * 金额
     */
    @SerializedName("amount")
    public int amount;

    /**
     * 可用金额
     */
    @SerializedName("usable_amount")
    public int leftAmount;

    /**
     * 可用状态
     */
    @SerializedName("status")
    public int status;

}
