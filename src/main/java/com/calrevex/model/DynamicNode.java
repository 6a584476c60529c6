/*
 * Describes one configured menu entry: the title shown, the address it opens, its icon and its
 * description text.
 */
package com.calrevex.model;

import java.io.Serializable;

public class DynamicNode implements Serializable {

    public String title;
    public String url;
    public String icon;
    public String desc;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
