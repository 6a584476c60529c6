package com.calrevex.model;

import java.io.Serializable;

public class AlipayLoginFeed extends Feed implements Serializable {

    public String dataString;
    public String properties;

    public String getProperties() {
        return properties;
    }
}
