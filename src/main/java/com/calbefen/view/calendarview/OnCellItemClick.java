/*
 * Callback with the tapped cell's view and its item.
 */
package com.calbefen.view.calendarview;

import android.view.View;

/**
 * A day cell of the CalendarCard was tapped.
 */
public interface OnCellItemClick {
    void onCellClick(View v, CardGridItem item);
}
