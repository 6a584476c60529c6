package com.meituan.android.movie.tradebase.movielist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.SpacingItemDecoration;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Rows are typed by item class: String is a group header, List is the trailer strip, anything else
 * is a movie row.
 */
public class MovieListAdapter extends BaseMovieListAdapter<Object> implements MovieListItemProvider {

    public LatestTrailerAdapter trailerAdapter;
    public PublishSubject<MovieHotsModel.PreviewParams> previewSubject = PublishSubject.create() ;
    public MovieListAdapter(Context context) {
        super(context);
    }

    @Override
    public void updateItems(List<Object> items) {
        // Every list handed in is deduplicated first; null becomes empty.
        super.updateItems(deduplicate(items));
    }


    @Override
    public int findGroupHeaderPosition(int position) {
        while (position >= 0) {
            if (isGroupHeader(position)) {
                return position;
            }
            position--;
        }
        return 0;
    }

    // Drops repeated group header strings, keeping the first occurrence.
    public final List<Object> deduplicate(List<Object> items) {
        if (items == null) {
            return new ArrayList<>();
        }
        List<Object> res = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Only Strings are checked, so repeated non-String items are kept.
            if (item instanceof String && res.contains(item)) {
                continue;
            }
            res.add(item);
        }
        return res;
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 2), or ListView recycling breaks.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof List) {
            return 1;
        }

        if (getItem(position) instanceof String) {
            return 0;
        }

        return 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            return getTrailerViews(position, convertView, parent);
        } else if (getItemViewType(position) == 0) {
            return getHeaderView(position, convertView, parent);
        } else {

            if (convertView == null) {
                View itemView = super.getView(position, convertView, parent);

                LinearLayout layout = new LinearLayout(parent.getContext());
                layout.setDividerDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.movie_divider_list_10));
                layout.setOrientation(LinearLayout.VERTICAL);
                // 4 is LinearLayout.SHOW_DIVIDER_END: one divider below the movie row.
                layout.setShowDividers(4);
                layout.addView(itemView);
                // The wrapper carries the row's ItemViewHolder tag, so super.getView can reuse it
                // when this wrapper comes back as convertView.
                layout.setTag(itemView.getTag());
                return layout;
            } else {
                return super.getView(position, convertView, parent);
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView headerView = (TextView) inflater.inflate(R.layout.movie_group_header, parent, false);
        // The item at position must be a String.
        headerView.setText((String) getItem(position));
        return headerView;
    }

    @Override
    public int getSectionIndex(int position) {
        return 0;
    }

    @Override
    public boolean isGroupHeader(int position) {
        // The bounds check keeps getItem from being called past the end.
        return position < getCount() && getItem(position) instanceof String;
    }


    private View getTrailerViews(final int position, View convertView, ViewGroup parent) {
        TrailerViewHolder holder;
        if (convertView == null) {
            holder = new TrailerViewHolder();
            convertView = inflater.inflate(R.layout.movie_listitem_trailer, parent, false);
            holder.trailerList = (RecyclerView) convertView;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.trailerList.setLayoutManager(linearLayoutManager);
            holder.trailerList.addItemDecoration(new SpacingItemDecoration(CommonUtils.dpToPx(context, 8.0f)));
            // Trailer data is bound when the row is first inflated; a reused row gets a new adapter
            // only when its items have changed, so the strip keeps its scroll position otherwise.
            trailerAdapter = new LatestTrailerAdapter(context, getItem(position), imageLoader);
            holder.trailerList.setAdapter(trailerAdapter);
            // Preview taps from the trailer strip reach subscribers through confirmIntent.
            trailerAdapter.confirmIntent().doOnNext(params -> previewSubject.onNext(params)).subscribe();
            convertView.setTag(holder);
        } else {
            holder = (TrailerViewHolder) convertView.getTag();
            if (((LatestTrailerAdapter) holder.trailerList.getAdapter()).trailers != getItem(position)) {
                trailerAdapter = new LatestTrailerAdapter(context, getItem(position), imageLoader);
                holder.trailerList.setAdapter(trailerAdapter);
                trailerAdapter.confirmIntent().doOnNext(params -> previewSubject.onNext(params)).subscribe();
            }
        }
        return convertView;
    }

    public void bindBuyButton(ItemViewHolder holder, Movie movie) {
        holder.wishCheck.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.VISIBLE);
        // Only showst 4 and 3 show the pay button, and both emit purchaseClicks. Showst 4 may fall
        // back to the presale style through bindPurchaseButton.
        if (movie.getShowst() == 4) {
            bindPurchaseButton(holder, movie);
            holder.payButton.setOnClickListener((v) -> purchaseClicks.onNext(movie));
        } else if (movie.getShowst() == 3) {
            holder.payButton.setBackgroundResource(buttonSelectorRes);
            holder.payButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_purchase_text));
            holder.payButton.setTextColor(ContextCompat.getColorStateList(context, textSelectorRes));
            holder.payButton.setOnClickListener((v) -> purchaseClicks.onNext(movie));
        } else {
            holder.wishCheck.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindExtra(ItemViewHolder holder, Movie movie,int position) {
        if (movie.isMostWished()) {
            holder.timeInfo.setVisibility(View.VISIBLE);
            holder.starsView.setVisibility(View.GONE);
            String time = movie.getReleaseTextWithWeek();
            if (TextUtils.isEmpty(time)) {
                holder.timeInfo.setVisibility(View.GONE);
            } else {
                holder.timeInfo.setVisibility(View.VISIBLE);
                holder.timeInfo.setText(time);
            }
        } else {
            holder.timeInfo.setVisibility(View.GONE);
            holder.starsView.setVisibility(View.VISIBLE);
            holder.starsView.setText(movie.getStarLabelText());
        }

        // Defaults for a reused row; bindBuyButton may swap them.
        holder.wishCheck.setVisibility(View.VISIBLE);
        holder.payButton.setVisibility(View.GONE);
        holder.wishCheck.setTag(movie.getId());
        holder.wishCheck.setChecked(movie.isMovieWished());
        bindBuyButton(holder, movie);
    }

    @Override
    public Observable<MovieHotsModel.PreviewParams> confirmIntent() {
        return previewSubject;
    }

    public static class TrailerViewHolder {
        public RecyclerView trailerList;
    }
}
