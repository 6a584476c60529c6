/*
 * Fills a list with one vertical row per Theatre, the theatre name above the address. Each row is
 * built in code the first time and then reused, with only the two texts replaced.
 */
package com.calrevex.adapter.drama;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.drama.Theatre;

import java.util.ArrayList;
import java.util.List;

/**
 * Theatres staging a show: name and address per row.
 */
public class TheatreAdapter extends BaseAdapter {

    private final Context context;
    private final List<Theatre> theatres;

    public TheatreAdapter(Context context, List<Theatre> theatres) {
        this.context = context;
        this.theatres = theatres == null ? new ArrayList<Theatre>() : theatres;
    }

    @Override
    public int getCount() {
        return theatres.size();
    }

    @Override
    public Theatre getItem(int position) {
        return theatres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        // Reuse depends on the child order set below: child 0 is the name and child 1 the address.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 15dp padding on every side, for example 45px at density 3.
            int pad = (int) (15 * density);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setTextColor(Color.parseColor("#333333"));
            row.addView(name);
            TextView address = new TextView(context);
            address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            address.setTextColor(Color.parseColor("#999999"));
            row.addView(address);
        }
        // The texts are set on every call, on both new and reused rows, so a recycled row never
        // keeps another theatre's name or address.
        Theatre theatre = theatres.get(position);
        ((TextView) row.getChildAt(0)).setText(theatre.theatrename);
        ((TextView) row.getChildAt(1)).setText(theatre.address);
        return row;
    }
}
