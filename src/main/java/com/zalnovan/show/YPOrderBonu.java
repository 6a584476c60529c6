package com.zalnovan.show;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * All fields are ints or Strings, which keeps this class Serializable without extra work.
 */
public class YPOrderBonu implements UnProguardable, Serializable {
    public String due_time;

    public String id;
    public int end_hour;
    public String name;
    public int status;
    public int invalid_time;
    public String week_day;
    public String rule;
    public int price;
    public String start_time;
    public int max;
    public String rule_name;
    public int max_amount;
    public String end_time;
    public int min;
    public int min_amount;
    public int start_hour;
    public String desc;
    public int use_limit;
    public String link;
}
