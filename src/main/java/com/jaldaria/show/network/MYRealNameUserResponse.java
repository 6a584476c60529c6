package com.jaldaria.show.network;

import com.google.gson.annotations.SerializedName;
import com.jaldaria.show.model.MYSaveRealNameUser;
import com.zalnovan.net.YPResponse;

import java.util.List;

/**
 * data maps to realNameUsers; a missing key leaves the list null.
 */
public class MYRealNameUserResponse extends YPResponse {
    @SerializedName("data")
    public List<MYSaveRealNameUser> realNameUsers;
}
