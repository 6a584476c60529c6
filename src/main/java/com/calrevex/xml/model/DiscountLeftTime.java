/*
 * Carries one parsed value, the remaining pay time, as text.
 */
package com.calrevex.xml.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The time an order may still be paid in (result), as the pay screens read it.
 */
public class DiscountLeftTime implements Serializable {

    public String result;

    /** The tag-to-field map the XML reader fills it with ("result"). */
    public static HashMap<String, String> getParserPropertyMap() {
        // Builds a fresh map on every call, so a caller may change it without affecting others.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("result", "result");
        return map;
    }
}
