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
import com.calrevex.model.RecommendMovie;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.net.ImageManager;
import com.calrevex.stateasync.MovieFocusManager;
import com.calrevex.util.EditionUtils;
import com.calrevex.util.StringHelper;
import com.calrevex.util.UrlHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 带关注的viewgroup
 */
public class RecommendMovieGridView extends ViewGroup {
    /**
     * This holds one cell's views so its click listeners can update them later.
     */
    public class  Viewhelper
    {
        public ImageView mEdition;

        public ImageView mLogo;

        public TextView  mTitle;

        public RatingBar mRating;

        public TextView  mLike;

        public TextView  mDate;

        public View         mScoreLL;

        public View         mLikeLL;

        public ScoreView    mScore;
        public TextView friendCommentCount;
        public View friendCommentMask;
        public View friendCommentIcon;
        private View layout;
        private ImageView maskImg;
        private TextView masktext;
    }
    private Context mContext;

    private OnMovieClickListener mMovieClickListener;
    private OnFollowClickListener mFollowClickListener;
	private List<RecommendMovie> mMovies = new ArrayList<RecommendMovie>();
    private LayoutInflater mInflater;

    private int logoWidth = 0;
    private int logoHeight = 0;
    private int childViewHeight = 0;
    private int verticalSpace = 0;
    private int horizontalSpace = 0;
    private int numColumns = 3;

