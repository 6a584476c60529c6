package com.meituan.android.movie.tradebase.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.MovieAutofitTextView;
import com.meituan.android.movie.tradebase.common.SpacingItemDecoration;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.home.intent.MoreClickIntent;
import com.meituan.android.movie.tradebase.home.intent.MovieClickIntent;
import com.meituan.android.movie.tradebase.model.Movie;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.meituan.android.movie.tradebase.view.MovieScoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Horizontal strip of movie posters. It stays hidden until setData gets a non-empty list.
 * MoreClickIntent is raw so that moreClicks can return Observable<Void>.
 */
public class MovieHomeSlidesView extends LinearLayout implements DataBindable<List<Movie>>, MovieClickIntent<Movie>, MoreClickIntent {

    public View moreButton;
    public MovieSlidesAdapter adapter;
    public UnLeakRecyclerView recyclerView;
    public PublishSubject<Movie> movieClickSubject;

    public MovieHomeSlidesView(Context context) {
        this(context, null);
    }

    public MovieHomeSlidesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.movie_layout_home_slides_view, this);
        initViews();
        // The subject is created after initViews, which is fine because nothing emits until an
        // adapter bind sets click listeners.
        movieClickSubject = PublishSubject.create();
    }

    public final void initViews() {
        moreButton = findViewById(R.id.movie_main_hot_more);
        recyclerView = findViewById(R.id.hots_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(CommonUtils.dpToPx(getContext(), 10.0F)));
        adapter = new MovieSlidesAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Starts GONE so that an empty strip never shows before data arrives.
        setVisibility(GONE);
    }

    @Override
    public Observable<Movie> movieClicks() {
        // Keeps the first click in each 400 ms window and drops the rest, so a double tap opens
        // one movie. throttleFirst emits off the main thread, so the stream is moved back to the
        // main thread.
        return movieClickSubject.throttleFirst(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Void> moreClicks() {
        // Same 400 ms window as movie clicks.
        return ClickObservable.clicks(moreButton).throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setData(List<Movie> data) {
        // A null or empty list hides the whole strip instead of showing an empty row. The adapter
        // keeps its previous list.
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        adapter.setMovies(data);
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isAttachedToWindow() {
        return super.isAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Forwards the detach to the recycler view while it still reports attached. This compiles
        // only because UnLeakRecyclerView makes onDetachedFromWindow public.
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.onDetachedFromWindow();
        }
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterView;
        public TextView nameView;
        public MovieAutofitTextView scoreView;
        public View tagLeftView;
        public View promotionTagView;

        public MovieViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.movie_image);
            nameView = itemView.findViewById(R.id.movie_name);
            scoreView = itemView.findViewById(R.id.movie_score_view);
            tagLeftView = itemView.findViewById(R.id.movie_tag_left);
            promotionTagView = itemView.findViewById(R.id.promotion_tag);
        }
    }

    public class MovieSlidesAdapter extends RecyclerView.Adapter<MovieViewHolder> {

        public List<Movie> movies;
        public Context context;

        public MovieSlidesAdapter(Context context) {
            this(context, new ArrayList<>());
        }

        /**
         * Null becomes an empty list, so getItemCount and onBindViewHolder never see null. The
         * list is held by reference, not copied.
         */
        public void setMovies(List<Movie> movies) {
            this.movies = (movies == null ? new ArrayList<>() : movies);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return movies == null ? 0 : movies.size();
        }

        public MovieSlidesAdapter(Context context, List<Movie> movies) {
            super();
            this.context = context;
            this.movies = movies;
        }

        @Override
        public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_list_item_movie_pager, parent, false);
            return new MovieViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MovieViewHolder holder, int position) {
            Movie movie = movies.get(position);
            // Writes a 1-based position onto the shared Movie, so the first item gets 1. Rebinding
            // overwrites it.
            movie.position = position + 1;
            ImageView posterView = holder.posterView;
            MovieImageLoaderHolder.getImageLoader().loadImage(context, movie.getImg(), "/174.244/", posterView);
            holder.nameView.setText(movie.getName());
            bindScore(holder.scoreView, movie);
            // The left tag shows only when getShowst() is 4 and showNum is zero or less.
            if (movie.getShowst() == 4 && movie.showNum <= 0) {
                holder.tagLeftView.setVisibility(VISIBLE);
            } else {
                holder.tagLeftView.setVisibility(GONE);
            }
            // The listener is replaced on every bind, so a recycled holder emits the movie it
            // currently shows.
            holder.itemView.setOnClickListener(v -> {
                movieClickSubject.onNext(movie);
            });
            ViewUtils.setVisible(holder.promotionTagView, movie.haspromotionTag);
        }

        public final void bindScore(MovieAutofitTextView scoreView, Movie movie) {
            ViewUtils.setTextOrGone(scoreView, MovieScoreView.buildLabel(movie).text);
        }
    }
}
