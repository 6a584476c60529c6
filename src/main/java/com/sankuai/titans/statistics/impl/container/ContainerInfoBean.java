package com.sankuai.titans.statistics.impl.container;

import com.sankuai.titans.statistics.impl.base.BaseStatisticBean;

public class ContainerInfoBean extends BaseStatisticBean {

    public static ContainerInfoBean create(String message) {
        return createWithCode(message, "");
    }

    public static ContainerInfoBean createWithCode(String message, String code) {
        ContainerInfoBean bean = new ContainerInfoBean();
        bean.code = code;
        long timestamp = System.currentTimeMillis();
        return bean;
    }

}
