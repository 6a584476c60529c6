/*
 * Plain data filled in by the calendar views; getDay turns the text day back into a number.
 */
package com.calbefen.view.calendar.entity;

import java.io.Serializable;

/**
 * One day cell of the calendar views: its year, month (1-12) and day-of-month text (strG), and
 * whether it is today, a weekend day, in the shown month, and selectable (not in the past).
 */
public class DPInfo implements Serializable {
    public int year;
    public int month;
    public String strG;
    public boolean isToday;
    public boolean isWeekend;
    public boolean isInMonth = true;
    public boolean canSelect = true;

    public int getDay() {
        // Returns 0 when strG is null or not a number, because parseInt throws
        // NumberFormatException in both cases.
        try {
            return Integer.parseInt(strG);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
