package com.jaldaria.show;

import com.zalnovan.net.YPResponse;

/**
 * Carries a single YPShowOrderV2 in data alongside the YPResponse fields.
 */
public class YPShowOrderDetailResponseV2 extends YPResponse {
    public YPShowOrderV2 data;
}
