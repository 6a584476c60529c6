package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * Times and size are kept as text exactly as received.
 */
public class Screen implements Serializable {
    public String name;
    public String startTime;
    public String endTime;
    public String size;
}
