/*
 * Request data for one calendar entry. alarm defaults to true, so an event gets a reminder unless
 * the caller sends false. alarmOffset 0 means the reminder fires at the start, and 900 means 15
 * minutes before it.
 */
package com.meituan.msi.api.calendar;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.MtParam;

/**
 * A calendar event to add: times are Unix seconds; alarmOffset is seconds before the start.
 */
@MsiSupport
public class AddPhoneCalendarParam {
    public String title;
    public long startTime;
    public long endTime;
    public boolean allDay;
    public String description;
    public String location;
    public boolean alarm = true;
    public int alarmOffset;
    /**
     * Open the system calendar to add the event instead of writing it directly.
     */
    public boolean switchToCalendar;
    public MtParam _mt;
}
