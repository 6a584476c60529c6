package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Cinema row with a promotion cell below the common fields.
 */
public class MovieCinemaPromotionItemView extends MovieCinemaListItemView {

    public MovieHomePoiPromotionCellView promotionCell;

    public MovieCinemaPromotionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initExtraViews() {
        // This runs inside the superclass constructor. A field initializer on promotionCell would
        // run afterwards and overwrite this value.
        promotionCell = (MovieHomePoiPromotionCellView) super.findViewById(R.id.promotion_cell);
    }

    @Override
    public void bindExtraData(@NonNull MovieCinema cinema) {
        ViewUtils.bindData(promotionCell, cinema);
    }

    @Override
    public int getLayoutResId(Context context) {
        // The layout comes from the movieCinemaItem theme attribute, with
        // movie_block_cinema_list_item as the default. It is called during super construction, so
        // it must not read subclass fields.
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.MovieCinemaListItem);
        int layoutId = typedArray.getResourceId(R.styleable.MovieCinemaListItem_movieCinemaItem, R.layout.movie_block_cinema_list_item);
        typedArray.recycle();
        return layoutId;
    }
}
