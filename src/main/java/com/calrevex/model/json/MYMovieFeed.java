package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;

public class MYMovieFeed extends Feed implements Serializable {

    public String hot;
    public String coming;

    public String getHot() {
        return hot;
    }

    public String getComing() {
        return coming;
    }
}
