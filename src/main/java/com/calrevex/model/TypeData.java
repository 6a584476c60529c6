package com.calrevex.model;

import java.io.Serializable;

public class TypeData implements Serializable {
    public int totalUser;
    public String coverPic;
    /**
     * winpercent is held as a String while totalUser is an int.
     */
    public String winpercent;
}
