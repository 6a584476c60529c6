package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

// 座位信息
@Keep
public class YPShowSeat implements Serializable {

    // 行，即排
    @SerializedName("x")
    public int pr;
    // 列，即座
    @SerializedName("y")
    public int pc;
    public String n;
    /**
     * Seat identity as sent under tpSeatId; lock-record placeholder seats fill only this field and
     * st.
     */
    @SerializedName("tpSeatId")
    public String id;
    public String tpSalesPlanID;

    // 0 - 屏幕/舞台
    // 1- 剩余座位
    // 5.本人已锁定的座位
    // 23.最好的座位
    @SerializedName("status")
    public int st;

    @SerializedName("seatName")
    public String seat_name;

    // 排名
    @SerializedName("row")
    public String dr;
    public String c;

    // 1白色
    // 2蓝
    // 3绿
    // 4红
    // 5橙
    // 6紫
    // 7白色
    // 8白色
    // 9长方形
    // 10有阴影
    public int type;

    // 票价代号
    public int salesPlanId;
    // 领取电子票前缀
    public String name;

    // 区域代号
    public int ticketClassId;
    public int p;
    public int price;

    public BigDecimal ticketPrice;

    public int t;

    public boolean isMyLocked() {
        return st == 5;
    }

    /**
     * Status 1 alone is not enough: the seat also needs a nonzero ticketClassId and a non-null
     * ticketPrice. The int price field is not checked.
     */
    public boolean isSellSeat() {
        return st == 1 && ticketClassId != 0 && ticketPrice != null;
    }
}
