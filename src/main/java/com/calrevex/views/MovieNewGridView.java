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
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Advert;
import com.calrevex.model.Movie;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays children out in three fixed columns with as many rows as needed. Every child gets the same
 * size, logoWidth by childViewHeight, so measure and layout only need the child index.
 */
public class MovieNewGridView extends ViewGroup {
    public static final int TYPE_SINGULAR = 0;
    public static final int TYPE_YINGZHAN = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnMovieClickListener mListener;
    private int logoWidth = 0;
    private int logoHeight = 0;
    private int childViewHeight = 0; //子view布局的高=图高+标题区高度
    private List<Movie> mMovies = new ArrayList<Movie>();
    private Context mContext;
    private LayoutInflater mInflater;
    private int verticalSpace = 0; //纵向空隙
    private int horizontalSpace = 0; //横向空隙
    private String PATTERN_ZHAOMU = "zhaomu";
    private String PATTERN_DIANYIN = "dianyin";
    private boolean isHotMovie = true;

    private int mType = TYPE_SINGULAR;

    public interface OnMovieClickListener {
        public void onClick(ImageView logo, Movie movie);
    }

    public MovieNewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If a patch is loaded for this method, PatchProxy runs it in place of the body in the
        // else branch. The same check opens every method below.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "41261243dfafd52072655bb9e3f55a33", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "41261243dfafd52072655bb9e3f55a33", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovieGridView);
            a.recycle();
        }
    }

    /**
     * Must run before addMovies, which uses mInflater and the sizes set here; the constructor sets
     * neither.
     */
    public void init(Context context, int type) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, "e81ad1d6fd155046ac5ea09d1a9f2241", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, "e81ad1d6fd155046ac5ea09d1a9f2241", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            mType = type;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);

            // The context must be an Activity, or this cast throws ClassCastException.
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
            int screenWidth = displaysMetrics.widthPixels;
            // One wide banner. If 20dp is 60px on a 1080px screen: width 1020, logo 1020*4/7 =
            // 582, item 582*7/5 = 814.
            if (mType == TYPE_SINGULAR) {
                logoWidth = screenWidth - DensityUtil.dip2px(mContext, 00 + 20);
                logoHeight = (logoWidth * 4) / 7;
                childViewHeight = (logoHeight * 7) / 5;
            } else {
                // Three posters across, minus 40dp. If that is 120px on a 1080px screen: width
                // 960/3 = 320, logo 320*4/3 = 426, item 426 plus 45dp (135px) = 561.
                logoWidth = (screenWidth - DensityUtil.dip2px(mContext, 20 * 2)) / 3;
                logoHeight = (logoWidth * 4) / 3;
                childViewHeight = logoHeight + DensityUtil.dip2px(mContext, 45);
            }
            verticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_vertical_space);
            horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.movie_grid_horizontal_space);
            // With no data yet, this fills the view with empty placeholder items so it has its
            // final height straight away.
            addMovies(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4ea96d158bfc0652d6f95fb1eaaffeb2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "4ea96d158bfc0652d6f95fb1eaaffeb2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        //固定列，行不固定
        int realChiledHeight = childViewHeight;
        // Rows after the first add item height plus spacing each. With 5 children, (5-1)/3 = 1
        // extra row. With 0 children, Java truncates (-1)/3 to 0, so the height stays at one row.
        if (mType != TYPE_SINGULAR) {
            realChiledHeight = childViewHeight + (getChildCount() - 1) / 3 * (childViewHeight + verticalSpace);
        }
        // The parent's height is forced to the computed rows whatever the incoming spec allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realChiledHeight, MeasureSpec.EXACTLY));
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured with the same exact size, so item layouts cannot grow past
            // childViewHeight.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(logoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "9bf3365d2094035a0a506617c9617fe6", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "9bf3365d2094035a0a506617c9617fe6", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Column is i % 3 and row is i / 3, matching the row count in onMeasure. For example,
            // child 4 sits at column 1, row 1.
            int left = (i % 3) * (logoWidth + horizontalSpace);
            int top = (i / 3) * (childViewHeight + verticalSpace);
            getChildAt(i).layout(left, top, left + logoWidth, top + childViewHeight);
        }
    }

    /**
     * Replaces every child. Null or an empty list gives placeholders: one in the single type,
     * three in the grid type. The list is kept by reference.
     */
    public void addMovies(List<Movie> movies) {
        if (PatchProxy.isSupport(new Object[]{movies}, this, changeQuickRedirect, false, "f120ae2045ef346b43cf0518b0f030ee", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movies}, this, changeQuickRedirect, false, "f120ae2045ef346b43cf0518b0f030ee", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.mMovies = movies;
        removeAllViews();
        if (mType == TYPE_SINGULAR) { //奇兵仅支持单个显示
            if (mMovies == null || mMovies.size() == 0) {
                final Viewhelper viewhelper = new Viewhelper();
                View view = mInflater.inflate(R.layout.activity_gridmovie_new_item, null);
                viewhelper.mEdition = (ImageView) view.findViewById(R.id.movie_edition);
                viewhelper.mLogo = (ImageView) view.findViewById(R.id.movie_logo);
                viewhelper.mTitle = (TextView) view.findViewById(R.id.movie_title);
                viewhelper.mOneWord = (TextView) view.findViewById(R.id.movie_oneword);
                viewhelper.mNumber = (TextView) view.findViewById(R.id.movie_num);
                viewhelper.mScore = (ScoreView) view.findViewById(R.id.gridmovie_score);

                // The logo's layout params come from the item XML and are resized in place before
                // the item is added.
                LayoutParams layoutParams = viewhelper.mLogo.getLayoutParams();
                layoutParams.height = logoHeight;
                layoutParams.width = logoWidth;
                addView(view, new LayoutParams(logoWidth, childViewHeight));
            } else {
                final Viewhelper viewhelper = new Viewhelper();
                View view = mInflater.inflate(R.layout.activity_gridmovie_new_item, null);
                viewhelper.mEdition = (ImageView) view.findViewById(R.id.movie_edition);
                viewhelper.mLogo = (ImageView) view.findViewById(R.id.movie_logo);
                viewhelper.mTitle = (TextView) view.findViewById(R.id.movie_title);
                viewhelper.mOneWord = (TextView) view.findViewById(R.id.movie_oneword);
                viewhelper.mNumber = (TextView) view.findViewById(R.id.movie_num);
                viewhelper.mScore = (ScoreView) view.findViewById(R.id.gridmovie_score);

                LayoutParams layoutParams = viewhelper.mLogo.getLayoutParams();
                layoutParams.height = logoHeight;
                layoutParams.width = logoWidth;

                // Only the first movie is shown in this mode; any others in the list are ignored.
                final Movie movie = mMovies.get(0);
                ImageLoader2.getInstance(mContext).displayImage(viewhelper.mLogo, UrlUtils.getAdvLogoUrl(movie.gewaMovieAdvlogo));
                viewhelper.mTitle.setText(movie.moviename);
                viewhelper.mOneWord.setText(movie.gewaMovieOneWord);
                // The constant is on the left, so a null pattern falls to the score branch.
                if (PATTERN_ZHAOMU.equals(movie.gewaMovieSingularPattern)) {
                    //影迷数量
                    view.findViewById(R.id.gridmovie_like_ll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.gridmovie_score_ll).setVisibility(View.GONE);
                    viewhelper.mNumber.setText(movie.xiangkan);
                    viewhelper.mEdition.setImageResource(R.drawable.icon_spyzm); //招募
                } else {
                    //影片评分
                    view.findViewById(R.id.gridmovie_like_ll).setVisibility(View.GONE);
                    view.findViewById(R.id.gridmovie_score_ll).setVisibility(View.VISIBLE);
                    viewhelper.mScore.setText(movie.generalMark);
                    viewhelper.mEdition.setImageResource(R.drawable.icon_dy); //点映
                }
                view.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "07b9b8bf70b71a714fb8d03ddd067b34", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "07b9b8bf70b71a714fb8d03ddd067b34", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // A non-blank ad URL takes precedence, and the listener is then not
                        // called. mContext must be an AbstractBaseActivity for this cast.
                        if (StringUtils2.isNotBlank(movie.gewaMovieAdvUrl)) {
                            Advert.handleUri((AbstractBaseActivity) mContext, movie.moviename, movie.gewaMovieAdvUrl);
                        } else if (mListener != null) {
                            mListener.onClick(viewhelper.mLogo, movie);
                        }
                    }
                });
                addView(view, new LayoutParams(logoWidth, childViewHeight));
            }
        } else {
            // Placeholders only get a sized logo and no click handler.
            if (mMovies == null || mMovies.size() == 0) {
                for (int i = 0; i < 3; i++) {
                    final Viewhelper viewhelper = new Viewhelper();
                    View view = mInflater.inflate(R.layout.activity_gridmovie_item, null);
                    viewhelper.mLogo = (ImageView) view.findViewById(R.id.gridmovie_logo);
                    LayoutParams layoutParams = viewhelper.mLogo.getLayoutParams();
                    layoutParams.height = logoHeight;
                    layoutParams.width = logoWidth;

                    addView(view, new LayoutParams(logoWidth, childViewHeight));
                }
            } else {
                for (int i = 0; i < mMovies.size(); i++) {
                    final Viewhelper viewhelper = new Viewhelper();
                    View view = mInflater.inflate(R.layout.activity_gridmovie_item, null);
                    viewhelper.mEdition = (ImageView) view.findViewById(R.id.gridmovie_edition);
                    viewhelper.mLogo = (ImageView) view.findViewById(R.id.gridmovie_logo);
                    viewhelper.mTitle = (TextView) view.findViewById(R.id.gridmovie_title);
                    viewhelper.mRating = (RatingBar) view.findViewById(R.id.gridmovie_remark);
                    viewhelper.mScore = (ScoreView) view.findViewById(R.id.gridmovie_score);
                    viewhelper.mLike = (TextView) view.findViewById(R.id.gridmovie_num);
                    viewhelper.mDate = (TextView) view.findViewById(R.id.gridmovie_des);
                    viewhelper.mScoreLL = view.findViewById(R.id.gridmovie_score_ll);
                    viewhelper.mLikeLL = view.findViewById(R.id.gridmovie_num_ll);
                    viewhelper.friendCommentCount = (TextView) view.findViewById(R.id.gridemovie_friendcomment_count);
                    viewhelper.friendCommentMask = view.findViewById(R.id.gridemovie_friendcomment_mask);
                    viewhelper.friendCommentIcon = view.findViewById(R.id.gridemovie_friendcomment_icon);

                    LayoutParams layoutParams = viewhelper.mLogo.getLayoutParams();
                    layoutParams.height = logoHeight;
                    layoutParams.width = logoWidth;

                    final Movie movie = mMovies.get(i);
                    ImageLoader2.getInstance(mContext).displayImage(viewhelper.mLogo, UrlUtils.getMovieLogoUrl(movie.logo));
                    viewhelper.mScoreLL.setVisibility(View.VISIBLE);
                    viewhelper.mDate.setVisibility(View.GONE);
                    viewhelper.mLikeLL.setVisibility(View.GONE);
                    viewhelper.mScore.setText(movie.generalMark);
                    // generalMark is on a 10-point scale and the bar shows 5 stars. For example,
                    // "8.6" gives 4.3 stars.
                    float mark = 0;
                    try {
                        mark = movie.generalMark == null ? 0 : Float.parseFloat(movie.generalMark);
                    } catch (NumberFormatException e) {
                        mark = 0;
                    }
                    viewhelper.mRating.setRating(mark / 2);
                    viewhelper.mRating.setOnTouchListener(new OnTouchListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        //消费触摸事件，评分条仅作展示
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes every touch, so the user cannot change the
                            // displayed rating.
                            return true;
                        }
                    });
                    viewhelper.mTitle.setText(movie.moviename);

                    //添加好友评论
                    FriendCommentHelper.setEditionIcon(mContext, movie.icon, viewhelper.mEdition);
                    FriendCommentHelper.showFriendComment(movie.movieid, mContext, null, viewhelper.friendCommentMask, viewhelper.friendCommentIcon, viewhelper.friendCommentCount);

                    // mListener is read at click time, so a listener set after addMovies still
                    // takes effect.
                    view.setOnClickListener(new OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5c2ce3d2492615c1292b8d0afeb27d15", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5c2ce3d2492615c1292b8d0afeb27d15", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            if (mListener != null) {
                                mListener.onClick(viewhelper.mLogo, movie);
                            }
                        }
                    });
                    addView(view, new LayoutParams(logoWidth, childViewHeight));
                }
            }
        }

    }

    /**
     * Null clears the listener; grid clicks then do nothing.
     */
    public void setOnMovieClickListener(OnMovieClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds one item's views only for the click handlers that capture it; it is never stored on
     * the view.
     */
    public class Viewhelper {
        public ImageView mLogo;
        public ImageView mEdition;
        public TextView mNumber;
        public TextView mOneWord;
        public TextView mTitle;
        public TextView mLike;
        public TextView mDate;
        public RatingBar mRating;
        public ScoreView mScore;
        public View mLikeLL;
        public View mScoreLL;
        public TextView friendCommentCount;
        public View friendCommentMask;
        public View friendCommentIcon;

        private Viewhelper() {
        }
    }

}
