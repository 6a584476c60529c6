package com.calrevex.xml.model;

import java.io.Serializable;

public class Mark implements Serializable {

    public String name;
    public String percent;
    public String perentY;
    public String perentN;
}
