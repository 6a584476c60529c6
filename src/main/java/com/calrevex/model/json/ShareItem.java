/*
 * Plain serializable holder of one share entry's channel, content and title.
 */
package com.calrevex.model.json;

import java.io.Serializable;

public class ShareItem implements Serializable {

    public String channel;
    public String content;
    public String title;
}
