package com.sankuai.titans.statistics.impl.container;

import android.util.Log;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class ContainerBaseBean extends BaseStatisticBean {


    public static ContainerBaseBean createLoad(String source, String failedLog) {
        ContainerBaseBean bean = new ContainerBaseBean();
        bean.code = "12020";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerBaseBean createBusiness(String source, String failedLog) {
        ContainerBaseBean bean = new ContainerBaseBean();
        bean.code = "12290";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerBaseBean createLoadError(String source, Throwable throwable) {
        ContainerBaseBean bean = new ContainerBaseBean();
        bean.code = "12340";
        long timestamp = System.currentTimeMillis();
        String crashLog = Log.getStackTraceString(throwable);
        return bean;
    }

    public static ContainerBaseBean createNavigation(String url) {
        ContainerBaseBean bean = new ContainerBaseBean();
        bean.code = "32000";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerBaseBean createAbnormal(String url) {
        ContainerBaseBean bean = new ContainerBaseBean();
        bean.code = "32080";
        long timestamp = System.currentTimeMillis();
        return bean;
    }



}
