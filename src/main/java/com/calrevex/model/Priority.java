package com.calrevex.model;

/**
 * Time fields timefrom, timeto and sendtime are held as raw strings.
 */
public class Priority {
    public String description;
    public String pass;
    public String remark;
    public String sdid;
    public String sendtime;
    public String timefrom;
    public String timeto;
}
