package com.calrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.json.MYMovie;
import com.calrevex.net.my.PosterImageLoader;
import com.calrevex.net.my.PosterSizeSelector;
import com.calbefen.view.ScoreView;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;

import java.util.List;

/**
 * Shows movies in a paged list. Tapping a row opens that movie's detail page through the router.
 */
public class MoviePreviewAdapter extends AutoPagedAdapter<MYMovie> {

    public Context context;

    public MoviePreviewAdapter(Context context, List<MYMovie> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 1;
    }

    @Override
    public int getItemCount() {
        if (mContents == null || mContents.size() == 0) {
            return 0;
        }
        return mContents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.movie_preview_white_background, parent, false);
        return new MovieViewHolder(v);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            final MYMovie movie = getItem(position);
            final MovieViewHolder viewHolder = (MovieViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                    // The id is parsed through its string form, so an id that is not a valid long
                    // throws NumberFormatException when tapped.
                    params.movieId = Long.parseLong(movie.getId() + "");
                    params.movieName = movie.getNm();
                    Intent intent = new CalrevexRouterProvider().movieDetail(params);
                    MoviePreviewAdapter.this.context.startActivity(intent);
                }
            });
            viewHolder.heightView.setText(movie.getPubDesc());
            // A score of 0 hides the score view instead of showing "0".
            if (movie.getSc() == 0) {
                viewHolder.scoreView.setVisibility(View.GONE);
            } else {
                viewHolder.scoreView.setText(movie.getSc() + "");
                viewHolder.scoreView.setVisibility(View.VISIBLE);
            }
            viewHolder.nameView.setText(movie.getNm());
            viewHolder.englishNameView.setText(movie.getEnm());
            // Resets to the placeholder so a recycled row does not keep the previous poster while
            // the new one loads.
            viewHolder.logoView.setImageResource(R.drawable.default_img);
            PosterImageLoader.getInstance().loadWithKey(movie.getImg(), PosterSizeSelector.selectSize(false), viewHolder.logoView);
        }

    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView englishNameView;
        public TextView heightView;
        public ImageView logoView;
        public ScoreView scoreView;

        public MovieViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_name);
            englishNameView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_englishname);
            heightView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_hight);
            logoView = (ImageView) view.findViewById(R.id.wala_comment_detail_movie_logo);
            scoreView = (ScoreView) view.findViewById(R.id.wala_comment_detail_movie_score);
        }
    }
}
