package com.calrevex.model.json;

import java.io.Serializable;

public class ThemeData implements Serializable {

    public String loveChoose;
    public String loveSold;
    public String themeid;
    public String alreadySold;
    public String alreadychoose;
}
