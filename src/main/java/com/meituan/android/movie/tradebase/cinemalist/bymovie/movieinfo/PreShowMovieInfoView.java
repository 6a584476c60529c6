package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

/**
 * Shown for movies that are not globally released and have a score above 0.
 */
public class PreShowMovieInfoView extends MovieInfoView {
    public TextView preShowScoreView;
    public TextView scoredCountView;
    public TextView wishedCountView;

    public PreShowMovieInfoView(Context context) {
        super(context);
    }

    @Override
    public void initFeatureView() {
        View dummy = findViewById(R.id.movie_feature_layout);
        View realView = FrameLayout.inflate(getContext(), R.layout.movie_info_feature_preshow, null);
        preShowScoreView = (TextView) realView.findViewById(R.id.pre_show_score);
        scoredCountView = (TextView) realView.findViewById(R.id.scored_count);
        wishedCountView = (TextView) realView.findViewById(R.id.wished_count);
        ViewStubUtils.replaceViewStub(dummy, realView);
    }

    @Override
    public void bindFeature(Movie movie) {
        String prefix = CopyWriterStore.getInstance().getStringRes(R.string.movie_pre_show_prefix);
        double score = movie.getScore();
        // Appends the double as Java prints it, e.g. 8.0 shows as "8.0" after the prefix.
        preShowScoreView.setText(prefix + " " + score);
        scoredCountView.setText(String.format(
                CopyWriterStore.getInstance().getStringRes(R.string.movie_scored_num), movie.getScoreNum()));
        wishedCountView.setText(movie.getWish() + CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_count_suffix));
    }
}
