package com.jaldaria.show.model;

public class MYRealNameLimit {
    public int performanceId;//id
    public int tpId;//id
    public boolean needRealName;//true:需要实名制  false:不需要
    /**
     * The limit applies per identity document, not per order or per account.
     */
    public int maxBuyLimitPerId;   //每个证件限购数量
}
