package com.zalnovan.show.network;

import com.calrevex.model.drama.Drama;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YPShowWishResponse extends YPShowResponse {


    /**
     * Gson fills this from the JSON key list; it is null until then.
     */
    @SerializedName(value = "list")
    public ArrayList<Drama> list;
}
