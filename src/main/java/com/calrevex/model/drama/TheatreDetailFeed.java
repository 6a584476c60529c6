package com.calrevex.model.drama;

import com.calrevex.model.CommonModel;
import com.google.gson.annotations.SerializedName;
import com.zalnovan.show.network.YPShowResponse;

import java.io.Serializable;

public class TheatreDetailFeed extends YPShowResponse implements CommonModel,Serializable {

    /**
     * No processing is needed after parsing.
     */
    @Override
    public void afterAnalyze() { }

    /**
     * The response's "data" field maps to this detail.
     */
    @SerializedName("data")
    public TheatreDetail theatreDetail;

    public TheatreDetail getTheatreDetail() {
        return theatreDetail;
    }

    public void setTheatreDetail(TheatreDetail theatreDetail) {
        this.theatreDetail = theatreDetail;
    }

}
