/*
 * Adds repeat rules to the single-event fields. repeatEndTime is a boxed Long, so null (no end
 * given) can be told apart from 0.
 */
package com.meituan.msi.api.calendar;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A repeating calendar event: repeatInterval is "day", "week", "month" (default) or "year";
 * repeatEndTime (Unix seconds) ends the series.
 */
@MsiSupport
public class AddPhoneRepeatCalendarParam extends AddPhoneCalendarParam {
    public String repeatInterval;
    public Long repeatEndTime;
}
