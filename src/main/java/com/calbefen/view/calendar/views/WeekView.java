/*
 * Keeps MonthView's full month of cells but exposes only one seven-cell row. buildCells chooses
 * the row, visibleCells returns it, and rowCount makes the view one row tall. onSwipe steps
 * between rows and falls back to MonthView's month change at either end.
 */
package com.calbefen.view.calendar.views;

import android.content.Context;
import android.util.AttributeSet;

import com.calbefen.view.calendar.entity.DPInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One week of the month as a single row: the week holding the selected day, or today, or the
 * month's first day. A horizontal swipe moves a week on or back.
 */
public class WeekView extends MonthView {
    /**
     * Row of mCells currently shown, from 0 up to the month's row count minus 1.
     */
    private int mWeekIndex;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildCells() {
        // This runs during MonthView's constructor too, when mSelected is still null, so the first
        // row shown is today's week.
        super.buildCells();
        mWeekIndex = 0;
        for (int i = 0; i < mCells.size(); i++) {
            DPInfo info = mCells.get(i);
            boolean selected = mSelected != null && mSelected.year == info.year && mSelected.month == info.month
                    && mSelected.strG.equals(info.strG);
            // Prefers the selected day's row, then today's row, and otherwise stays on row 0.
            if (selected || (mSelected == null && info.isToday)) {
                mWeekIndex = i / COLUMNS;
                break;
            }
        }
    }

    @Override
    protected List<DPInfo> visibleCells() {
        int from = mWeekIndex * COLUMNS;
        int to = Math.min(mCells.size(), from + COLUMNS);
        if (from >= to) {
            return new ArrayList<>();
        }
        // A view onto mCells, not a copy; it becomes stale once buildCells clears the list, so
        // callers fetch it again each time.
        return mCells.subList(from, to);
    }

    @Override
    protected int rowCount() {
        return 1;
    }

    @Override
    protected void onSwipe(boolean next) {
        // mCells always holds whole weeks, so this division is exact.
        int weeks = mCells.size() / COLUMNS;
        if (next && mWeekIndex + 1 < weeks) {
            mWeekIndex++;
            invalidate();
        } else if (!next && mWeekIndex > 0) {
            mWeekIndex--;
            invalidate();
        } else {
            // At the last row going forward, or the first row going back, this changes the month;
            // buildCells then picks the selected, today's or first row.
            super.onSwipe(next);
            if (!next) {
                // Going back lands on the last week of the previous month, so stepping stays
                // continuous.
                mWeekIndex = Math.max(0, mCells.size() / COLUMNS - 1);
                invalidate();
            }
        }
    }
}
