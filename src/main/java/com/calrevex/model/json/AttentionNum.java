package com.calrevex.model.json;

/**
 * Counts are primitive ints, so any that is never set reads 0.
 */
public class AttentionNum {
    public int total;
    //总粉丝数
    public int betotal;
    public int recommendUserNum;
}
