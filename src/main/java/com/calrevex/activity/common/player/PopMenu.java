/*
 * Builds a vertical list of tappable text rows inside a focusable PopupWindow that closes on
 * outside touches. Rows are added in order, and each remembers its index as its position. refresh
 * recolours every row so that only the row at the checked position is highlighted. A tap runs
 * setChecked, then dismiss, then the listener, in that order, so the listener sees the menu
 * already closed and the new highlight in place.
 */
package com.calrevex.activity.common.player;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small drop-down menu of the player (e.g. the screen-size choices) on the given background; the
 * checked item is highlighted, and a tap checks it, closes the menu and reports its position.
 */
public class PopMenu {
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_CHECKED = Color.parseColor("#ff5200");

    private final Context context;
    private final LinearLayout list;
    private final PopupWindow popupWindow;
    private final List<TextView> itemViews = new ArrayList<>();
    /**
     * This may name a position that has no row yet. No row is highlighted until that row is added,
     * because refresh runs again after every addItem.
     */
    private int checkedPosition;
    private OnItemClickListener listener;

    public PopMenu(Context context, int backgroundRes, int checkedPosition) {
        this.context = context;
        this.checkedPosition = checkedPosition;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(backgroundRes);
        // The true flag makes the window focusable. Together with setOutsideTouchable, a tap
        // outside the list closes it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
    }

    public void addItems(String[] items) {
        for (String item : items) {
            addItem(item);
        }
    }

    public void addItem(String text) {
        // The position is the row count before this add, so rows are numbered 0, 1, 2 in the order
        // they were added, and that number is what the listener receives.
        final int position = itemViews.size();
        TextView item = new TextView(context);
        // 10dp converted to pixels for the current screen density. The horizontal padding is twice
        // this value.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setOnClickListener(v -> {
            setChecked(position);
            dismiss();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        itemViews.add(item);
        list.addView(item);
        // Recolouring after each add lets a checkedPosition given to the constructor light up its
        // row once that row exists.
        refresh();
    }

    public void setChecked(int position) {
        checkedPosition = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == checkedPosition ? COLOR_CHECKED : COLOR_NORMAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // The guard makes dismiss harmless when the menu is not showing, as can happen when a row
        // tap calls it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
