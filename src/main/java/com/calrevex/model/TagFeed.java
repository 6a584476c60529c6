package com.calrevex.model;

/**
 * labelid is an int and reads 0 when unset. The string fields stay null.
 */
public class TagFeed {
    public int labelid;
    public String memberid;
    public String type;
    public String addtime;
    public String updatetime;
    public String status;
    public String pinyin;
    public String name;
    public String sortNum;
    public String remark;
}
