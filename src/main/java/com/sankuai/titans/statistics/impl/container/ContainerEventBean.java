package com.sankuai.titans.statistics.impl.container;

public class ContainerEventBean extends ContainerBaseBean {

    public static ContainerEventBean createStart(String url, int duration, String errorMessage, String from) {
        ContainerEventBean bean = new ContainerEventBean();
        bean.code = "12360";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerEventBean createStop(String url, int duration, String errorMessage, String from) {
        ContainerEventBean bean = new ContainerEventBean();
        bean.code = "12080";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

    public static ContainerEventBean createPause(String url, int duration, String errorMessage, String from) {
        ContainerEventBean bean = new ContainerEventBean();
        bean.code = "12081";
        long timestamp = System.currentTimeMillis();
        return bean;
    }

}
