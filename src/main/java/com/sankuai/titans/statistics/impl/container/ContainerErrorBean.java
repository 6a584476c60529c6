package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class ContainerErrorBean extends BaseStatisticBean {

    public static ContainerErrorBean createErrorStack(String eventName, String detail, String containerName, Throwable throwable) {
        ContainerErrorBean bean = new ContainerErrorBean();
        bean.code = "12040";
        long timestamp = System.currentTimeMillis();
        String crashLog = Log.getStackTraceString(throwable);
        return bean;
    }

}
