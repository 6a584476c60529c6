package com.jaldaria.show.model;

/**
 * Notice payload of MYAnnounceResponse; noticeInfo is read according to noticeType.
 */
public class MYAnnounce {
    public int noticeId; //通知id
    public int noticeType; //通知类型，	int 0-国内公告  4-H5链接  5-H5标题  6-H5正文部分
    public String noticeInfo; //通知信息
    public long createTime; // 创建日期
    public long updateTime; // 更新日期
}
