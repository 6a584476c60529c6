package com.meituan.android.movie.tradebase.movielist;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class MovieHotsAdapter extends BaseMovieListAdapter<Movie> {
    public MovieHotsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindExtra(ItemViewHolder holder, final Movie movie, final int position) {
        holder.wishCheck.setVisibility(View.GONE);
        holder.payButton.setVisibility(View.VISIBLE);
        bindDesc(holder, movie.getDesc());
        switch (movie.getShowst()) {
            // Status 4 takes the purchase styling and show-time info.
            case 4:
                bindPurchaseButton(holder, movie);
                bindShowInfo(holder, movie.showTimeInfo);
                // Emits the movie, then logs a 1-based index. type is 2 for status 4, else 0, read
                // when the click happens.
                holder.payButton.setOnClickListener(v -> {
                    purchaseClicks.onNext(movie);
                    Map<String, Object> map = new HashMap<>();
                    map.put("index", position + 1);
                    map.put("movie_id", movie.getId());
                    map.put("module_name", "buy_btn");
                    map.put("type", movie.getShowst() == 4 ? 2 : 0);
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(MovieHotsAdapter.this.getContext(), "BID_MOVIE_HOTS_CLICK_BUY_BTN"), map);
                });
                break;
            case 3:
                holder.payButton.setBackgroundResource(buttonSelectorRes);
                holder.payButton.setTextColor(ContextCompat.getColorStateList(context, textSelectorRes));
                holder.payButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_purchase_text));
                // boxInfo is preferred when not empty.
                bindShowInfo(holder, TextFormatUtils.isEmptyOrNull(movie.boxInfo) ? movie.getShowInfo() : movie.boxInfo);
                holder.payButton.setOnClickListener(v -> {
                    purchaseClicks.onNext(movie);
                    Map<String, Object> map = new HashMap<>();
                    map.put("index", position + 1);
                    map.put("movie_id", movie.getId());
                    map.put("module_name", "buy_btn");
                    map.put("type", movie.getShowst() == 4 ? 2 : 0);
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(MovieHotsAdapter.this.getContext(), "BID_MOVIE_HOTS_CLICK_BUY_BTN"), map);
                });
                break;
            default:
                holder.payButton.setVisibility(View.GONE);
                bindShowInfo(holder, movie.getShowInfo());
        }
    }

    /**
     * The description goes into timeInfo; stars and showInfo are hidden for every row this adapter
     * binds.
     */
    public final void bindDesc(ItemViewHolder holder, String desc) {
        holder.starsView.setVisibility(View.GONE);
        holder.showInfo.setVisibility(View.GONE);
        ViewUtils.setTextOrGone(holder.timeInfo, desc);
    }

    public final void bindShowInfo(ItemViewHolder holder, String showInfo) {
        ViewUtils.setTextOrGone(holder.scm, showInfo);
    }
}