	public RecommendMovieGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MovieGridView);
		// This must be read before init(), because init() divides the width by numColumns. The
		// grid uses 3 columns when the attribute is absent.
		numColumns = a.getInt(1, 3);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        DisplayMetrics metric = new DisplayMetrics(); 
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        verticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.circle_vertical_space);
        horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.circle_horizontal_space);
        
        // Cell width is the screen width minus the outer margin and the gaps between columns,
        // shared by the columns. For example, a width of 1080, a margin of 30, a gap of 15 and 3
        // columns give (1080 - 30 - 30) / 3 = 340. numColumns must not be zero.
        logoWidth = (width - mContext.getResources().getDimensionPixelOffset(R.dimen.circle_margin) - (numColumns - 1) * horizontalSpace) / numColumns;
        // The poster is 3:4 with integer truncation, so 340 becomes 453.
        logoHeight = logoWidth * 4 / 3;
        childViewHeight = logoHeight + mContext.getResources().getDimensionPixelOffset(R.dimen.circle_bottom_height) + mContext.getResources().getDimensionPixelOffset(R.dimen.circle_bottom_follow_height)+ mContext.getResources().getDimensionPixelOffset(R.dimen.circle_bottom_follow_margin_height);
                
        // This starts the grid with a placeholder row until movies are supplied.
        addMovies(null);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Total height is one cell plus a full cell and gap for each extra row. With 7 children
		// and 3 columns, (7 - 1) / 3 = 2 extra rows, so 3 rows. With no children, Java's integer
		// division gives -1 / 3 = 0, so one row is still reserved.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				childViewHeight + (getChildCount() - 1) / numColumns * (childViewHeight + verticalSpace),
                MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(logoWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		int cl = 0, cr = 0, ct = 0, cb = 0;
		for (int index = 0; index < getChildCount(); index++) {
			// Positions are relative to this view, and l and t are not used. Index 4 with 3
			// columns lands in column 1, row 1, so it is offset by one cell and one gap in each
			// direction.
			cl = (index % numColumns) * (logoWidth + horizontalSpace);
			ct = (index / numColumns) * (childViewHeight + verticalSpace);
			cr = cl + logoWidth;
			cb = ct + childViewHeight;
			View child = this.getChildAt(index);
			child.layout(cl, ct, cr, cb);
		}
	}

    /**
     * @param movies the movies to set
     */
    public void addMovies(List<RecommendMovie> movies) {
        // Every call replaces all cells. A null or empty list leaves numColumns blank placeholder
        // cells, sized only for the poster.
        mMovies = movies;
        this.removeAllViews();
        if(movies != null && movies.size() != 0){
            for(int i = 0; i < this.mMovies.size(); i++){
                final Viewhelper helper = new Viewhelper();
                // The item is inflated without a parent, so its root layout params are dropped.
                // The explicit LayoutParams passed to addView replace them.
                View v = mInflater.inflate(R.layout.activity_gridmovie_item_circle, null);
                helper.mEdition = (ImageView) v.findViewById(R.id.gridmovie_edition);
                helper.mLogo = ((ImageView) v.findViewById(R.id.gridmovie_logo));
                helper.mTitle = ((TextView) v
                        .findViewById(R.id.gridmovie_title));
                helper.mRating = ((RatingBar) v
                        .findViewById(R.id.gridmovie_remark));
                helper.mScore = (ScoreView) v
                        .findViewById(R.id.gridmovie_score);
                helper.mLike = ((TextView) v
                        .findViewById(R.id.gridmovie_num));
                helper.mDate = ((TextView) v
                        .findViewById(R.id.gridmovie_des));
                helper.mScoreLL = v.findViewById(R.id.gridmovie_score_ll);
                helper.mLikeLL = v.findViewById(R.id.gridmovie_num_ll);
                
                helper.friendCommentCount = (TextView) v.findViewById(R.id.gridemovie_friendcomment_count);
                helper.friendCommentMask = v.findViewById(R.id.gridemovie_friendcomment_mask);
                helper.friendCommentIcon = v.findViewById(R.id.gridemovie_friendcomment_icon);
                //添加关注
                helper.layout = v.findViewById(R.id.follow_to);
                helper.maskImg = (ImageView) v.findViewById(R.id.search_user_maskimg);
                helper.masktext = (TextView) v.findViewById(R.id.search_user_masktext);
                LayoutParams lp = helper.mLogo.getLayoutParams();
                lp.height = logoHeight;
                lp.width = logoWidth;
                // Each iteration's movie and helper are final, so every listener refers to its own
                // cell.
                final RecommendMovie movie = mMovies.get( i );
                helper.layout.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        MovieFocusManager movieFocusManager = MovieFocusManager.getInstance(mContext);
                        // The state is read back from the manager after the toggle, not flipped
                        // locally, so the cell and movie.attentioned follow the manager's result.
                        movieFocusManager.toggleFocus(movie.getMovie());
                        boolean isFocused = movieFocusManager.isFocused(movie.getMovie());
                        if (isFocused) {
                            movie.attentioned = "yes";
                        } else {
                            movie.attentioned = "no";
                        }
                        MemberHelper.initFocusState(mContext, helper.maskImg, helper.masktext, helper.layout, isFocused ? 1 : 0);
                        // The listener runs only after the movie's state and the button have been
                        // updated.
                        if (null != mFollowClickListener) {
                            mFollowClickListener.onClick(helper.layout, movie);
                        }
                    }
                });
              
                ImageManager.getInstance(mContext).display(helper.mLogo,
                        UrlHelper.formatUrl(movie.logo));
                // A non-empty result shows the date text instead of the score.
                final String releasedateDec= getReleasedateDec(movie.releasedate);
                if (StringHelper.isNotEmpty(releasedateDec)) {
                    helper.mScoreLL.setVisibility(View.GONE);
                    helper.mDate.setVisibility(View.VISIBLE);
                    helper.mDate.setText(releasedateDec);
                } else {
                    helper.mScoreLL.setVisibility(View.VISIBLE);
                    helper.mDate.setVisibility(View.GONE);
                    helper.mScore.setText(movie.generalmark);
                    // generalmark must parse as a float, or this throws. It is halved onto the
                    // star scale, so "8.6" shows as 4.3.
                    helper.mRating.setRating(Float.parseFloat(movie.generalmark)/2);
                    // Consuming every touch keeps the rating bar display-only, so a tap cannot
                    // change the stars.
                    helper.mRating.setOnTouchListener(new OnTouchListener() {
                        
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                boolean isFocused = MovieFocusManager.getInstance(mContext).isFocused(movie.getMovie());
                MemberHelper.initFocusState(mContext, helper.maskImg, helper.masktext, helper.layout, isFocused ? 1 : 0);
                helper.mScore.setText(movie.generalmark);
                if (StringHelper.isEmpty(releasedateDec)) {
                    helper.mRating.setRating(Float.parseFloat(movie.generalmark)/2);
                }
                helper.mRating.setOnTouchListener(new OnTouchListener() {
                    
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                helper.mTitle.setText(movie.moviename);
                EditionUtils.setEditionIcon(mContext, movie.icon, helper.mEdition);
                
                v.setOnClickListener(new OnClickListener() {
                    
                    @Override 
                    public void onClick(View v) {
                        if (null != mMovieClickListener) {
                            // The logo view is passed along with the movie so the receiver has the
                            // poster that was tapped.
                            mMovieClickListener.onClick(helper.mLogo, movie);
                        }
                    }
                });
                
                this.addView(v, new LayoutParams(logoWidth, childViewHeight));
            }
        } else {
            for(int i = 0; i < numColumns; i++){
                final Viewhelper helper = new Viewhelper();
                View v = mInflater.inflate(R.layout.activity_gridmovie_item_circle, null);
                helper.mLogo = ((ImageView) v.findViewById(R.id.gridmovie_logo));
                LayoutParams lp = helper.mLogo.getLayoutParams();
                lp.height = logoHeight;
                lp.width = logoWidth;
                this.addView(v, new LayoutParams(logoWidth, childViewHeight));
            }
        }
    }
    
    public String getReleasedateDec(String releasedate) {
        try {
            // A missing date returns non-empty text, so the cell shows this notice rather than a
            // score.
            if (StringHelper.isEmpty(releasedate)) {
                return "尚未公布排片";
            }
                    
            // The time is parsed in the default time zone. Any parse failure falls through to "",
            // which shows the score.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date releaseDate = sdf.parse(releasedate);
            Date now = new Date();
            // Once a movie has been released, an empty result makes the cell show its score.
            if (releaseDate.before(now)) {// 已上映
                return "";
            } else {
                sdf = new SimpleDateFormat("MM月dd日上映");
                return sdf.format(releaseDate);
            }
            
        } catch (Exception e) {
        }
        return "";
    }

    public static interface OnMovieClickListener
    {
        void onClick(ImageView logo, RecommendMovie movie);
    }
    public static interface OnFollowClickListener
    {
        void onClick(View follow, RecommendMovie movie);
    }
    public void setOnMovieClickListener(OnMovieClickListener listener) {
        mMovieClickListener = listener;
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        mFollowClickListener = listener;
    }
}
