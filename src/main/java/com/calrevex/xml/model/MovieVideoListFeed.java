package com.calrevex.xml.model;

import com.calrevex.model.Feed;

public class MovieVideoListFeed extends Feed {
}
