package com.calrevex.main.discovery.entity;

import com.calbefen.model.show.Drama;

import java.util.ArrayList;
import java.util.List;

/**
 * The drama list starts empty, not null. The view type is 10.
 */
public class DramaListViewable extends DiscoveryItem {

    public List<Drama> dramas = new ArrayList<>();

    @Override
    public int getViewType() {
        return 10;
    }
}
