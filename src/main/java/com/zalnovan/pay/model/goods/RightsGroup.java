package com.zalnovan.pay.model.goods;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

public class RightsGroup implements UnProguardable {

    // 套餐id
    public String quanyiId;

    // 总体描述
    public String remark;

    // 套餐名称
    public String name;

    // 套餐图片
    public String logo;

    /**
     * goodsList has no default and stays null unless assigned, so check it before iterating.
     */
    public List<Rights> goodsList;

}
