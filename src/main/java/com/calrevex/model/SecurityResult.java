package com.calrevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false skips unknown elements. sendtype stays null when absent.
 */
@Root(name = "data", strict = false)
public class SecurityResult extends Feed {

    @Element(required = false)
    public String sendtype;
}
