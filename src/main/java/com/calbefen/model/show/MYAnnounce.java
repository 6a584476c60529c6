package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 剧院公告信息
 */
@Keep
public class MYAnnounce implements Serializable {

    /**
     * Int and long fields stay 0 when absent from the payload.
     */
    public int noticeId;
    public String noticeInfo;
    public int noticeType;
    public long createTime;
    public long updateTime;

}
