package com.calrevex.xml.model;

import java.io.Serializable;

public class DiscountLeftTime implements Serializable {

    public String parserPropertyMap;
    public String result;

    public String getParserPropertyMap() {
        return parserPropertyMap;
    }
}
