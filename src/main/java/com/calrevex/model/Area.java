package com.calrevex.model;

import java.io.Serializable;

/**
 * serialVersionUID is fixed at 1. Changing it stops stored instances from deserializing.
 */
public class Area implements Serializable {
    private static final long serialVersionUID = 1L;
    public String areaCode;
    public String areaName;
}
