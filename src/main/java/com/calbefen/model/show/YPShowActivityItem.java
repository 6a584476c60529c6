/*
 * Serializable bean with an icon string and a title string; @Keep leaves its field and method
 * names intact through code shrinking.
 */
package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A promotion shown with an icon beside a show item.
 */
@Keep
public class YPShowActivityItem implements Serializable {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
