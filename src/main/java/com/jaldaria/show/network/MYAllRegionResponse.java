package com.jaldaria.show.network;

import com.jaldaria.show.model.MYAllRegion;
import com.zalnovan.net.YPResponse;

/**
 * Wraps MYAllRegion as the data field of a YPResponse reply.
 */
public class MYAllRegionResponse extends YPResponse {

    public MYAllRegion data;
}
