package com.sankuai.titans.statistics.impl.container;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class ContainerBusinessBean extends BaseStatisticBean {

    public static ContainerBusinessBean createDefault(String eventName, String detail, String message) {
        return createWithStatus("12331", eventName, detail, message);
    }

    public static ContainerBusinessBean createWithStatus(String code, String eventName, String detail, String message) {
        ContainerBusinessBean bean = new ContainerBusinessBean();
        bean.code = code;
        long timestamp = System.currentTimeMillis();
        return bean;
    }

}
