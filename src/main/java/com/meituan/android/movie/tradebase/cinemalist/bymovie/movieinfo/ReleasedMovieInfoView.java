package com.meituan.android.movie.tradebase.cinemalist.bymovie.movieinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import java.math.BigDecimal;

/**
 * Used for globally released movies, and for the unbound view create() returns on a null movie.
 */
public class ReleasedMovieInfoView extends MovieInfoView {
    public TextView scoreView;
    public TextView scoredCountView;
    public TextView noScoreView;
    public TextView scoreTagView;

    public ReleasedMovieInfoView(Context context) {
        super(context);
    }

    @Override
    public void initFeatureView() {
        View dummy = findViewById(R.id.movie_feature_layout);
        View realView = FrameLayout.inflate(getContext(), R.layout.movie_info_feature_release, null);
        scoreView = (TextView) realView.findViewById(R.id.score);
        scoredCountView = (TextView) realView.findViewById(R.id.scored_count);
        noScoreView = (TextView) realView.findViewById(R.id.no_score);
        scoreTagView = realView.findViewById(R.id.score_tag);
        ViewStubUtils.replaceViewStub(dummy, realView);
    }

    @Override
    public void bindFeature(Movie movie) {
        // A score of exactly 0 means no score yet; only the no-score label shows.
        if (movie.getScore() == 0) {
            scoreView.setVisibility(GONE);
            noScoreView.setVisibility(VISIBLE);
            scoredCountView.setVisibility(GONE);
            scoreTagView.setVisibility(GONE);
        } else {
            scoreView.setText(String.valueOf(movie.getScore()));
            scoreView.setVisibility(VISIBLE);
            noScoreView.setVisibility(GONE);
            scoredCountView.setVisibility(VISIBLE);
            scoreTagView.setVisibility(VISIBLE);
            scoredCountView.setText(String.format(
                    CopyWriterStore.getInstance().getStringRes(R.string.movie_audience_scored_num),
                    ReleasedMovieInfoView.formatScoreCount(movie.getScoreNum(), CopyWriterStore.getInstance().getStringRes(R.string.movie_score_num))));
        }
    }

    /**
     * Counts under 10000 print as they are. From 10000 up they are shown in units of 10000 with
     * one decimal, e.g. 123456 gives "12.3" and 15000 gives "1.5". The result fills scoreNumStr's
     * single argument.
     */
    public static String formatScoreCount(long scoreCount, String scoreNumStr) {
        if (scoreCount >= 10000) {
            return String.format(scoreNumStr, String.valueOf(roundScore((float) scoreCount / 10000, 1)));
        } else {
            return String.valueOf(scoreCount);
        }
    }

    public static float roundScore(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        } else {
            // Float.toString keeps the short decimal form, so 12.3456f is rounded from "12.3456"
            // rather than from its binary expansion.
            BigDecimal b = new BigDecimal(Float.toString(v));
            BigDecimal one = new BigDecimal("1");
            return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

}
