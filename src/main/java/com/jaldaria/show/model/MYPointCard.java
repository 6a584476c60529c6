package com.jaldaria.show.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class MYPointCard implements Serializable {
    public long cardNo; // 积分卡号
    public String cardCode; // 积分卡密
    public BigDecimal restMoney; // 支持的最大金额
    public int restPointNum; // 剩余的保存张数
    public int useStatus; // 0-快被用完了，1-可使用,2-没通过某部位前验证
    //积分卡可用状态只存在: 0-快被用完了 1-可使用
    public long beginDate;//起始时间long (Date)
    public long endDate;//结束时间long (Date)
    public int cardType;
}
