package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.ReputationItemModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYMovieCommentListActivity;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieReputationView extends MovieReputationBaseView<MovieFake> {

    public MovieFake movie;
    public MediumRouter router;

    public MovieReputationView(Context context) {
        this(context, null);
    }

    public MovieReputationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieReputationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        router = ProviderLoader.load(context,MediumRouter.class);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public List<ReputationItemModel> getReputationList(MovieFake movie) {
        // The movie is cached here for the click handlers, so clicks before the first setData find
        // it null.
        this.movie = movie;
        // The score badge depends on global release: normal score once released, pre-release score
        // otherwise.
        scoreTypeView.setBackgroundResource(movie.getGlobalReleased() ? R.drawable.icon_movie_normal_score : R.drawable.icon_movie_pre_score);
        scoreText.setText(String.valueOf(movie.getScore()));
        // The ten-point score is halved for the rating bar, so 8.6 shows 4.3.
        ratingBar.setRating((float) (movie.getScore() / 2.0));
        commentCountText.setText(getResources().getString(R.string.text_movie_detail_ratingnum, MovieScoreUtils.formatWishCount(movie.getScoreNum())));

        return movie.distributions;
    }

    @Override
    public double getScore(MovieFake movie) {
        // A score of exactly 0 makes the base class hide the reputation view.
        return movie.getScore();
    }

    @Override
    public void onReputationClicked() {
        // Opens the audience rating page only when one of the persona flags is set. Otherwise the
        // click does nothing.
        if (movie != null && (movie.getComScorePersona() || movie.getPreScorePersona())) {

            Map<String, Object> map = new HashMap<>();
            map.put("movieId", movie.getId());
            ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_h46nqioo", map);

            Intent intent;
            MediumRouter.WebParams params = new MediumRouter.WebParams();
            // The movie id is formatted into the page path with %d, so it must be a whole number.
            params.url = String.format("https://ratings.example/movie/%d/audienceRating", Long.valueOf(movie.getId()));
            intent = router.web(params);
            ActivityLauncher.startActivitySafely(getContext(), intent);
        }
    }

    @Override
    public void onCommentClicked() {
        if (getContext() != null && movie != null) {

            Map<String, Object> map = new HashMap<>();
            map.put("movieId", movie.getId());
            ProviderLoader.load(getContext(), IAnalyseClient.class).logMge("b_lj5rqufg", map);

            // The two trailing zeros are passed through as they are to the comment list.
            MYMovieCommentListActivity.startCommentList(getContext(), movie.getId(),0,0);
        }
    }
}
