package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

/**
 * Date strip adapter. selectedIndex marks the one highlighted date, and every selection change
 * rebinds all items through notifyDataSetChanged.
 */
public class ShowDateAdapter extends RecyclerView.Adapter<ShowDateAdapter.ShowDateViewHolder> {

    public Context context;
    public int selectedIndex = 0;
    public List<Show> shows = new ArrayList<>();
    public Action2<Integer, Show> itemClickListener;

    public ShowDateAdapter(List<Show> shows, Context context) {
        this.context = context;
        setShows(shows);
    }

    public void setItemClickListener(Action2<Integer, Show> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * indexOf returns -1 for a show not in the list. The result is that when the date finds no
     * match, no item is selected.
     */
    public void selectShow(Show show) {
        selectDate(show.getShowDate(), shows.indexOf(show));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isValidPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return shows == null ? 0 : shows.size();
    }

    public void setShows(@Nullable List<Show> shows) {
        // A null list is replaced with an empty one, so counts and loops never see null.
        this.shows = (shows == null ? new ArrayList<>() : shows);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShowDateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShowDateViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_item_show_date, parent, false));
    }

    /**
     * Dates are compared with dashes removed, so a dashed and an undashed form of the same day
     * match. An empty date or no match uses defaultIndex, which is not range-checked.
     */
    public void selectDate(String date, int defaultIndex) {
        boolean found = false;
        int i = 0;
        while (!TextUtils.isEmpty(date) && i < shows.size()) {
            found = shows.get(i).getShowDate() != null
                    && shows.get(i).getShowDate().replaceAll("-", "").equals(date.replace("-", ""));
            if (found) {
                selectedIndex = i;
                break;
            }
            i++;
        }

        if (!found) {
            selectedIndex = defaultIndex;
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike selectDate, this falls back to index 0 instead of a caller-given index. It returns
     * the selected show, or a new empty Show when the list is empty.
     */
    public Show updateShowsAndSelectDate(List<Show> shows, String date) {
        this.shows = (shows == null ? new ArrayList<>() : shows);
        boolean found;
        selectedIndex = 0;
        int i = 0;
        while (!TextUtils.isEmpty(date) && i < this.shows.size()) {
            found = this.shows.get(i).getShowDate() != null &&
                    this.shows.get(i).getShowDate().replaceAll("-", "").equals(date.replace("-", ""));
            if (found) {
                selectedIndex = i;
                break;
            }
            i++;
        }
        notifyDataSetChanged();

        return this.shows.size() > selectedIndex ? this.shows.get(selectedIndex) : new Show();
    }

    public int indexOfShow(Show show) {
        return shows.indexOf(show);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowDateViewHolder holder, int itemIndex) {
        // Uses the holder's current adapter position rather than itemIndex. It skips holders that
        // are no longer bound to an item.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the first item gets 6dp start padding. The others are reset to 0 because holders
        // are recycled.
        holder.dayView.setPadding(position == 0 ? ViewUtils.dpToPx(context, 6.0F) : 0, 0, 0, 0);
        holder.labelView.setVisibility(shows.get(position).isDiscountDate() ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            // Clicking the already-selected item does nothing. The position captured at bind time
            // is checked again, because the list may have shrunk since.
            if (holder.itemView.isSelected() || !isValidPosition(position)) {
                return;
            }
            // selectedIndex changes before the listener runs, so the listener already sees the new
            // selection.
            selectedIndex = position;
            if (itemClickListener != null) {
                itemClickListener.call(position, shows.get(position));
            }

            notifyDataSetChanged();
        });

        holder.dayView.setText(MovieDateUtils.formatRelativeDay(shows.get(position).getShowDate()));
    }

    public static class ShowDateViewHolder extends RecyclerView.ViewHolder {

        public TextView dayView;
        public TextView labelView;

        public ShowDateViewHolder(View view) {
            super(view);
            dayView = (TextView) view.findViewById(R.id.day);
            labelView = (TextView) view.findViewById(R.id.show_label);
            labelView.setBackgroundResource(R.drawable.movie_discount);
            labelView.setVisibility(View.GONE);
        }

    }
}
