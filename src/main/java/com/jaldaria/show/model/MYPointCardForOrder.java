package com.jaldaria.show.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class MYPointCardForOrder implements Serializable {

    public long pointCardNo;  //  通过权益卡详情接口获取的结果
    public BigDecimal saveMoney; // 抵扣金额 type比如：price*ticketNum

    /**
     * saveMoney follows price*ticketNum, so price 80 with 2 tickets gives 160.
     */
    public MYPointCardForOrder(long pointCardNo, BigDecimal saveMoney) {
        this.pointCardNo = pointCardNo;
        this.saveMoney = saveMoney;
    }

}
