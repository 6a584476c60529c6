/*
 * Turns a list of YPShowsPrice into text cells for a grid: each cell shows the price name and,
 * when the price has an amount and a non-zero price_status, the amount in yuan. The cell's outline
 * and text color follow the price's selected and sold-out flags. Taps go to the PriceListener only
 * while allowSelect is true. Both flags are read at tap time, so they can change after the cells
 * are bound.
 */
package com.calrevex.adapter.drama;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnovan.show.YPShowsPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the ticket prices of a show: one cell per price, the selected one outlined, sold
 * out ones greyed. A tap on a price reports it to the listener (when selection is allowed).
 */
public class PriceAdapter extends BaseAdapter {

    public interface PriceListener {
        void onSelect(View view, YPShowsPrice price, int position);
    }

    private final Context context;
    private final List<YPShowsPrice> prices;
    private PriceListener priceListener;
    private boolean allowSelect = true;

    public PriceAdapter(Context context, List<YPShowsPrice> prices) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        this.prices = prices == null ? new ArrayList<YPShowsPrice>() : prices;
    }

    public void setPriceListener(PriceListener listener) {
        this.priceListener = listener;
    }

    public void setAllowSelect(boolean allowSelect) {
        this.allowSelect = allowSelect;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public YPShowsPrice getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused whenever it is a TextView; only cells made by createCell carry
        // the GradientDrawable that the cast below depends on.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : createCell();
        final YPShowsPrice price = prices.get(position);
        String name = price.name != null ? price.name : "";
        // stripTrailingZeros with toPlainString trims the amount without scientific notation:
        // 180.00 shows as ¥180 and 280.50 as ¥280.5. With price_status 0 only the name shows.
        if (price.ticketPrice != null && price.price_status != 0) {
            name = name + "\n¥" + price.ticketPrice.stripTrailingZeros().toPlainString();
        }
        cell.setText(name);
        boolean soldOut = price.isSellOut();
        GradientDrawable bg = (GradientDrawable) cell.getBackground();
        // The density is cut to a whole number, so 2.75 gives a 2px stroke; Math.max keeps the
        // stroke at least 1px on screens below density 1, such as 0.75.
        int density = (int) context.getResources().getDisplayMetrics().density;
        bg.setStroke(Math.max(1, density), price.isSelected ? Color.parseColor("#ff5200") : Color.parseColor("#dddddd"));
        // Sold out wins over selected: a selected sold-out price still has grey text, though its
        // outline stays orange.
        cell.setTextColor(soldOut ? Color.parseColor("#bbbbbb")
                : price.isSelected ? Color.parseColor("#ff5200") : Color.parseColor("#333333"));
        // A new listener is set on every bind, so a recycled cell reports the price and position
        // it shows now, not the ones it was made for.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allowSelect && priceListener != null) {
                    priceListener.onSelect(v, price, position);
                }
            }
        });
        return cell;
    }

    private TextView createCell() {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Padding and corner radius are given in dp and scaled by the screen density: 8dp padding
        // is 24px at density 3.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        cell.setBackgroundDrawable(bg);
        return cell;
    }
}
