package com.calrevex.xml.model;

import java.io.Serializable;

public class HotMovie implements Serializable {

    public boolean boughtcount;
    public String highlight;
    public String director;
    public String actor;
    public String movieId;
    public String movieName;
    public String logo;
    public String generalMark;
}
