/*
 * Horizontal strip of fixed-width date labels. initWithArgs builds one TextView per label, tags
 * each with its index and routes its clicks back to this view. updateSelection colours the focused
 * label, and scrollXFor turns an index into the scroll offset that centres it; initWithArgs
 * returns that offset and onClick passes it to the listener. focusIndex holds the selection, and
 * initialize and showNoDate clear the labels, with initialize also resetting the selection.
 */
package com.calrevex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of play dates above a movie's or cinema's play list (it sits in a HorizontalScrollView).
 * One label per date; the selected one is highlighted. A tap selects a date and tells the
 * listener its index and the scroll x that brings it to the middle of the screen.
 */
public class ScrollIndicator extends LinearLayout implements View.OnClickListener {

    public interface OnIndicatorItemClickListener {
        void onItemClick(int index, int x);
    }

    private static final int ITEM_WIDTH_DP = 72;
    private static final int SELECTED_COLOR = 0xFFE53935;
    private static final int NORMAL_COLOR = 0xFF666666;

    private OnIndicatorItemClickListener listener;
    private int focusIndex;
    private final int itemWidth;

    public ScrollIndicator(Context context) {
        this(context, null);
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The item width is converted from dp once; for example, density 3 gives 216 pixels.
        // scrollXFor relies on every label having exactly this width.
        itemWidth = (int) (ITEM_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        this.listener = listener;
    }

    /** Clears the dates shown. */
    public void initialize() {
        removeAllViews();
        focusIndex = 0;
    }

    /**
     * Shows one label per date with focusIndex selected and returns the scroll x that brings the
     * selected date to the middle of the screen (0 when it is already visible from the start).
     */
    public int initWithArgs(String[] labels, int focusIndex) {
        removeAllViews();
        if (labels == null) {
            return 0;
        }
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setSingleLine(true);
            // The index tag is how onClick knows which date was tapped.
            item.setTag(i);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
        }
        // Clamps the requested index into the label range. An empty array gives min(x, -1) and
        // then max(0, -1), so focusIndex becomes 0 with no label selected, and the returned scroll
        // is 0.
        this.focusIndex = Math.max(0, Math.min(focusIndex, labels.length - 1));
        updateSelection();
        return scrollXFor(this.focusIndex);
    }

    /** No play dates: a single note instead of the dates. */
    public void showNoDate() {
        removeAllViews();
        TextView note = new TextView(getContext());
        note.setText("暂无排片");
        note.setGravity(Gravity.CENTER_VERTICAL);
        note.setTextColor(NORMAL_COLOR);
        note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The padding is a quarter of an item width on each side, because the note wraps its
        // content instead of taking a fixed slot.
        int pad = itemWidth / 4;
        note.setPadding(pad, 0, pad, 0);
        addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    private int scrollXFor(int index) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Subtracting half the free space from the item's left edge puts the item in the middle of
        // the screen, and the result is clamped at 0. Example: itemWidth 216 and screen 1080 give
        // 1080 - 432 = 648 for index 5; index 1 gives a negative value, so 0.
        return Math.max(0, index * itemWidth - (screenWidth - itemWidth) / 2);
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = i == focusIndex;
                ((TextView) child).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
                child.setBackgroundColor(selected ? 0x14E53935 : Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only the date labels carry an Integer tag; any other view is ignored.
        if (!(tag instanceof Integer)) {
            return;
        }
        int index = (Integer) tag;
        // The selection updates before the listener runs, so getFocusIndex already reports the
        // tapped date inside the callback.
        focusIndex = index;
        updateSelection();
        if (listener != null) {
            listener.onItemClick(index, scrollXFor(index));
        }
    }
}
