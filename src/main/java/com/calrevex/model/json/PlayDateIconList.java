/*
 * Pairs a tag with the icon picture used for play dates.
 */
package com.calrevex.model.json;

import java.io.Serializable;

public class PlayDateIconList implements Serializable {

    public IconUrl iconUrl;

    /** The icon picture of a play date. */
    public static class IconUrl implements Serializable {
        public String imgIcon;
    }
    public String tag;
}
