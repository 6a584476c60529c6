package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.DrareVelAdModel;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.util.List;

public class DrareVelAdResponse extends YPResponse {

    @SerializedName("data")
    public List<AdvertVO> data;

    /**
     * This is inner, not static, so each AdvertVO holds a reference to its enclosing response.
     */
    public class AdvertVO implements Serializable {
        public int type;
        public long positionId;
        public String positionName;
        public List<DrareVelAdModel> config;
    }
}
