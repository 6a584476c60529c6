package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

/**
 * Shown for movies that are not globally released and have no score above 0. Its feature area
 * holds only the wish count.
 */
public class WishMovieInfoView extends MovieInfoView {
    public TextView wishedCountView;

    public WishMovieInfoView(Context context) {
        super(context);
    }

    @Override
    public void initFeatureView() {
        View dummy = findViewById(R.id.movie_feature_layout);
        View realView = FrameLayout.inflate(getContext(), R.layout.movie_info_feature_wish, null);
        wishedCountView = (TextView) realView.findViewById(R.id.wished_count);
        ViewStubUtils.replaceViewStub(dummy, realView);
    }

    @Override
    public void bindFeature(Movie movie) {
        // A plain count, without the suffix PreShowMovieInfoView appends.
        wishedCountView.setText(String.valueOf(movie.getWish()));
    }
}
