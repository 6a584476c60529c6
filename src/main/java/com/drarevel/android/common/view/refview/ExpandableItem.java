package com.drarevel.android.common.view.refview;

/**
 * Status as the view reads it: 0 unmeasured, 2 collapsed, other values expanded.
 */
public interface ExpandableItem {
    int getStatus();

    void setStatus(int status);
}
