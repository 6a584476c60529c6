package com.jaldaria.show.network;

import com.jaldaria.show.model.MYPrePayInfo;
import com.zalnovan.net.YPResponse;

/**
 * Reply carrying MYPrePayInfo for the payment step in data.
 */
public class MYPrePayInfoResponse extends YPResponse {
    public MYPrePayInfo data;
}
