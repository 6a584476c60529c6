package com.jaldaria.show.model;

import java.io.Serializable;

/**
 * Held by DrareVelAdModel.monitor, with one URL for views and one for clicks.
 */
public class Monitor implements Serializable {
    public String viewUrl;
    public String clickUrl;
}
