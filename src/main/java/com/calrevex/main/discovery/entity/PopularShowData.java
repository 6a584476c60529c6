/*
 * Ads and show list of the "popular shows" row.
 */
package com.calrevex.main.discovery.entity;

import com.calrevex.model.drama.Drama;
import com.jaldaria.ad.MYAdvertisement;

import java.util.List;

/**
 * The "popular shows" row of the discovery list: its advertisement pager and the shows listed
 * under it.
 */
public class PopularShowData extends DiscoveryItem {

    public List<MYAdvertisement> ads;
    public List<Drama> dramas;

    @Override
    public int getViewType() {
        // 6 sorts this row after the new plays row (5).
        return 6;
    }
}
