/*
 * Callback getting both a tapped day cell's view and its CardGridItem in one call.
 */
package com.calrevex.views.calendarview;

import android.view.View;

import com.calbefen.view.calendarview.CardGridItem;

/**
 * Told about a tap on a day cell of a CalendarCard, with the cell's view and its day item.
 */
public interface OnCellItemClick {
    void onCellClick(View view, CardGridItem item);
}
