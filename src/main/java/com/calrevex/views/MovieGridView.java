package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.HighlightTextUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed three-column grid of movie cells. Cell sizes are derived from the screen width, not from
 * this view's width.
 */
public class MovieGridView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnMovieClickListener mListener;

    private LayoutInflater mInflater;

    public interface OnMovieClickListener {
        void onClick(ImageView logo, Movie movie);
    }

    private List<Movie> mMovies;
    private int logoWidth;
    private int logoHeight;
    private int childViewHeight;
    private int verticalSpace;
    private int horizontalSpace;
    private Context mContext;

    private boolean isHotMovie;

    public MovieGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aa8d252a06bd685400ad8bd68d8e7402", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aa8d252a06bd685400ad8bd68d8e7402", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            mMovies = new ArrayList<>();
            logoWidth = 0;
            logoHeight = 0;
            childViewHeight = 0;
            verticalSpace = 0;
            horizontalSpace = 0;
            isHotMovie = true;

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieGridView);
            // Attribute 0 chooses between hot movies and upcoming ones. When the attribute is
            // absent it is false, overriding the true set just above.
            isHotMovie = typedArray.getBoolean(0, false);
            typedArray.recycle();

            init(context);
        }

    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6065c6a3195829d7d4238043b65e310b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6065c6a3195829d7d4238043b65e310b", new Class[]{Context.class}, Void.TYPE);
        } else {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);

            // The context must be an Activity, or this cast throws ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Example: on a 1080 px screen at density 3, 40 dp is 120 px, so logoWidth = 960 / 3 =
            // 320. logoHeight is then 426 after integer division, and childViewHeight adds 45 dp
            // (135 px) for 561.
            logoWidth = (dm.widthPixels - DensityUtil.dpToPx(mContext, 40.0F)) / 3;
            logoHeight = logoWidth * 4 / 3;

            childViewHeight = logoHeight + DensityUtil.dpToPx(mContext, 45.0F);

            verticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_vertical_space);
            horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_horizontal_space);

            // Starts with placeholder cells until real movies are added.
            addMovies(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "f6e1119dd458a24e29142b81efc00005", 4611686018427387904L, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "f6e1119dd458a24e29142b81efc00005", new Class[]{int.class, int.class}, Void.TYPE);
        } else {
            int super_height = childViewHeight;
            // Java integer division truncates toward zero, so 0 children still gives (-1) / 3 = 0
            // and one row of height. Example: 7 children give 2 extra rows, for a height of 3 ×
            // childViewHeight + 2 × verticalSpace.
            int row = (getChildCount() - 1) / 3;
            super_height += row * (childViewHeight + verticalSpace);
            // Height is forced to the grid's own content height, whatever the parent asked for.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(super_height, MeasureSpec.EXACTLY));

            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                // Every child is measured at exactly one cell, matching the bounds it receives in
                // onLayout.
                v.measure(MeasureSpec.makeMeasureSpec(logoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "ffc5e7df41866dfb15c7330ea27e4e1e", 4611686018427387904L, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "ffc5e7df41866dfb15c7330ea27e4e1e", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                int index = i % 3;
                int row = i / 3;

                // Positions are relative to this view, so l and t are not used. Cell i goes to
                // column i % 3, row i / 3.
                int left = index * (logoWidth + horizontalSpace);
                int top = row * (childViewHeight + verticalSpace);
                getChildAt(i).layout(left, top, left + logoWidth, top + childViewHeight);
            }
        }
    }

    public void addMovies(List<Movie> movies) {
        if (PatchProxy.isSupport(new Object[]{movies}, this, changeQuickRedirect, false, "07ea724da4b77bdacf27a94a8ebe0d88", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movies}, this, changeQuickRedirect, false, "07ea724da4b77bdacf27a94a8ebe0d88", new Class[]{List.class}, Void.TYPE);
        } else {
            // Keeps the caller's list and rebuilds every cell from scratch on each call. Null and
            // an empty list both produce placeholders.
            mMovies = movies;
            removeAllViews();

            if (movies == null || movies.size() == 0) {
                // placeholder cells while no movies are loaded
                int defaultCount = isHotMovie ? 6 : 3;
                for (int i = 0; i < defaultCount; i++) {
                    Viewhelper viewhelper = new Viewhelper();
                    View convertView = mInflater.inflate(R.layout.activity_gridmovie_item, null);
                    viewhelper.mLogo = (ImageView) convertView.findViewById(R.id.gridmovie_logo);
                    // Placeholder cells only get a sized logo, with no image, text or click
                    // listener.
                    LayoutParams params = viewhelper.mLogo.getLayoutParams();
                    params.height = this.logoHeight;
                    params.width = this.logoWidth;
                    this.addView(convertView, new LayoutParams(logoWidth, this.childViewHeight));
                }
            } else {
                for (int i = 0; i < mMovies.size(); i++) {
                    final Viewhelper viewhelper = new Viewhelper();

                    View convertView = mInflater.inflate(R.layout.activity_gridmovie_item, null);
                    viewhelper.mEdition = (ImageView) convertView.findViewById(R.id.gridmovie_edition);
                    viewhelper.mLogo = (ImageView) convertView.findViewById(R.id.gridmovie_logo);
                    viewhelper.mTitle = (TextView) convertView.findViewById(R.id.gridmovie_title);
                    viewhelper.mRating = (RatingBar) convertView.findViewById(R.id.gridmovie_remark);
                    viewhelper.mScore = (ScoreView) convertView.findViewById(R.id.gridmovie_score);
                    viewhelper.mLike = (TextView) convertView.findViewById(R.id.gridmovie_num);
                    viewhelper.mDate = (TextView) convertView.findViewById(R.id.gridmovie_des);
                    viewhelper.mScoreLL = convertView.findViewById(R.id.gridmovie_score_ll);
                    viewhelper.mLikeLL = convertView.findViewById(R.id.gridmovie_num_ll);

                    viewhelper.friendCommentCount = (TextView) convertView.findViewById(R.id.gridemovie_friendcomment_count);
                    viewhelper.friendCommentMask = convertView.findViewById(R.id.gridemovie_friendcomment_mask);
                    viewhelper.friendCommentIcon = convertView.findViewById(R.id.gridemovie_friendcomment_icon);

                    // The logo is sized to the computed cell width and the 4:3 height before the
                    // cell is added.
                    LayoutParams params = viewhelper.mLogo.getLayoutParams();
                    params.height = logoHeight;
                    params.width = logoWidth;

                    final Movie movie = mMovies.get(i);

                    ImageLoader2.getInstance(mContext).displayImage(viewhelper.mLogo, UrlUtils.getImageUrl(movie.logo));
                    // Upcoming cells show the release date and the want count instead of the score
                    // and rating.
                    if (!isHotMovie) {//即将上映
                        viewhelper.mScoreLL.setVisibility(GONE);
                        viewhelper.mDate.setVisibility(View.VISIBLE);
                        viewhelper.mLikeLL.setVisibility(View.VISIBLE);

                        viewhelper.mDate.setText(HighlightTextUtil.getReleaseDateText(movie.playdateDes, movie.releasedate));
                        viewhelper.mLike.setText(HighlightTextUtil.getWantCountText(mContext, movie.xiangkan, viewhelper.mLike));
                    } else {
                        viewhelper.mScoreLL.setVisibility(View.VISIBLE);
                        viewhelper.mDate.setVisibility(GONE);
                        viewhelper.mLikeLL.setVisibility(GONE);

                        viewhelper.mScore.setText(movie.generalMark);
                        // An unset or unparseable generalMark leaves the bar at 0.
                        // It is halved onto the bar, so "8.6" gives 4.3.
                        float mark = 0F;
                        if (movie.generalMark != null) {
                            try {
                                mark = Float.parseFloat(movie.generalMark);
                            } catch (NumberFormatException e) {
                                mark = 0F;
                            }
                        }
                        viewhelper.mRating.setRating(mark / 2);
                        // Consuming every touch makes the bar display-only. Taps on it also never
                        // reach the cell's click listener.
                        viewhelper.mRating.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });
                    }
                    viewhelper.mTitle.setText(movie.moviename);

                    FriendCommentHelper.showEditionIcon(mContext, movie.icon, viewhelper.mEdition);
                    FriendCommentHelper.showFriendComment(movie.movieid, mContext, null, viewhelper.friendCommentMask, viewhelper.friendCommentIcon, viewhelper.friendCommentCount);

                    // mListener is read at click time, so a listener set after addMovies still
                    // applies. With no listener set, clicks do nothing.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "016bdd54838ea130975aea7862124e73", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "016bdd54838ea130975aea7862124e73", new Class[]{View.class}, Void.TYPE);
                            } else if (mListener != null) {
                                mListener.onClick(viewhelper.mLogo, movie);
                            }
                        }
                    });
                    this.addView(convertView, new LayoutParams(logoWidth, childViewHeight));
                }
            }
        }
    }

    public void setOnMovieClickListener(OnMovieClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Per-cell view references. An instance is not stored on the cell; only the click listener
     * keeps a reference to it.
     */
    public class Viewhelper {
        public ImageView mEdition;
        public ImageView mLogo;
        public TextView mTitle;
        public TextView mDate;
        public RatingBar mRating;
        public ScoreView mScore;
        public TextView mLike;
        public View mScoreLL;
        public View mLikeLL;

        public TextView friendCommentCount;
        public View friendCommentMask;
        public View friendCommentIcon;

        private Viewhelper() {}
    }
}
