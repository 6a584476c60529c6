/*
 * Carries the signed request string of an Alipay login, plus the inherited Feed fields, for the
 * XML reader to fill.
 */
package com.calrevex.model;

import java.io.Serializable;

public class AlipayLoginFeed extends Feed implements Serializable {

    /** The signed request string handed to the Alipay client. */
    public String dataString;

    /** The element-to-field map the XML reader fills this feed with. Builds a new map on each call. */
    public static java.util.HashMap<String, String> getProperties() {
        java.util.HashMap<String, String> properties = new java.util.HashMap<String, String>();
        // Key and value share one name, so the element dataString fills the field dataString.
        properties.put("dataString", "dataString");
        return properties;
    }
}
