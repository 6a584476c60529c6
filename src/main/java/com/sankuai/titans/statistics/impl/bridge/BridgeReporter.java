package com.sankuai.titans.statistics.impl.bridge;

import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.NAME;

public interface BridgeReporter {
    @NAME("titans-exception")
    void reportException(@Body BridgeExceptionBean reportEntity);
}
