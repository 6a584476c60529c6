/*
 * Base row type, whose view type both picks the delegate and sorts the row.
 */
package com.calrevex.main.discovery.entity;

/**
 * One row of the discovery list. The view type picks the delegate that shows the row and also
 * orders the rows: lower view types come first.
 */
public abstract class DiscoveryItem implements Comparable<DiscoveryItem> {

    public abstract int getViewType();

    @Override
    public int compareTo(DiscoveryItem other) {
        // Integer.compare cannot overflow. Rows with equal types compare as 0, so a stable sort
        // keeps their order.
        return Integer.compare(getViewType(), other.getViewType());
    }
}
