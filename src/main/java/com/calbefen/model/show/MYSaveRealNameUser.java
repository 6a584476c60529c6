package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Used as the payload element of MYRealNameUserWrapper and in MYRealNameUserCheckRequest lists.
 */
@Keep
public class MYSaveRealNameUser implements Serializable {

    /**
     * 用户身份信息ID
     */
    public int id;
    /**
     * 证件ID
     */
    public String idNumber;
    /**
     * 证件类型
     */
    public int idType;
    /**
     * 是否刷卡获取
     */
    public boolean swipered;
    /**
     * 用户姓名
     */
    public String userName;
}
