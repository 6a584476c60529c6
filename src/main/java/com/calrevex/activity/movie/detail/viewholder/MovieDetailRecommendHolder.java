package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.EventTracker;
import com.calrevex.model.MovieDetailRecommend;
import com.calrevex.model.RecommendMovie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CustomHorizontalScrollView;
import com.calrevex.views.ScoreView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MovieDetailRecommendHolder extends BaseViewHolder<MovieDetailRecommend> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout layout;
    private CustomHorizontalScrollView horizontalScrollView;
    private List<RecommendMovie> mMovies;
    private Context mContext;

    public MovieDetailRecommendHolder(View view, Context context) {
        super(view);
        // When a patch takes over the constructor, the body below is skipped and the view fields
        // stay null.
        if (PatchProxy.isSupport(new Object[]{view, context}, this, changeQuickRedirect, false, "473e56f841caa9225e04d6cf87b59fbb", 6917529027641081856L, new Class[]{View.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context}, this, changeQuickRedirect, false, "473e56f841caa9225e04d6cf87b59fbb", new Class[]{View.class, Context.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        layout = (LinearLayout)itemView.findViewById(R.id.movie_detail_item_layout);
        horizontalScrollView = (CustomHorizontalScrollView) itemView.findViewById(R.id.movie_detail_item_scroll_layout);
        // Every scroll callback logs an event, so one swipe may log several.
        horizontalScrollView.setScrollViewListener(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79ec1708a1e1728ddd5ea6e79f81ff0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79ec1708a1e1728ddd5ea6e79f81ff0e", new Class[0], Void.TYPE);
            } else {
                EventTracker.onEvent(context, "label_movie_detail_recommend_movie_scroll", "滑动");
            }
        });

    }

    @Override
    public void resetView(MovieDetailRecommend data) {
        // When a patch is installed for this method, it runs instead and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "65b001d71d52eea9a13e031fa01464c2", 4611686018427387904L, new Class[]{MovieDetailRecommend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "65b001d71d52eea9a13e031fa01464c2", new Class[]{MovieDetailRecommend.class}, Void.TYPE);
            return;
        }
        // Identity comparison, not equals: the row rebuilds only when a different list instance
        // arrives, so a list changed in place keeps its old cards.
        if (mMovies != data.data.movielist) {
            mMovies = data.data.movielist;
            addMovies(data.data.movielist);
        }
    }

    private void addMovies(List<RecommendMovie> viewhelpers) {
        if (PatchProxy.isSupport(new Object[]{viewhelpers}, this, changeQuickRedirect, false, "09215e83086754c201bd4001a7186180", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewhelpers}, this, changeQuickRedirect, false, "09215e83086754c201bd4001a7186180", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing first keeps a rebind from appending a second set of cards after the old ones.
        layout.removeAllViews();
        for (int i = 0; i < viewhelpers.size(); i++) {
            Viewhelper viewhelper = new Viewhelper();
            // Inflating against the parent without attaching gives the view
            // LinearLayout.LayoutParams, which the margin cast below relies on.
            View view = LayoutInflater.from(mContext).inflate(R.layout.movie_detail_item_recommenditem, layout, false);

            viewhelper.mEdition = (ImageView) view.findViewById(R.id.gridmovie_edition);
            viewhelper.mLogo = (ImageView) view.findViewById(R.id.gridmovie_logo);
            viewhelper.mTitle = (TextView) view.findViewById(R.id.gridmovie_title);
            viewhelper.mRating = (RatingBar) view.findViewById(R.id.gridmovie_remark);
            viewhelper.mScore = (ScoreView) view.findViewById(R.id.gridmovie_score);
            viewhelper.mDate = (TextView) view.findViewById(R.id.gridmovie_des);
            viewhelper.mScoreLL = view.findViewById(R.id.gridmovie_score_ll);
            viewhelper.mLikeLL = view.findViewById(R.id.gridmovie_num_ll);
            viewhelper.layout = view.findViewById(R.id.follow_to);
            viewhelper.maskImg = (ImageView) view.findViewById(R.id.search_user_maskimg);
            viewhelper.masktext = (TextView) view.findViewById(R.id.search_user_masktext);
            final RecommendMovie movie = viewhelpers.get(i);
            ImageLoader2.getInstance(mContext).displayImage(viewhelper.mLogo, UrlUtils.getImageUrl(movie.logo));
            // Cards here show the score row and hide the date line.
            viewhelper.mScoreLL.setVisibility(View.VISIBLE);
            viewhelper.mDate.setVisibility(View.GONE);

            viewhelper.mScore.setText(movie.generalmark);
            // The score text must parse as a float, or this throws; the bar shows half of it, so
            // "8.6" gives 4.3.
            viewhelper.mRating.setRating((Float.parseFloat(movie.generalmark) / 2.0f));
            // The rating bar is display-only, so it swallows all touches
            viewhelper.mRating.setOnTouchListener((v, event) -> PatchProxy.isSupport(new Object[]{v, event}, null, changeQuickRedirect, true, "c5d98a3e88e41bfe8711a7aab9bb6966", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)
                    ? ((Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, null, changeQuickRedirect, true, "c5d98a3e88e41bfe8711a7aab9bb6966", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue()
                    : true);
            viewhelper.mTitle.setText(movie.moviename);
            FriendCommentHelper.showEditionIcon(mContext, movie.icon, viewhelper.mEdition);
            // The listener captures this iteration's movie, so each card opens its own detail
            // page.
            view.setOnClickListener(v -> {
                if (PatchProxy.isSupport(new Object[]{movie, v}, this, changeQuickRedirect, false, "3b5d82b748c6099eb8e04fe977efab03", 4611686018427387904L, new Class[]{RecommendMovie.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{movie, v}, this, changeQuickRedirect, false, "3b5d82b748c6099eb8e04fe977efab03", new Class[]{RecommendMovie.class, View.class}, Void.TYPE);
                    return;
                }
                EventTracker.onEvent(mContext, "label_movie_detail_recommend_movie_click", "点击");
                MediumRouter.MovieDetailParams routerParams = new MediumRouter.MovieDetailParams();
                // The id must parse as a long, or the click throws before any navigation starts.
                routerParams.movieId = Long.parseLong(movie.movieid);
                routerParams.movieName = movie.moviename;
                Intent intent = new CalrevexRouterProvider().movieDetail(routerParams);
                mContext.startActivity(intent);
            });
            // Only the first card gets the extra left inset, so the row starts indented and the
            // cards keep their own spacing.
            if (i == 0)
                ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = view.getResources().getDimensionPixelSize(R.dimen.movie_detail_first_movie_padding);

            layout.addView(view);
        }
        //占位控件
        View view = new View(mContext);
        // A trailing spacer, the margin dimension wide and 1px high, leaves a gap after the last
        // card when scrolled to the end.
        layout.addView(view, new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_info_margin), 1));
    }

    /**
     * Holds the views of one card while it is built; it is not kept or reused after the loop.
     */
    public class Viewhelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView mEdition;
        public ImageView mLogo;
        public TextView mTitle;
        public RatingBar mRating;
        public ScoreView mScore;
        public TextView mDate;
        private ImageView maskImg;
        private TextView masktext;
        private View layout;
        public View mScoreLL;
        public View mLikeLL;

        public Viewhelper() {
            if (PatchProxy.isSupport(new Object[]{MovieDetailRecommendHolder.this}, this, changeQuickRedirect, false, "0add8517255be32233b089ff4c6cb565", 6917529027641081856L, new Class[]{MovieDetailRecommendHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieDetailRecommendHolder.this}, this, changeQuickRedirect, false, "0add8517255be32233b089ff4c6cb565", new Class[]{MovieDetailRecommendHolder.class}, Void.TYPE);
            }
        }
    }

    /**
     * A blank input gives the fixed placeholder text. A date already past gives "". A future date
     * gives month and day in the output pattern, so "2030-05-01 10:00:00" gives "05月01日上映". Any
     * parse failure also yields "". Both formats use the device's default locale and time zone.
     */
    public String getReleasedateDec(String inputRelease) {
        if (PatchProxy.isSupport(new Object[]{inputRelease}, this, changeQuickRedirect, false, "c194d3898609dc74e72cb94c3e679d19", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{inputRelease}, this, changeQuickRedirect, false, "c194d3898609dc74e72cb94c3e679d19", new Class[]{String.class}, String.class);
        }
        try {
            String releaseDec = "";
            if (StringUtils2.isBlank(inputRelease)) {
                releaseDec = "尚未公布排片";
            } else {
                SimpleDateFormat inputDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //转换后的日期
                Date inputday = inputDf.parse(inputRelease);
                Date outday = new Date();
                if (inputday.before(outday)) {
                    releaseDec = "";
                } else {
                    SimpleDateFormat outputDf = new SimpleDateFormat("MM月dd日上映");
                    releaseDec = outputDf.format(inputday);
                }
            }
            return releaseDec;
        } catch (Exception e) {
            return "";
        }
    }
}
