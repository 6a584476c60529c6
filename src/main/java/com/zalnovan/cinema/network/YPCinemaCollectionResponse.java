package com.zalnovan.cinema.network;

import com.calrevex.model.Cinema;
import com.zalnovan.net.YPResponse;

import java.util.List;

public class YPCinemaCollectionResponse extends YPResponse {
    /**
     * Cinema list payload of this response, in addition to the fields YPResponse holds.
     */
    public List<Cinema> data;
}
