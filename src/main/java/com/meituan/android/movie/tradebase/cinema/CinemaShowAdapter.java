package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.ItemClickListener;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

/**
 * Binds show-time cells into a RecyclerView. The font is read once, when the adapter is built, and
 * handed to every holder it creates.
 */
public class CinemaShowAdapter extends RecyclerView.Adapter<CinemaShowAdapter.CinemaShowViewHolder> {

    public List<MovieCinema.CellShow> items;
    public ItemClickListener<MovieCinema.CellShow> clickListener;
    public Typeface typeface;

    public CinemaShowAdapter(Context context, List<MovieCinema.CellShow> items) {
        this.items = items;
        loadTypeface(context);
    }

    public void setClickListener(ItemClickListener<MovieCinema.CellShow> clickListener) {
        this.clickListener = clickListener;
    }

    // Reads an optional asset font path from the theme; falls back to the default font on failure.
    public final void loadTypeface(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.MovieCinemaListItemPrice);
        final String typeFacePath;
        try {
            typeFacePath = typedArray.getString(R.styleable.MovieCinemaListItemPrice_movieTimeShowTypeFacePath);
            if (!TextUtils.isEmpty(typeFacePath)) {
                typeface = Typeface.createFromAsset(context.getAssets(), typeFacePath);
            }
        } catch (Exception e) {
            typeface = null;
        }
        // This runs on both the success and failure paths, because the catch swallows any
        // exception from reading the path or loading the font.
        typedArray.recycle();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CinemaShowViewHolder holder, int position) {
        final MovieCinema.CellShow item = items.get(position);
        holder.bind(item);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(v, item, position);
            }
        });
    }

    @NonNull
    @Override
    public CinemaShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.movie_cinema_favorite_item_recommend, parent, false);
        return new CinemaShowViewHolder(itemView, typeface);
    }

    public static class CinemaShowViewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView languageView;
        public TextView tomorrowView;
        public MoviePriceTextView priceView;

        /**
         * Only the time text gets the custom font. A null font keeps the font from the layout.
         */
        public CinemaShowViewHolder(View itemView, Typeface typeface) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time);
            if (typeface != null) {
                timeView.setTypeface(typeface);
            }
            languageView = itemView.findViewById(R.id.language);
            priceView = itemView.findViewById(R.id.price);
            tomorrowView = itemView.findViewById(R.id.tomorrow);
        }

        public void bind(MovieCinema.CellShow item) {
            // A null cell hides the row instead of binding it.
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            // These fields go through setTextOrGone. The price is set directly, and its view is
            // never hidden here.
            ViewUtils.setTextOrGone(timeView, item.showTime);
            ViewUtils.setTextOrGone(languageView, item.langAndType);
            priceView.setText(item.price);
            ViewUtils.setTextOrGone(tomorrowView, item.cellTag);
            // Holders are reused, so a row hidden for a null cell must be shown again here.
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
