package com.zalnovan.cinema.model;

import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

public class YPCinemaVipCard implements UnProguardable, Serializable
{
    /**
     * 提示文字
     */
    public String tips;
    /**
     * 跳转连接
     */
    public String link;
    /**
     * 标签说明
     */
    public String label;
    /**
     * 会员卡图片
     */
    public String icon;
    /**
     * 绑定状态
     */
    public int status;
    /**
     * 会员卡号
     */
    public String cardNo;
    /**
     * 会员卡折扣
     */
    public int discount;

    /**
     * Valid when any of tips, label, link or icon is non-empty. status, cardNo and discount are
     * ignored.
     */
    public boolean isValid(){
        return !(TextUtils.isEmpty(tips) && TextUtils.isEmpty(label) && TextUtils.isEmpty(link) && TextUtils.isEmpty(icon));
    }
}
