package com.calbefen.model.theatre;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class TheatreDetailFeed extends Result<TheatreDetail> implements Serializable {

    /**
     * Caches getData() on first use. If getData() returns null, the field stays null and the next
     * call tries again.
     */
    public TheatreDetail getTheatreDetail() {
        if (theatreDetail == null)
            theatreDetail = getData();
        return theatreDetail;
    }

    public TheatreDetail theatreDetail;

}
