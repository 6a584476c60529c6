package com.sankuai.titans.statistics.impl.container;

public class ContainerTimeoutBean extends ContainerBaseBean {

    public static ContainerTimeoutBean createTimeout(String url, int duration, String errorMessage, String from) {
        ContainerTimeoutBean bean = new ContainerTimeoutBean();
        bean.code = "12350";
        long timestamp = System.currentTimeMillis();
        return bean;
    }
}
