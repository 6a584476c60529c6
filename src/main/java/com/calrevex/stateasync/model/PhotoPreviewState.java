package com.calrevex.stateasync.model;

import java.io.Serializable;

/**
 * Holds the preview index, title visibility and total; values are stored unchecked.
 */
public class PhotoPreviewState implements Serializable {
    public int position = 0;
    public boolean showTitle = false;
    public int total = 0;

    public PhotoPreviewState(int position, boolean showTitle, int total) {
        this.position = position;
        this.showTitle = showTitle;
        this.total = total;
    }
}
