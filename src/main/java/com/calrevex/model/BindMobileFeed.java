package com.calrevex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets unknown XML elements under data be ignored.
 */
@Root(name = "data", strict = false)
public class BindMobileFeed extends Feed {
    /**
     * Optional element, so hasCredential stays false when it is absent.
     */
    @Element(required = false)
    public boolean hasCredential;
}
