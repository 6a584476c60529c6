package com.jaldaria.show;

import com.zalnovan.net.YPResponse;

/**
 * Response wrapper that carries a single order in its public data field.
 */
public class MYShowOrderDetailResponse extends YPResponse{
    public MYShowOrder data;

}
