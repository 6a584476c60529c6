package com.calrevex.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {

    public String type;
    public String address;
    public String pointY;
    public String pointX;
    public String cinemaName;
    public String logo;
    public String movieName;
    public String park;
    public String relatedId;
    public String movieId;
    public String movieLogo;
    public String content;
}
