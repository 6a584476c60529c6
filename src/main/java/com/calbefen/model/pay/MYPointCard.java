package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A point card from a card list. restMoney is a BigDecimal balance, and restPointNum counts
 * remaining uses.
 */
@Keep
public class MYPointCard implements Serializable {

    //卡的NO
    public long cardNo;
    //卡类型
    public int cardType;
    //使用状态
    public int useStatus;

    public BigDecimal restMoney;      //余额

    public int restPointNum;          //余次

    public long beginDate;            //起始时间

    public long endDate;              //结束时间

    public String validateResult;     //验证提示

    public String cardCode;
}
