package com.calrevex.model;

import java.io.Serializable;

/**
 * Pairs a subway line id with its name.
 */
public class SubWay implements Serializable {

    public String subWayId;
    public String subWayName;
}
