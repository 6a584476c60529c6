/*
 * buildCells turns mYear/mMonth into a list of DPInfo cells padded to whole weeks. onMeasure sizes
 * the view to the number of rows, and onDraw paints the cells in a seven-column grid. onTouchEvent
 * tells taps from swipes: a tap goes to pick, and a swipe goes to onSwipe, which changes the month
 * through setDate. visibleCells, rowCount and onSwipe are the hooks a subclass overrides to show
 * fewer rows.
 */
package com.calbefen.view.calendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calbefen.view.calendar.entity.DPInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month of days drawn as a grid (weeks from Sunday). Tapping a selectable day (today or later)
 * selects it and tells the OnDatePickedListener; a horizontal swipe moves to the next or previous
 * month and tells the OnDateChangeListener.
 */
public class MonthView extends View {

    public interface OnDateChangeListener {
        void onDateChange(int year, int month);
    }

    public interface OnDatePickedListener {
        void onDatePicked(DPInfo info);
    }

    protected static final int COLUMNS = 7;

    protected int mYear;
    /**
     * Month in the range 1-12, unlike Calendar.MONTH, which runs 0-11.
     */
    protected int mMonth;
    /**
     * Matched to cells by year, month and strG, not by identity, so it keeps marking the same day
     * after the cells are rebuilt.
     */
    protected DPInfo mSelected;
    protected boolean mTodayDisplay = true;
    /**
     * Whole weeks in row order, Sunday first; cells from the neighbouring months have isInMonth
     * false.
     */
    protected final List<DPInfo> mCells = new ArrayList<>();
    protected OnDateChangeListener mDateChangeListener;
    protected OnDatePickedListener mDatePickedListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        // Adds 1 to turn Calendar's 0-based month into the 1-12 form used everywhere here.
        mMonth = now.get(Calendar.MONTH) + 1;
        buildCells();
    }

    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
        invalidate();
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mDateChangeListener = listener;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mDatePickedListener = listener;
    }

    /**
     * Shows month (1-12) of year.
     */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        buildCells();
        // Requests a layout because the number of rows, and with it the height, can change between
        // months (for example from 5 to 6 rows).
        requestLayout();
        invalidate();
    }

    /**
     * Shows the month and selects day in it (without telling the listener).
     */
    public void setDay(int year, int month, String day) {
        setDate(year, month);
        for (DPInfo info : mCells) {
            // A day that is not a number parses to 0, which matches no cell, so the previous
            // selection is kept.
            if (info.isInMonth && info.strG.equals(String.valueOf(parseDay(day)))) {
                mSelected = info;
                break;
            }
        }
        invalidate();
    }

    private static int parseDay(String day) {
        try {
            return Integer.parseInt(day.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    /**
     * Rebuilds the cells of the shown month, padded to whole weeks with the neighbouring days.
     */
    protected void buildCells() {
        mCells.clear();
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so every cell's date is at midnight, which the canSelect
        // comparison relies on.
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this counts the padding days before the 1st: a month
        // starting on Wednesday (4) gets 3.
        int firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Steps back to the Sunday that opens the first row.
        c.add(Calendar.DAY_OF_MONTH, -firstWeekday);
        int daysInMonth = daysInMonth(mYear, mMonth);
        // Rounds up to whole weeks: a 31-day month starting on Wednesday needs (3+31+6)/7 = 5
        // rows, 35 cells; a 30-day month starting on Saturday needs (6+30+6)/7 = 6 rows, 42 cells.
        int total = ((firstWeekday + daysInMonth + COLUMNS - 1) / COLUMNS) * COLUMNS;
        for (int i = 0; i < total; i++) {
            DPInfo info = new DPInfo();
            info.year = c.get(Calendar.YEAR);
            info.month = c.get(Calendar.MONTH) + 1;
            info.strG = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            info.isInMonth = info.month == mMonth && info.year == mYear;
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            info.isWeekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
            info.isToday = sameDay(c, today);
            // Today counts as selectable because a midnight equal to today's start is not before
            // it; only earlier days are greyed out.
            info.canSelect = !c.before(startOfDay(today));
            mCells.add(info);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    protected static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The cells drawn, in row order.
     */
    protected List<DPInfo> visibleCells() {
        return mCells;
    }

    protected int rowCount() {
        // At least one row, so the measured height is never zero.
        return Math.max(1, (visibleCells().size() + COLUMNS - 1) / COLUMNS);
    }

    protected int cellHeight() {
        // Each row is 44 dp tall, scaled to pixels by the screen density.
        return (int) (44 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the given width whatever the spec's mode; the height always follows the row count.
        setMeasuredDimension(width, rowCount() * cellHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<DPInfo> cells = visibleCells();
        if (cells.isEmpty()) {
            return;
        }
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = cellHeight();
        // The mark circle fills 80% of the smaller side of a cell.
        float radius = Math.min(cellW, cellH) * 0.4f;
        for (int i = 0; i < cells.size(); i++) {
            DPInfo info = cells.get(i);
            // Cell i sits in column i % 7 and row i / 7; for example, i = 9 is centred at 2.5 cell
            // widths across and 1.5 cell heights down.
            float cx = (i % COLUMNS + 0.5f) * cellW;
            float cy = (i / COLUMNS + 0.5f) * cellH;
            // Compares by value so the mark survives rebuilt cells and also shows on the same date
            // in a neighbouring month's padding.
            boolean selected = mSelected != null && mSelected.year == info.year && mSelected.month == info.month
                    && mSelected.strG.equals(info.strG);
            if (selected) {
                mMarkPaint.setStyle(Paint.Style.FILL);
                mMarkPaint.setColor(0xFFFF4A6A);
                canvas.drawCircle(cx, cy, radius, mMarkPaint);
            } else if (mTodayDisplay && info.isToday) {
                mMarkPaint.setStyle(Paint.Style.STROKE);
                mMarkPaint.setStrokeWidth(2);
                mMarkPaint.setColor(0xFFFF4A6A);
                canvas.drawCircle(cx, cy, radius, mMarkPaint);
            }
            if (selected) {
                mTextPaint.setColor(Color.WHITE);
            } else if (!info.isInMonth || !info.canSelect) {
                mTextPaint.setColor(0xFFCCCCCC);
            } else {
                mTextPaint.setColor(0xFF333333);
            }
            canvas.drawText(info.strG, cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Claims the gesture so the later ACTION_UP arrives here.
                return true;
            case MotionEvent.ACTION_UP: {
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                // A swipe needs more than four times the touch slop horizontally, and more
                // horizontal than vertical movement; a leftward swipe (dx < 0) goes to the next
                // month.
                if (Math.abs(dx) > mTouchSlop * 4 && Math.abs(dx) > Math.abs(dy)) {
                    onSwipe(dx < 0);
                } else if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    pick(event.getX(), event.getY());
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A swipe to the left (next) or right (previous).
     */
    protected void onSwipe(boolean next) {
        int month = mMonth + (next ? 1 : -1);
        int year = mYear;
        // Wraps around the year: next from December gives January of year+1, previous from January
        // gives December of year-1.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        setDate(year, month);
        if (mDateChangeListener != null) {
            // Reports mYear/mMonth after setDate, so the listener sees the month now shown.
            mDateChangeListener.onDateChange(mYear, mMonth);
        }
    }

    private void pick(float x, float y) {
        List<DPInfo> cells = visibleCells();
        // Maps the touch point to a grid index in the same cell layout onDraw uses.
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / cellHeight());
        int index = row * COLUMNS + column;
        // Ignores touches below the last row or otherwise off the grid.
        if (index < 0 || index >= cells.size()) {
            return;
        }
        DPInfo info = cells.get(index);
        if (info.canSelect) {
            mSelected = info;
            invalidate();
        }
        // The listener hears every tapped cell, including past or greyed days that were not
        // selected, so it should check canSelect.
        if (mDatePickedListener != null) {
            mDatePickedListener.onDatePicked(info);
        }
    }
}
