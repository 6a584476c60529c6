/*
 * Callback for a tapped day; the calendar here always passes selected as true.
 */
package com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview;

/**
 * Told when the user picks a day in a MaterialCalendarView.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
