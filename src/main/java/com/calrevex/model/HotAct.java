/*
 * Describes one activity: its text, logo, address, counters, start and end dates and times,
 * sign-up type, and pay and join flags. Every value is kept as a string, including counts and
 * dates, so callers parse them before comparing. Only three fields have getters; the rest are read
 * directly.
 */
package com.calrevex.model;

import java.io.Serializable;

public class HotAct implements Serializable {

    public String hotActId;
    public String hotActTitle;
    public String hotActContent;
    public String hotActAddress;
    public String hotActLogo;
    public String hotActClickedTimes;
    public String hotActCollectedTimes;
    public String hotActMemberCount;
    public String hotActStartDate;
    public String hotActStartTime;
    public String hotActEndDate;
    public String hotActEndTime;
    public String hotActFromTime;
    public String hotActDueTime;
    public String hotActSignType;
    public String isPay;
    public String isJoin;

    public String dateTimerString;

    public String getHotActLogo() {
        return hotActLogo;
    }

    public String getDateTimerString() {
        return dateTimerString;
    }

    public String getHotActEndTime() {
        return hotActEndTime;
    }
}
