package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

@Keep
public class PhotoInfo {

    public long id;
    public int type;            // 类型
    public String olink;        // 原图地址
    public String tlink;        // 缩略图地址
    public int approve;         // 是否点过赞
}
