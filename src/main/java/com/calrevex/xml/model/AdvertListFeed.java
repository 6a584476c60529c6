/*
 * addItem appends each parsed advert to the public list, which starts empty.
 */
package com.calrevex.xml.model;

import java.util.ArrayList;
import java.util.List;

import com.calrevex.model.Advert;
import com.calrevex.model.Feed;

/**
 * The ads of a page position, in the server's order.
 */
public class AdvertListFeed extends Feed {

    public List<Advert> advertList = new ArrayList<Advert>();

    public void addItem(Advert advert) {
        advertList.add(advert);
    }
}
