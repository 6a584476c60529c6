package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * Plain holder. Every field is a String and stays null until set.
 */
public class Member implements Serializable {
    private static final long serialVersionUID = 1L;

    public String memberid;
    public String headUrl;
    public String nickname;
    public String timetext;
}
