package com.calrevex.model;

import java.io.Serializable;

/**
 * 封装边距信息
 */
public class MarginInfo implements Serializable {
    /**
     * Both fields stay 0 until assigned; nothing in this class sets them.
     */
    public int margin;
    public int color;
}
