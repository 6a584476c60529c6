package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

/**
 * 明星图片类型
 */

@Keep
public class PhotoType {

    public int type;                    // 类型
    public String desc;                 // 描述
}
