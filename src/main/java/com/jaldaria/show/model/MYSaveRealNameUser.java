package com.jaldaria.show.model;

import java.io.Serializable;

public class MYSaveRealNameUser implements Serializable {
    public int id;
    public String userName;
    /**
     * These idType codes match the document types listed for recipientIdNo in ReserveOrderRequest.
     */
    public int idType;              // 1-身份证 ,2-护照 ,3-外国人居留证 ,4-港澳居民来往内地通行证,5-台湾居民来往内地通行证 ,6-警官证,7-士兵证 ,99-其他
    public String idNumber;
    public boolean swipered;//是否进行身份证刷卡操作
}
