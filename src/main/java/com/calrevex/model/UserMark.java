package com.calrevex.model;

import java.io.Serializable;

/**
 * 票单中标识的model
 *
 */
public class UserMark implements Serializable {
    /**
     * 标志的url
     */
    public String url;
    /**
     * 标志的宽度比
     */
    public int picwidth;
    /**
     * 标志的高度比
     */
    public int picweight;
}
