package com.sankuai.titans.statistics.impl.bridge;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class BridgeBean extends BaseStatisticBean {
}
