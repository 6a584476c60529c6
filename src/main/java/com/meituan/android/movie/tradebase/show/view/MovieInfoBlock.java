package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.home.intent.MovieClickIntent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MovieInfoBlock extends LinearLayout implements DataBindable<Movie>, MovieClickIntent<Movie> {
    public TextView nameView;
    public TextView scoreView;
    public TextView scoreTextView;
    public TextView descView;
    public Movie movie;

    public MovieInfoBlock(Context context) {
        this(context, null);
    }

    public MovieInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.movie_show_movieinfo_block, this);
        nameView = (TextView) super.findViewById(R.id.movie_name);
        scoreView = (TextView) super.findViewById(R.id.movie_score);
        scoreTextView = (TextView) super.findViewById(R.id.movie_score_text);
        descView = (TextView) super.findViewById(R.id.movie_text_desc);
    }

    /**
     * The field is stored before the null check, so after a null bind the clicks emit null and the
     * old texts stay on screen.
     */
    @Override
    public void setData(Movie movie) {
        this.movie = movie;
        if (movie == null) {
            return;
        }
        nameView.setText(movie.getName());
        descView.setText(movie.getDesc());
        // A presale movie (flag 1) shows its wish count and a presale label beside the name
        // instead of a score.
        if (movie.getPreSale() == 1) {
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_ic_label_presale, 0);
            nameView.setCompoundDrawablePadding(5);
            scoreView.setText(String.valueOf(movie.getWish()));
            scoreTextView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_number));
        } else {
            // The label and its padding are cleared for non-presale movies so a reused view
            // doesn't keep a previous presale label.
            nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nameView.setCompoundDrawablePadding(0);
            if (movie.isShown()) {
                // A released movie with score 0 shows an empty number and the "no score" caption.
                if (movie.getScore() != 0) {
                    scoreView.setText(String.valueOf(movie.getScore()));
                    scoreTextView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_score));
                } else {
                    scoreView.setText("");
                    scoreTextView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_no_score));
                }
            } else {
                // Unreleased, non-presale movies also show the wish count.
                scoreView.setText(String.valueOf(movie.getWish()));
                scoreTextView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_wish_number));
            }
        }
    }

    @Override
    public Observable<Movie> movieClicks() {
        // Taps within 400 ms of the last emitted one are dropped. throttleFirst runs on a
        // background scheduler by default, so results are moved back to the main thread. The movie
        // is read at click time, giving the one currently bound.
        return ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(v -> movie);
    }
}
