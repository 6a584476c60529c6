/*
 * Holds the two counts shown on the function row's entries, kept as text.
 */
package com.calrevex.main.discovery.entity;

/**
 * The function row of the discovery list: the number of hot activity offers and of red packets
 * shown on its two entries.
 */
public class DiscoveryActivityEntity extends DiscoveryItem {

    public String activityCount;
    public String redGiftCount;

    @Override
    public int getViewType() {
        // 3 places this row before the new plays row (5) and the popular shows row (6).
        return 3;
    }
}
