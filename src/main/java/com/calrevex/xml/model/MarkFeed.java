package com.calrevex.xml.model;

import java.util.List;

import com.calrevex.model.Feed;

public class MarkFeed extends Feed {

    public String markList;

    public String getMarkList() {
        return markList;
    }
}
