/*
 * RecyclerView adapter of MovieShowDate entries with one selected index. A tap or selectDate both
 * go through select. select updates selectedIndex, rebinds every row so the selected flag moves,
 * and then tells the listener. setDates replaces the list and the index without calling the
 * listener.
 */
package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.model.MovieShowDate;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Date strip of the cinema-by-movie list. One date is selected; a tap on another date selects it
 * and tells the CinemaDateSelectListener. Pre-sale dates carry a label.
 */
public class MovieShowDateAdapter extends RecyclerView.Adapter<MovieShowDateAdapter.DateViewHolder> {

    public interface CinemaDateSelectListener {
        void onDateSelected(String showDate, int position);
    }

    public final Context context;
    public List<MovieShowDate> dates;
    /**
     * Index into dates. It starts at 0, so the first date shows as selected until setDates or
     * select changes it; setDates takes the index as given.
     */
    public int selectedIndex;
    public CinemaDateSelectListener listener;

    public MovieShowDateAdapter(List<MovieShowDate> dates, Context context) {
        this.context = context;
        this.dates = dates == null ? new ArrayList<>() : dates;
    }

    public void setOnDateSelectListener(CinemaDateSelectListener listener) {
        this.listener = listener;
    }

    public void setDates(List<MovieShowDate> dates, int selectedIndex) {
        this.dates = dates == null ? new ArrayList<>() : dates;
        // Unlike select, no listener call follows this change.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Selects the given date (dashes ignored) as if it had been tapped; an unknown date does
     * nothing.
     */
    public void selectDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        for (int i = 0; i < dates.size(); i++) {
            String d = dates.get(i).date;
            // Dashes are stripped on both sides, so a date written with dashes matches the same
            // digits written without them.
            if (d != null && d.replace("-", "").equals(date.replace("-", ""))) {
                select(i);
                return;
            }
        }
    }

    public final void select(int position) {
        // Out-of-range positions are ignored, including RecyclerView.NO_POSITION (-1) for a row
        // being removed. A tap on the date that is already selected is ignored too, so the
        // listener hears only real changes.
        if (position < 0 || position >= dates.size() || position == selectedIndex) {
            return;
        }
        selectedIndex = position;
        // The whole list is refreshed because both the old row and the new row change their
        // selected state.
        notifyDataSetChanged();
        if (listener != null) {
            // Called after the refresh, with the date string exactly as stored, dashes kept.
            listener.onDateSelected(dates.get(position).date, position);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_item_show_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        MovieShowDate date = dates.get(position);
        if (holder.dayView != null) {
            holder.dayView.setText(MovieDateUtils.formatRelativeDay(date.date));
        }
        if (holder.labelView != null) {
            // isPredate is an int flag, and only the value 1 shows the label.
            holder.labelView.setVisibility(date.isPredate == 1 ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setSelected(position == selectedIndex);
        // The position is read at tap time rather than captured at bind, because it can shift
        // after later inserts or moves.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dayView;
        public TextView labelView;

        public DateViewHolder(View view) {
            super(view);
            // Either view may be absent from the layout, which is why onBindViewHolder checks both
            // for null.
            dayView = (TextView) view.findViewById(R.id.day);
            labelView = (TextView) view.findViewById(R.id.show_label);
        }
    }
}
