package com.calrevex.model.drama;

import java.io.Serializable;
import java.util.List;

/**
 * Plain serializable data. Its public fields default to Java's zero and null.
 */
public class Team implements Serializable {
    private static final long serialVersionUID = 1;
    public int isfull;
    public List<Member> memberList;
    public String memberid;
    public int nextnum;
    public int nextprice;
    public String notice;
    public int nownum;
    public int nowprice;
    public String sharecode;
    public int ticketnum;
}
