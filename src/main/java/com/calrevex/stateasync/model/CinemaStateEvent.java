package com.calrevex.stateasync.model;

import java.io.Serializable;

public class CinemaStateEvent implements Serializable {

    public String state;
    public String data;
}
