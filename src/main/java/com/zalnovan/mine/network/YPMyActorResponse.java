package com.zalnovan.mine.network;

import com.calrevex.model.Actor;
import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;
import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class YPMyActorResponse extends YPResponse implements UnProguardable {
    @SerializedName("data")
    public DataBean data;

    public static class DataBean implements UnProguardable {
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("list")
        public List<Actor> list;
    }
}
