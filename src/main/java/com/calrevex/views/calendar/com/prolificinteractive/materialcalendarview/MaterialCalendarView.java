/*
 * Builds a month grid out of plain LinearLayouts and TextViews: a header with two arrows and a
 * title, a row of weekday labels, and a grid that render rebuilds from scratch for the month in
 * shownMonth. Which days can be tapped depends on minDay when it is set, otherwise on
 * selectableDays. The arrows change shownMonth, a tap on a pickable day changes selectedDay, and
 * both end in render, so the grid always matches these fields.
 */
package com.calrevex.views.calendar.com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar for picking one day. Either a first day is given (it and every later day can be
 * picked) or a list of days (only those can be picked). The arrows page between months; a tap on
 * a day that can be picked selects it and tells the listener.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * When not null it takes precedence: isSelectable then ignores selectableDays.
     */
    private final CalendarDay minDay;
    private final Set<CalendarDay> selectableDays = new HashSet<CalendarDay>();
    private CalendarDay selectedDay;
    private OnDateSelectedListener listener;
    /**
     * Kept at day 1 of the shown month; render reads year, month and starting weekday from it.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;

    public MaterialCalendarView(Date minDate, List<Date> selectableDates, Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        minDay = CalendarDay.from(minDate);
        List<CalendarDay> days = new ArrayList<CalendarDay>();
        if (selectableDates != null) {
            for (Date d : selectableDates) {
                CalendarDay day = CalendarDay.from(d);
                // Null dates in the list are dropped.
                if (day != null) {
                    selectableDays.add(day);
                    days.add(day);
                }
            }
        }
        // The first month shown is minDay's, else the earliest listed day's, else today's.
        CalendarDay first = minDay != null ? minDay : (days.isEmpty() ? CalendarDay.today() : earliest(days));
        // clear before set drops the current time, so shownMonth is exactly midnight on day 1.
        shownMonth.clear();
        shownMonth.set(first.getYear(), first.getMonth(), 1);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("<", -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        TextView next = arrow(">", 1);
        header.addView(prev, new LayoutParams(dp(40), dp(40)));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(dp(40), dp(40)));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK_DAYS) {
            TextView tv = cell();
            tv.setText(w);
            tv.setTextColor(Color.parseColor("#999999"));
            week.addView(tv, new LayoutParams(0, dp(32), 1f));
        }
        addView(week);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    /**
     * Expects a non-empty list; the constructor calls it only after checking.
     */
    private static CalendarDay earliest(List<CalendarDay> days) {
        CalendarDay min = days.get(0);
        for (CalendarDay d : days) {
            if (d.isBefore(min)) {
                min = d;
            }
        }
        return min;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the day selected (without telling the listener) and shows its month. */
    public void setSelectedDate(Date date) {
        selectedDay = CalendarDay.from(date);
        // A null date clears the selection and leaves the shown month as it is.
        if (selectedDay != null) {
            shownMonth.clear();
            shownMonth.set(selectedDay.getYear(), selectedDay.getMonth(), 1);
        }
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDay;
    }

    private boolean isSelectable(CalendarDay day) {
        if (minDay != null) {
            return !day.isBefore(minDay);
        }
        return selectableDays.contains(day);
    }

    private void render() {
        title.setText(shownMonth.get(Calendar.YEAR) + "年" + (shownMonth.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        Calendar c = (Calendar) shownMonth.clone();
        // DAY_OF_WEEK counts from SUNDAY, so leading is the number of blank cells before day 1 in
        // a grid whose first column is Sunday. A month starting on Wednesday gives leading 3; with
        // 31 days, cells is 34 and rows (34 + 6) / 7 = 5.
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = leading + daysInMonth;
        int rows = (cells + 6) / 7;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                // Maps a grid slot to a day: row 0, column 3 with leading 3 gives day 1; slots
                // outside 1 to daysInMonth stay empty cells so the columns keep their places.
                int dayOfMonth = r * 7 + col - leading + 1;
                TextView tv = cell();
                if (dayOfMonth >= 1 && dayOfMonth <= daysInMonth) {
                    final CalendarDay day = new CalendarDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), dayOfMonth);
                    tv.setText(String.valueOf(dayOfMonth));
                    boolean selectable = isSelectable(day);
                    boolean selected = day.equals(selectedDay);
                    // The selected day gets white text on a filled oval; pickable and unpickable
                    // days get two different text colors.
                    tv.setTextColor(selected ? Color.WHITE : selectable ? Color.parseColor("#333333") : Color.parseColor("#cccccc"));
                    if (selected) {
                        GradientDrawable bg = new GradientDrawable();
                        bg.setShape(GradientDrawable.OVAL);
                        bg.setColor(Color.parseColor("#ff5200"));
                        tv.setBackgroundDrawable(bg);
                    }
                    // Only pickable days get a click listener, so other cells ignore taps.
                    if (selectable) {
                        tv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedDay = day;
                                // Re-rendering moves the highlight before the listener runs; the
                                // listener always receives selected as true.
                                render();
                                if (listener != null) {
                                    listener.onDateSelected(MaterialCalendarView.this, day, true);
                                }
                            }
                        });
                    }
                }
                row.addView(tv, new LayoutParams(0, dp(40), 1f));
            }
            grid.addView(row);
        }
    }

    private TextView arrow(String text, final int monthDelta) {
        TextView tv = cell();
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so going back from the first month shows the
                // last month of the year before.
                shownMonth.add(Calendar.MONTH, monthDelta);
                render();
            }
        });
        return tv;
    }

    private TextView cell() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    private int dp(int value) {
        // Converts dp to whole pixels by truncation.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
