/*
 * Lays out each cinema row in code (name above address, with padding converted from dp by screen
 * density) and binds it from the paged list, adding the distance when enabled. The click handler
 * captures the Cinema bound at that moment and is replaced on every bind.
 */
package com.calrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.model.Cinema;
import com.calbefen.view.autoloadview.AutoPagedAdapter;

import java.util.List;

/**
 * Cinemas the user follows: name and address per row; a tap is passed to the ItemClickListener.
 */
public class CinemaAdapter extends AutoPagedAdapter<Cinema> {

    /**
     * This adapter only ever calls the Cinema overload.
     */
    public interface ItemClickListener {
        void onItemClick(Cinema cinema);

        /** A followed theatre in the same list was tapped. */
        void onItemClick(com.calrevex.model.drama.Theatre theatre);
    }

    private final ItemClickListener itemClickListener;
    /** Whether rows show the distance after the address. */
    private final boolean showDistance;

    public CinemaAdapter(Context context, List<Cinema> data, boolean showDistance, ItemClickListener listener) {
        super(context, data);
        this.showDistance = showDistance;
        this.itemClickListener = listener;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        final Cinema cinema = getItem(position);
        CinemaHolder h = (CinemaHolder) holder;
        h.name.setText(cinema.cinemaName);
        String address = cinema.address;
        // The distance is added only when enabled and non-empty, separated from the address by two
        // spaces.
        if (showDistance && !TextUtils.isEmpty(cinema.distance)) {
            address = address + "  " + cinema.distance;
        }
        h.address.setText(address);
        // A new listener is set on each bind and captures that row's cinema, so a recycled row
        // reports the cinema it now shows.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cinema);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Padding uses the density factor directly: 15 dp at density 3 is 45 px, truncated to
        // whole pixels.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (15 * density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(Color.parseColor("#333333"));
        row.addView(name);
        TextView address = new TextView(context);
        address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        address.setTextColor(Color.parseColor("#999999"));
        row.addView(address);
        // The holder keeps direct references to both TextViews, so binding needs no view lookups.
        return new CinemaHolder(row, name, address);
    }

    /**
     * Static because it needs nothing from the adapter instance.
     */
    static class CinemaHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        CinemaHolder(View itemView, TextView name, TextView address) {
            super(itemView);
            this.name = name;
            this.address = address;
        }
    }
}
