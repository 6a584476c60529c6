package com.calrevex.model;

/**
 * Plain holder whose logo, name and url stay null until assigned.
 */
public class RelateAccount {
    public String logo;
    public String name;
    public String url;
}
