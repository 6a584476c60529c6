package com.meituan.android.movie.tradebase.show;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.model.Movie;

import java.util.List;

public class MovieGalleryAdapter extends RecyclerView.Adapter {
    public List<Movie> movies;

    public MovieGalleryAdapter(List<Movie> movies) {
        this.movies = movies;
    }

    /**
     * Returns -1 when the list is null or the movie is absent; matching uses Movie.equals.
     */
    public int indexOfMovie(Movie movie) {
        if (this.movies != null) {
            return this.movies.indexOf(movie);
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // Requires movies to be non-null.
        return this.movies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ((LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater")).inflate(R.layout.movie_image_gallery_item, viewGroup, false);
        return new GalleryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        Movie movie = this.movies.get(position);
        // Reset to the placeholder first, because a recycled holder may still show another movie's
        // poster.
        galleryViewHolder.posterImage.setImageResource(R.drawable.movie_image_bg);
        galleryViewHolder.nameText.setText(movie.getName());
        galleryViewHolder.nameText.setVisibility(View.VISIBLE);
        MovieImageLoaderHolder.getImageLoader().loadImage(galleryViewHolder.posterImage.getContext(), movie.getImg(), "/174.244/", galleryViewHolder.posterImage, new MovieImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Hide the name label once the poster is shown
                galleryViewHolder.nameText.setVisibility(View.GONE);
            }
        });
        // The badge shows only when preferential equals 1.
        holder.itemView.findViewById(R.id.preferential).setVisibility(movie.getPreferential() == 1 ? View.VISIBLE : View.GONE);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterImage;
        public final TextView nameText;

        public GalleryViewHolder(View view) {
            super(view);
            this.posterImage = (ImageView) view.findViewById(R.id.image);
            this.nameText = (TextView) view.findViewById(R.id.text);
        }
    }
}
