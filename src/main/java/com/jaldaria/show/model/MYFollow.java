package com.jaldaria.show.model;

import com.zalnovan.ypbuild.UnProguardable;

public class MYFollow implements UnProguardable {
    public int followId; // 主键id
    public String followType; // 关注类型
    public int relatedId; // 关联id
    /**
     * followTag carries the text "focus" or "cancel" rather than a boolean.
     */
    public String followTag; // 关注状态-{focus:关注,cancel:取消关注}
    public long userId; //用户
    public long createTime; //创建时间
    public long updateTime; //最后修改时间
}
