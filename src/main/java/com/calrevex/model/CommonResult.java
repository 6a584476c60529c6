package com.calrevex.model;

/**
 * result stays null until it is assigned; nothing here defaults it.
 */
public class CommonResult extends Feed {
    private static final long serialVersionUID = 1L;
    public String result;
}
