package com.jaldaria.show.network;

import com.jaldaria.show.model.MYFollow;
import com.zalnovan.net.YPResponse;

/**
 * Reply carrying a single MYFollow record in data.
 */
public class MYFollowResponse extends YPResponse {
    public MYFollow data;
}
