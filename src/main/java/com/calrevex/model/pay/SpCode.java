package com.calrevex.model.pay;

/**
 * Plain data holder filled by parsing. Every field stays a raw string.
 */
public class SpCode {
    public String sdid;
    public String timefrom;
    public String timeto;
    public String sendtime;
    public String pass;
    public String remark;
}
