package com.calrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevex.model.drama.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of choices of which one is selected (the show time ranges and the sort orders of the
 * show filter, SortPopWindow). Items are either Screens (shown by name) or plain strings; the
 * selected one is drawn in the highlight colour.
 */
public class SelectableListAdapter extends BaseAdapter {

    private static final int SELECTED_COLOR = 0xFFE53935;
    private static final int NORMAL_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_BORDER_COLOR = 0xFFDDDDDD;

    private final Context context;
    private final List<String> labels = new ArrayList<String>();
    private final List<Screen> screens;
    private int selectedPosition = 0;

    /** Choices of show time ranges, shown by their names. */
    public SelectableListAdapter(Context context, List<Screen> screens) {
        this.context = context;
        this.screens = screens;
        if (screens != null) {
            for (Screen screen : screens) {
                labels.add(screen == null || screen.name == null ? "" : screen.name);
            }
        }
    }

    /** Choices given as plain text. */
    public SelectableListAdapter(List<String> items, Context context) {
        this.context = context;
        this.screens = null;
        if (items != null) {
            labels.addAll(items);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        if (screens != null && position < screens.size()) {
            return screens.get(position);
        }
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            float density = context.getResources().getDisplayMetrics().density;
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (32 * density)));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setSingleLine(true);
        }
        view.setText(labels.get(position));
        boolean selected = position == selectedPosition;
        view.setTextColor(selected ? SELECTED_COLOR : NORMAL_TEXT_COLOR);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(3 * context.getResources().getDisplayMetrics().density);
        background.setStroke((int) Math.max(1, context.getResources().getDisplayMetrics().density),
                selected ? SELECTED_COLOR : NORMAL_BORDER_COLOR);
        view.setBackground(background);
        return view;
    }
}
