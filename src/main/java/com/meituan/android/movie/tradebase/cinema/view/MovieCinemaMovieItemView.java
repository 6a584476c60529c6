package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.CinemaShowAdapter;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.SpacingItemDecoration;
import com.meituan.android.movie.tradebase.common.view.ItemClickListener;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

/**
 * Cinema row shown under one movie, with activity icons and that movie's upcoming shows.
 */
public class MovieCinemaMovieItemView extends MovieCinemaListItemView {

    public TextView recentShows;
    public RecyclerView recommendShows;

    public View discountIcon;
    public View promotionIcon;
    public View couponIcon;
    public View cardPromotionIcon;
    public View starIcon;

    public ItemClickListener<MovieCinema.CellShow> cellShowClickListener;

    public MovieCinemaMovieItemView(Context context) {
        this(context, null);
    }

    public MovieCinemaMovieItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.MovieCinemaListItem);
        int layoutId = typedArray.getResourceId(R.styleable.MovieCinemaListItem_movieCinemaItemByMovie, R.layout.movie_block_movie_cinema_list_item);
        typedArray.recycle();
        return layoutId;
    }

    @Override
    public void initExtraViews() {
        discountIcon = super.findViewById(R.id.icon_discount);
        promotionIcon = super.findViewById(R.id.icon_promotion);
        couponIcon = super.findViewById(R.id.icon_coupon);
        cardPromotionIcon = super.findViewById(R.id.icon_card_prom);
        starIcon = super.findViewById(R.id.icon_star);
        recentShows = (TextView) super.findViewById(R.id.recent_shows);
        recommendShows = (RecyclerView) super.findViewById(R.id.recommend_shows);
        // The layout manager and the 5dp spacing are set once per view, so rebinding does not
        // stack decorations.
        recommendShows.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendShows.addItemDecoration(new SpacingItemDecoration(ViewUtils.dpToPx(getContext(), 5)));
    }

    @Override
    public void bindExtraData(@NonNull MovieCinema cinema) {
        bindActivityIcons(cinema);
        bindCellShows(cinema);
    }

    /**
     * Order of precedence: the cellShows list, then the showTimes text, then neither is shown.
     */
    public final void bindCellShows(MovieCinema cinema) {
        final List<MovieCinema.CellShow> shows = cinema.cellShows;
        if (!CollectionUtils.isEmpty(shows)) {
            recommendShows.setVisibility(VISIBLE);
            recentShows.setVisibility(GONE);

            // A new adapter is made on each bind, so no state from a previous cinema is reused.
            CinemaShowAdapter adapter = new CinemaShowAdapter(getContext(), shows);
            adapter.setClickListener(new ItemClickListener<MovieCinema.CellShow>() {
                @Override
                public void onItemClick(View v, MovieCinema.CellShow data, int position) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (cellShowClickListener != null) {
                        cellShowClickListener.onItemClick(v, data, position);
                    }
                }
            });
            recommendShows.setAdapter(adapter);

        } else if (!TextUtils.isEmpty(cinema.showTimes)) {
            recommendShows.setVisibility(GONE);
            recentShows.setVisibility(VISIBLE);
            recentShows.setText(cinema.showTimes);
        } else {
            recommendShows.setVisibility(GONE);
            recentShows.setVisibility(GONE);
        }
    }

    public final void bindActivityIcons(MovieCinema cinema) {
        ViewUtils.setVisible(discountIcon, cinema.hasPlatformActivity());
        ViewUtils.setVisible(promotionIcon, cinema.hasMerchantActivity());
        ViewUtils.setVisible(couponIcon, cinema.hasCouponPromotion());
        ViewUtils.setVisible(cardPromotionIcon, cinema.hasCardPromotion());
        ViewUtils.setVisible(starIcon, cinema.hasStarActivity());
    }

    public void setCellShowOnClickListener(ItemClickListener<MovieCinema.CellShow> listener) {
        this.cellShowClickListener = listener;
    }

}
