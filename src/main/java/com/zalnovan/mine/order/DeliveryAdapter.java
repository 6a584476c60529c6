/*
 * BaseAdapter that shows one delivery tracking record per row, with its description text above its
 * time. Rows are built in code, not inflated. A ViewHolder stored in the row's tag lets recycled
 * rows be reused without new views.
 */
package com.zalnovan.mine.order;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovan.show.YPShowOrderDelivery;

import java.util.List;

/**
 * Rows of a delivery's tracking records, newest first as the server sends them: what happened,
 * and below it when.
 */
public class DeliveryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied. Changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<YPShowOrderDelivery> deliveries;

    public DeliveryAdapter(Context context, List<YPShowOrderDelivery> deliveries) {
        this.context = context;
        this.deliveries = deliveries;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a row.
        return deliveries == null ? 0 : deliveries.size();
    }

    @Override
    public YPShowOrderDelivery getItem(int position) {
        return deliveries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so only a new row builds views.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12dp becomes pixels and is truncated to an int. At density 1.5 this gives 18px sides
            // and 9px top and bottom.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            holder = new ViewHolder();
            holder.context = new TextView(context);
            holder.context.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.time = new TextView(context);
            holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(holder.context);
            row.addView(holder.time);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Texts are set on every call, so a reused row never shows an older record.
        YPShowOrderDelivery delivery = getItem(position);
        holder.context.setText(delivery.getContext());
        holder.time.setText(delivery.getTime());
        return convertView;
    }

    /**
     * The field named context holds the record's description text; time holds its time text.
     */
    private static class ViewHolder {
        TextView context;
        TextView time;
    }
}
