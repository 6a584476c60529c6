package com.calrevex.xml.model;

import java.util.List;

import com.calrevex.model.Feed;

public class AdvertListFeed extends Feed {

    public List advertList;
}
