package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodeShow implements Serializable {
    /**
     * afterShow is a flag in its own right. It is not derived from startTime, endTime or the
     * current time.
     */
    public boolean afterShow;
    public String dim;
    public long endTime;
    public String fansMeeting;
    public String language;
    public String seqNo;
    /**
     * showTime is a preformatted string while startTime and endTime are longs. Nothing here keeps
     * them consistent.
     */
    public String showTime;
    /**
     * This field has no getter or setter, so it is read only through the public field.
     */
    public String showTimeRangeDesc;
    public long startTime;
    public String tips;

    public String getDim() {
        return dim;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFansMeeting() {
        return fansMeeting;
    }

    public String getLanguage() {
        return language;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public String getShowTime() {
        return showTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTips() {
        return tips;
    }

    public boolean isAfterShow() {
        return afterShow;
    }

    public void setAfterShow(boolean afterShow) {
        this.afterShow = afterShow;
    }

    public void setDim(String dim) {
        this.dim = dim;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFansMeeting(String fansMeeting) {
        this.fansMeeting = fansMeeting;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
