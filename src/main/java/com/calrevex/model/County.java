package com.calrevex.model;

import java.io.Serializable;

/**
 * Both fields start as empty strings, never null, until reassigned.
 */
public class County implements Serializable {
    private static final long serialVersionUID = 1L;
    public String countyCode = "";
    public String briefName = "";
}
