package com.meituan.android.movie.tradebase.movielist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.model.MovieLatestTrailer;
import com.meituan.android.movie.tradebase.movielist.intent.ConfirmIntentSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LatestTrailerAdapter extends RecyclerView.Adapter<LatestTrailerAdapter.LatestTrailerViewHolder> implements ConfirmIntentSource<
        MovieHotsModel.PreviewParams> {
    public MovieImageLoader imageLoader;
    public List<MovieLatestTrailer> trailers;
    public Context context;
    public PublishSubject<MovieHotsModel.PreviewParams> clickSubject = PublishSubject.create();

    /**
     * trailers is untyped and cast raw, so element types are not checked here. A non-List falls
     * back to an empty list; null stays null and getItemCount treats it as 0.
     */
    public LatestTrailerAdapter(Context context, Object trailers, MovieImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        try {
            this.trailers = (List) trailers;
        } catch (Exception e) {
            this.trailers = new ArrayList<>();
        }
    }

    @Override
    public LatestTrailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_list_item_latest_trailer, parent, false);
        return new LatestTrailerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LatestTrailerViewHolder holder, int position) {
        final MovieLatestTrailer trailer = trailers.get(position);
        holder.nameView.setText(trailer.getMovieName());
        holder.originNameView.setText(trailer.getOriginName());
        this.imageLoader.loadImage(context, trailer.getImg(), "/270.150/", holder.posterView);
        holder.itemView.setOnClickListener(v -> {
            MovieHotsModel.PreviewParams params = new MovieHotsModel.PreviewParams();
            params.movieId = trailer.getMovieId();
            // cinemaId carries the trailer's video id.
            params.cinemaId = trailer.getVideoId();
            clickSubject.onNext(params);
        });
    }

    @Override
    public int getItemCount() {
        if (trailers != null) {
            // Shows at most 20 trailers.
            return trailers.size() <= 20 ? trailers.size() : 20;
        } else {
            return 0;
        }
    }

    @Override
    public Observable<MovieHotsModel.PreviewParams> confirmIntent() {
        // A PublishSubject drops clicks made before anyone subscribes.
        return clickSubject;
    }

    public static class LatestTrailerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView posterView;
        public TextView originNameView;

        public LatestTrailerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            posterView = (ImageView) itemView.findViewById(R.id.image);
            originNameView = (TextView) itemView.findViewById(R.id.trailer_name);
        }
    }
}
