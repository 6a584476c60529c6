/*
 * Holds a year, a zero-based month and a day of month as plain ints, converting to and from Date
 * through a Calendar in the default time zone; equality and ordering compare only these three
 * fields.
 */
package com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One calendar day (year, month 0-11, day of month), without a time of day.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Date date) {
        if (date == null) {
            // A null date gives a null day, which MaterialCalendarView skips or treats as no
            // selection.
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(new Date());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Midnight at the start of this day, in the default time zone. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field first, so the result is midnight with no leftover milliseconds.
        c.clear();
        c.set(year, month, day);
        return c.getTime();
    }

    public boolean isBefore(CalendarDay other) {
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Each month step of 32 exceeds any day number, so different valid days never share a
        // code.
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public String toString() {
        // The month is printed one-based.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
