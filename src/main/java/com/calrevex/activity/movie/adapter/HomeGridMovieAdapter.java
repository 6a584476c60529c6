package com.calrevex.activity.movie.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.fragment.IGACollector;
import com.calrevex.model.Movie;
import com.calbefen.view.RoundLayout;
import com.calrevex.views.ScoreView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IconUtils;
import unnamed.ImageUtils;
import unnamed.MovieTextUtils;
import com.zalnovan.net.RequestManager;
import unnamed.UiUtils;

/**
 * Poster grid for home movie lists. In hot mode each cell shows a score and stars; otherwise it
 * shows the release date and the want-to-see count.
 */
public class HomeGridMovieAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List mMovies = new ArrayList();
    private IGACollector iCollector;
    private OnMovieClickListener mListener;
    private boolean isHotMovie = false;

    /**
     * The context must be an Activity because it is cast to read display metrics. The given list
     * is copied into the adapter's own list, and a null list leaves it empty.
     */
    public HomeGridMovieAdapter(Context context, List movies,
            IGACollector collector, boolean isHotMovie) {
        this.context = context;
        if (movies != null) {
            mMovies.addAll(movies);
        }
        mInflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // This makes three columns from the screen width minus 40dp, at a 3:4 poster ratio. For
        // example, 1080px wide at 3x density gives (1080 - 120) / 3 = 320 wide and 320 * 4 / 3 =
        // 426 high.
        itemWidth = (dm.widthPixels - UiUtils.dpToPx(context, 40f)) / 3;
        itemHeight = itemWidth * 4 / 3;
        this.isHotMovie = isHotMovie;
        this.iCollector = collector;
    }
    
    /**
     * This replaces the list reference rather than appending, and null is ignored. Callers must
     * call notifyDataSetChanged themselves.
     */
    public void addMovies(List movies) {
        if(movies != null) {
            mMovies = movies;
        }
    }

    @Override
    public int getCount() {
        // An empty list still reports 6 placeholder cells in hot mode, or 3 otherwise, so the grid
        // keeps its shape. getItem is only valid once real data is present.
        return ((mMovies == null || mMovies.size() == 0) ? (isHotMovie ? 6
                : 3) : mMovies.size());
    }

    @Override
    public Object getItem(int position) {

        return mMovies.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridMovieViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_gridmovie_item,
                    null);

            holder = new GridMovieViewHolder();

            holder.mEdition = (ImageView) convertView
                    .findViewById(R.id.gridmovie_edition);
            holder.mLogo = (ImageView) convertView
                    .findViewById(R.id.gridmovie_logo);
            holder.mTitle = (TextView) convertView
                    .findViewById(R.id.gridmovie_title);
            holder.mRating = (RatingBar) convertView
                    .findViewById(R.id.gridmovie_remark);
            holder.mScore = (ScoreView) convertView
                    .findViewById(R.id.gridmovie_score);
            holder.mLike = (TextView) convertView
                    .findViewById(R.id.gridmovie_num);
            holder.mDate = (TextView) convertView
                    .findViewById(R.id.gridmovie_des);
            holder.mScoreLL = convertView.findViewById(R.id.gridmovie_score_ll);
            holder.mLikeLL = convertView.findViewById(R.id.gridmovie_num_ll);

            convertView.setTag(holder);
        } else {
            holder = (GridMovieViewHolder) convertView.getTag();
        }
        // Size is applied on every bind so that recycled cells also get the poster dimensions.
        holder.mLogo.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // Placeholder cells return the bare inflated layout with no image, text or click listener.
        if (mMovies != null && mMovies.size() != 0) {
            final Movie movie = (Movie) mMovies.get(position);
            final GridMovieViewHolder helper = holder;
            RequestManager.get(context).load(holder.mLogo,
                    ImageUtils.getUrl(movie.logo));
            // Both view groups are set on every bind so each cell shows exactly one of them.
            if (!isHotMovie) {
                holder.mScoreLL.setVisibility(View.GONE);
                holder.mDate.setVisibility(View.VISIBLE);
                holder.mLikeLL.setVisibility(View.VISIBLE);

                holder.mDate.setText(MovieTextUtils.formatDate(
                        movie.playdateDes, movie.releasedate));
                holder.mLike.setText(MovieTextUtils
                        .formatLikeCount(context, movie.xiangkan, helper.mLike));
            } else {
                holder.mScoreLL.setVisibility(View.VISIBLE);
                holder.mDate.setVisibility(View.GONE);
                holder.mLikeLL.setVisibility(View.GONE);
                holder.mScore.setText(movie.generalMark);
                // generalMark is on a 10-point scale mapped to 5 stars, so "8.4" gives 4.2. In hot
                // mode it must be a numeric string.
                holder.mRating.setRating(Float.parseFloat(movie.generalMark) / 2);
                // Consuming every touch keeps the rating bar display-only.
                holder.mRating.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
            holder.mTitle.setText(movie.movieName);
            // Only the first resource id is used, as the edition badge.
            int[] resId = IconUtils.getIconResIds(movie.icon);
            holder.mEdition.setImageResource(resId[0]);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The poster view is passed along with the movie.
                        mListener.onClick(helper.mLogo, movie);
                    }
                }
            });
        }

        return convertView;
    }

    private Context context;
    private int itemWidth;
    private int itemHeight;

    class GridMovieViewHolder {
        public TextView mTitle;
        public ImageView mLogo;
        public RatingBar mRating;
        public ScoreView mScore;
        public TextView mDate;
        public ImageView mEdition;
        public TextView mLike;
        public RoundLayout mRoot;
        public View mScoreLL;
        public View mLikeLL;

        private GridMovieViewHolder() {

        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {

        mListener = listener;
    }

    public interface OnMovieClickListener {
        void onClick(ImageView img, Movie movie);
    }
}
