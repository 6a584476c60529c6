package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class ContainerLoadExceptionBean extends BaseStatisticBean {

    public static ContainerLoadExceptionBean createLoadFailed(String eventName, String detail) {
        ContainerLoadExceptionBean bean = new ContainerLoadExceptionBean();
        bean.code = "12051";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerLoadExceptionBean createLoadCrash(String eventName, String detail, Throwable throwable) {
        ContainerLoadExceptionBean bean = new ContainerLoadExceptionBean();
        bean.code = "12052";
        long timestamp = System.currentTimeMillis();
        String crashLog = Log.getStackTraceString(throwable);
        return bean;
    }
}
