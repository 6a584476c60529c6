package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ArtistDetailActivity;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.activity.movie.detail.MovieDetailList;
import com.calrevex.activity.movie.detail.MovieDetailScoreModel;
import com.calrevex.activity.movie.detail.viewholder.MovieListControl;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.Picture;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.MovieUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.preview.ImagePreviewActivityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller for the movie detail header. It binds Movie fields to views found inside headView and
 * forwards list, comment and vote work to walaListView. It is built once and reused across movies
 * through clear().
 */
public class MovieDetailRootViewGroup implements View.OnClickListener, MovieDetailScoreModel, MovieListControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbstractBaseActivity activity;
    private CustomHorizontalScrollView actorScorllLayout;
    private LinearLayout actorsLayout;
    private EllipsizingTextView etvBasicIntro;
    private onFeedbackGuideListener guideListener;
    private View headDesLayout;
    private View headView;
    private boolean isWalaLoaded;
    private ImageView ivBasicIntro;
    private TextView labelLayout;
    private TextView likeText;
    private Context mContext;
    private ImageView mEdition;
    private BigImagePreview mImgBig;
    private String movieId;
    private Movie movieModel;
    private TextView movieNameCNTV;
    private TextView movieNameENTV;
    private TextView movieOneSentenceTV;
    private ImageView moviePoster;
    private View oneSentenceLayout;
    private ScoreView scoreView;
    private Bitmap shareBitmap;
    private MovieDetailControl walaListView;
    private boolean isDetailLoaded;
    private int MUSIC_PAGE_INDEX;
    public View.OnClickListener listener;
    private int basicIntroLineCount;
    private boolean isExpand;
    private View.OnClickListener basicIntroListener;
    private int maxLine;
    public CommonLoadView.CommonLoadListener commonLoadListener;

    public static class MovieHeaderModel {
    }

    public interface onFeedbackGuideListener {
        void onEnd();

        void onStart();
    }

    public MovieDetailRootViewGroup(Context context, RecyclerView listView, View headView) {
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body below is skipped. The same guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[]{context, listView, headView}, this, changeQuickRedirect, false, "d77c0723c75fd738b28c94240621ab96", 6917529027641081856L, new Class[]{Context.class, RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listView, headView}, this, changeQuickRedirect, false, "d77c0723c75fd738b28c94240621ab96", new Class[]{Context.class, RecyclerView.class, View.class}, Void.TYPE);
            return;
        }
        this.isDetailLoaded = false;
        this.MUSIC_PAGE_INDEX = 3;
        this.listener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e9858177ebb939df0338e8a0902018de", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e9858177ebb939df0338e8a0902018de", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                switch (v.getId()) {
                    default:
                        return;
                }
            }
        };
        this.basicIntroLineCount = 0;
        this.isExpand = false;
        this.basicIntroListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "17981ef903868ae197b0e762d80a208f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "17981ef903868ae197b0e762d80a208f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (MovieDetailRootViewGroup.this.ivBasicIntro.getVisibility() == View.VISIBLE) {
                    EventTracker.trackEvent(MovieDetailRootViewGroup.this.mContext, "label_detail_movie_info", "点击");
                    MovieDetailRootViewGroup.this.expandView();
                }
            }
        };
        // Collapsed height of the intro in lines. expandView collapses back to it, clear()
        // rebuilds the intro height from it, and fillMovieDetail fixes the intro to it.
        this.maxLine = 2;
        this.commonLoadListener = new CommonLoadView.CommonLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void commonLoad() {
            }
        };
        // The order matters. init stores headView, findView looks up views inside it, and initView
        // uses moviePoster and labelLayout that findView assigned.
        init(context, listView, headView);
        findView();
        initView();
    }

    private void init(Context context, RecyclerView listView, View headView) {
        if (PatchProxy.isSupport(new Object[]{context, listView, headView}, this, changeQuickRedirect, false, "420fdf71363c70ed0d7100b2ee3193c2", 4611686018427387904L, new Class[]{Context.class, RecyclerView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listView, headView}, this, changeQuickRedirect, false, "420fdf71363c70ed0d7100b2ee3193c2", new Class[]{Context.class, RecyclerView.class, View.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        this.walaListView = new MovieDetailList(this, context, listView);
        this.headView = headView;
        this.walaListView.putHeadData();
    }

    @Override
    public void refreshFriendsCommentNum() {
    }

    @Override
    public void refreshThirdScore() {
    }

    @Override
    public void scrollByTop() {
    }

    @Override
    public Movie getMovie() {
        return this.movieModel;
    }

    @Override
    public MovieDetailTab getThdScore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9918d112920eb72f0b5824dc79e27c85", 4611686018427387904L, new Class[0], MovieDetailTab.class)) {
            return (MovieDetailTab) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9918d112920eb72f0b5824dc79e27c85", new Class[0], MovieDetailTab.class);
        }
        return this.walaListView.getThdScore();
    }

    @Override
    public FriendCommentFeed getFriendWalaData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddafc752608b93eab5f4b215ad61ee03", 4611686018427387904L, new Class[0], FriendCommentFeed.class)) {
            return (FriendCommentFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddafc752608b93eab5f4b215ad61ee03", new Class[0], FriendCommentFeed.class);
        }
        return this.walaListView.getFriendWalaData();
    }

    @Override
    public View getHeadView() {
        return this.headView;
    }

    /**
     * Lookups are scoped to headView, so every id used here must exist in the header layout. A
     * missing id returns null, and the casts and listener calls in findView then fail.
     */
    private View findViewById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "74202c313e058f0cf5bab30c6e231abc", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, "74202c313e058f0cf5bab30c6e231abc", new Class[]{Integer.TYPE}, View.class);
        }
        return this.headView.findViewById(id);
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c918ae7fc9db37608ee745a40cef7d78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c918ae7fc9db37608ee745a40cef7d78", new Class[0], Void.TYPE);
            return;
        }
        this.movieNameCNTV = (TextView) findViewById(R.id.movie_detail_name_chinese);
        this.movieNameENTV = (TextView) findViewById(R.id.movie_detail_name_english);
        this.movieOneSentenceTV = (TextView) findViewById(R.id.movie_detail_header_movie_onesentence);
        this.moviePoster = (ImageView) findViewById(R.id.movie_detail_header_poster);
        this.mEdition = (ImageView) findViewById(R.id.movie_detail_header_edition);
        this.oneSentenceLayout = findViewById(R.id.movie_detail_onesentence_layout);
        this.actorsLayout = (LinearLayout) findViewById(R.id.movie_detail_header_actors_layout);
        this.actorScorllLayout = (CustomHorizontalScrollView) findViewById(R.id.movie_detail_header_actors_scrolllayout);
        this.labelLayout = (TextView) findViewById(R.id.movie_detail_label);
        this.headDesLayout = findViewById(R.id.movie_detail_header_des_layout);
        findViewById(R.id.movie_detail_header_tag).setOnClickListener(this);
        this.scoreView = (ScoreView) findViewById(R.id.movie_detail_header_grade);
        this.likeText = (TextView) findViewById(R.id.movie_detail_header_grade_text);
        this.ivBasicIntro = (ImageView) findViewById(R.id.iv_movie_basic_intro);
        this.etvBasicIntro = (EllipsizingTextView) findViewById(R.id.etv_movie_basic_intro);
        this.actorScorllLayout.setScrollViewListener(new CustomHorizontalScrollView.ScrollViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ed2cb9ff9ff30b5ae2ca63ba7c82a86", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ed2cb9ff9ff30b5ae2ca63ba7c82a86", new Class[0], Void.TYPE);
                } else {
                    EventTracker.trackEvent(MovieDetailRootViewGroup.this.mContext, "label_movie_detail_actor_scroll", "滑动");
                }
            }
        });
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dee2b93bd2605f9baf1333d0f96ae365", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dee2b93bd2605f9baf1333d0f96ae365", new Class[0], Void.TYPE);
            return;
        }
        this.moviePoster.setOnClickListener(this);
        if (this.labelLayout != null) {
            ViewGroup.LayoutParams layoutParams = this.labelLayout.getLayoutParams();
            if (layoutParams != null) {
                // Label width is the screen width minus 150dp. For example, a 1080px screen at
                // density 3 gives 1080 - 450 = 630px. The params object is changed in place
                // without setLayoutParams.
                layoutParams.width = ScreenUtil.getScreenWidth(this.mContext) - DensityUtil.dp2px(this.mContext, 150.0f);
            }
        }
    }

    public void setBigImg(BigImagePreview img) {
        this.mImgBig = img;
    }

    public Comment getTmpComment() {
        return null;
    }

    public void setTmpComment(Comment c) {
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "80d4931ab7ef237e3d374f0b5111d7eb", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "80d4931ab7ef237e3d374f0b5111d7eb", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        this.walaListView.setTmpComment(c);
    }

    public void showName(String searchContent) {
    }

    /**
     * Toggles the intro between maxLine lines and its full line count, animating the height and
     * flipping the arrow about the X axis over 500ms. isExpand records which state is showing.
     */
    public void expandView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15fa440d1efed7f39d39e417f902bfcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15fa440d1efed7f39d39e417f902bfcc", new Class[0], Void.TYPE);
        } else if (this.movieModel != null) {
            this.ivBasicIntro.setVisibility(View.VISIBLE);
            if (!this.isExpand) {
                this.etvBasicIntro.setText(this.movieModel.content);
                this.etvBasicIntro.setMaxLines(Integer.MAX_VALUE);
                // The line count is measured once per movie. fillMovieDetail may store 0 if the
                // view had not been laid out yet, so it is measured here with maxLines lifted.
                // clear() resets it to 0.
                if (this.basicIntroLineCount == 0) {
                    this.basicIntroLineCount = this.etvBasicIntro.getLineCount();
                }
                expandTextViewWithAnim(this.maxLine, this.basicIntroLineCount);
                ObjectAnimator.ofFloat(this.ivBasicIntro, "rotationX", new float[]{0.0f, 180.0f}).setDuration(500).start();
                this.isExpand = true;
                return;
            }
            // On collapse, maxLines stays unlimited until the arrow animation ends. That way the
            // text keeps all its lines while the height animation shrinks it, and only then is it
            // clipped to maxLine.
            this.etvBasicIntro.setText(this.movieModel.content);
            expandTextViewWithAnim(this.basicIntroLineCount, this.maxLine);
            Animator animator = ObjectAnimator.ofFloat(this.ivBasicIntro, "rotationX", new float[]{180.0f, 0.0f}).setDuration(500);
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "e58e5dac87282d2f818e8a668b23386a", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "e58e5dac87282d2f818e8a668b23386a", new Class[]{Animator.class}, Void.TYPE);
                        return;
                    }
                    super.onAnimationEnd(animation);
                    MovieDetailRootViewGroup.this.etvBasicIntro.setMaxLines(MovieDetailRootViewGroup.this.maxLine);
                }
            });
            animator.setDuration(500).start();
            this.isExpand = false;
        }
    }

    /**
     * Animates the intro's pixel height from frm lines to to lines over 500ms. For example, a line
     * height of 48px going from 2 to 6 lines runs from 96px to 288px. The final height stays fixed
     * in the layout params until another call or clear() changes it.
     */
    public void expandTextViewWithAnim(int frm, int to) {
        if (PatchProxy.isSupport(new Object[]{new Integer(frm), new Integer(to)}, this, changeQuickRedirect, false, "009b8443c04d814c957706766d74cf8e", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(frm), new Integer(to)}, this, changeQuickRedirect, false, "009b8443c04d814c957706766d74cf8e", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int textHeight = this.etvBasicIntro.getLineHeight();
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{textHeight * frm, textHeight * to});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "91c7db7011301e63b96f23f65e0d8e20", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "91c7db7011301e63b96f23f65e0d8e20", new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                int v = ((Integer) animation.getAnimatedValue()).intValue();
                ViewGroup.LayoutParams params = MovieDetailRootViewGroup.this.etvBasicIntro.getLayoutParams();
                params.height = v;
                MovieDetailRootViewGroup.this.etvBasicIntro.setLayoutParams(params);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * movie must be non-null; setMovieDetail is the null-checking entry point. Every view is
     * rewritten here, so the same header can show a new movie after clear().
     */
    public void fillMovieDetail(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "3460fb629a7417971d1dfdb75af4dd75", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "3460fb629a7417971d1dfdb75af4dd75", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        this.movieModel = movie;
        this.walaListView.setMovie(movie);
        startMovieLogoLoader(movie.logo);
        if (StringUtils2.isNotBlank(movie.gcedition)) {
            this.mEdition.setVisibility(View.VISIBLE);
            this.mEdition.setImageResource(MovieUtils.getEditionResId(movie.gcedition));
        } else {
            this.mEdition.setVisibility(View.GONE);
        }
        String label = getMovieLabel(movie);
        this.labelLayout.setText(label);
        // Blank content hides both the intro and its arrow, so no tap can reach expandView.
        if (StringUtils2.isBlank(movie.content)) {
            this.etvBasicIntro.setMinLines(this.maxLine);
            this.etvBasicIntro.setText("");
            this.etvBasicIntro.setVisibility(View.GONE);
            this.ivBasicIntro.setVisibility(View.GONE);
        } else {
            this.etvBasicIntro.setVisibility(View.VISIBLE);
            this.ivBasicIntro.setVisibility(View.VISIBLE);
            this.etvBasicIntro.setTextColor(this.mContext.getResources().getColor(R.color.common_t2));
            this.etvBasicIntro.setReadUp(false);
            this.etvBasicIntro.setText(movie.content);
            this.etvBasicIntro.setMaxLines(this.maxLine);
            // getLineCount returns 0 before layout; expandView measures again when it sees 0.
            this.basicIntroLineCount = this.etvBasicIntro.getLineCount();
            // Text narrower than three screen widths in pixels gets an INVISIBLE arrow. For
            // example, that is 3240px on a 1080px screen. The arrow keeps its space, and
            // basicIntroListener ignores taps unless the arrow is VISIBLE, so such text cannot be
            // expanded.
            if (this.etvBasicIntro.getPaint().measureText(movie.content) < ((float) (ScreenUtil.getScreenWidth(this.mContext) * 3))) {
                this.ivBasicIntro.setVisibility(View.INVISIBLE);
            }
            // setLines pins the height to maxLine lines even when the text is shorter.
            this.etvBasicIntro.setLines(this.maxLine);
            this.etvBasicIntro.setOnClickListener(this.basicIntroListener);
        }
        this.movieOneSentenceTV.setText(movie.highlight);
        if (!StringUtils2.isNotBlank(movie.highlight)) {
            this.oneSentenceLayout.setVisibility(View.GONE);
        } else {
            // Paint text size is set in raw units and compared with the screen width in dp, with a
            // 100-unit margin. For example, on a 1080px screen at density 3 the width is 360dp, so
            // a highlight measuring 280 plus 100 = 380 exceeds it.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(16.0f);
            float density = this.mContext.getResources().getDisplayMetrics().density;
            LinearLayout.LayoutParams l;
            // Let the text view take the remaining width when the highlight is wider than the screen (in dp)
            if (((int) (paint.measureText(movie.highlight) + 100.0f)) > ((float) ScreenUtil.getScreenWidth(this.mContext)) / density) {
                l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                this.movieOneSentenceTV.setLayoutParams(l);
            } else {
                l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                this.movieOneSentenceTV.setLayoutParams(l);
            }
            this.oneSentenceLayout.setVisibility(View.VISIBLE);
        }
        this.movieNameCNTV.setText(movie.moviename);
        this.movieNameENTV.setText(movie.englishname);
        // Upcoming movies show no score. The want count shows only from 10 upward, and xiangkan
        // must be an integer string because Integer.parseInt throws on anything else. Every branch
        // below ends the method.
        if (movie.isWill()) {
            this.scoreView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(movie.xiangkan) || Integer.parseInt(movie.xiangkan) < 10) {
                this.likeText.setVisibility(View.INVISIBLE);
                return;
            }
            this.likeText.setVisibility(View.VISIBLE);
            this.likeText.setText(MovieUtils.formatWantCount(movie.xiangkan));
            return;
        }
        this.likeText.setVisibility(View.INVISIBLE);
        // Only the exact text "0.0" (any case) counts as no score. Values such as "0" or "0.00"
        // are still shown.
        if (TextUtils.isEmpty(movie.generalMark) || movie.generalMark.equalsIgnoreCase("0.0")) {
            this.scoreView.setVisibility(View.GONE);
            return;
        }
        this.scoreView.setVisibility(View.VISIBLE);
        this.scoreView.setText(movie.generalMark);
    }

    public void setMovieDetail(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "6322505c748899fed2275672592c0f1b", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "6322505c748899fed2275672592c0f1b", new Class[]{Movie.class}, Void.TYPE);
        } else if (movie != null) {
            fillMovieDetail(movie);
        }
    }

    /**
     * Starts every secondary section load for this movie. Sections that take a tag get "movie"
     * from getRelatedTag.
     */
    public void loadOtherDetail(String movieId) {
        if (PatchProxy.isSupport(new Object[]{movieId}, this, changeQuickRedirect, false, "a5dcff4e013bbeb3c0c4361adbb743e3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieId}, this, changeQuickRedirect, false, "a5dcff4e013bbeb3c0c4361adbb743e3", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.movieId = movieId;
        this.walaListView.loadActors(movieId);
        this.walaListView.loadPosters(movieId);
        this.walaListView.loadMusic(movieId);
        this.walaListView.loadeBoxOffice(movieId);
        this.walaListView.loadNewData(movieId, getRelatedTag());
        this.walaListView.loadActivitys(movieId, getRelatedTag());
        this.walaListView.loadStore(movieId);
    }

    /**
     * Runs at most once per movie. The flag is set before loading and cleared only by clear(). An
     * empty id returns without setting the flag, so a later call with a real id still loads.
     */
    public void loadWala(String movieId) {
        if (PatchProxy.isSupport(new Object[]{movieId}, this, changeQuickRedirect, false, "140b336e16f56bf6c11881b84e033eca", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieId}, this, changeQuickRedirect, false, "140b336e16f56bf6c11881b84e033eca", new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(movieId) && !this.isWalaLoaded) {
            this.isWalaLoaded = true;
            this.walaListView.loadDetailtab(movieId, getRelatedTag());
            this.walaListView.loadVData(movieId, getRelatedTag());
            this.walaListView.loadShortWalas(movieId, getRelatedTag());
            this.walaListView.loadDeepWalas(movieId, getRelatedTag());
        }
    }

    public void loadFriendComment(String movieId) {
        this.movieId = movieId;
    }

    /**
     * Joins length, type and show date with newlines and skips empty parts. temp holds the last
     * non-empty part, so a separator goes in only after real content. For example, an empty
     * length, a type "Drama" and a date "D" give "Drama\nD". All parts empty give "". m must be
     * non-null.
     */
    private static String getMovieLabel(Movie m) {
        if (PatchProxy.isSupport(new Object[]{m}, null, changeQuickRedirect, true, "5497e6d5151022b6743d378e76fe7960", 4611686018427387904L, new Class[]{Movie.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{m}, null, changeQuickRedirect, true, "5497e6d5151022b6743d378e76fe7960", new Class[]{Movie.class}, String.class);
        }
        StringBuffer mlabel = new StringBuffer();
        String temp = null;
        if (!TextUtils.isEmpty(m.length)) {
            mlabel.append(m.length);
            temp = m.length;
        }
        if (!TextUtils.isEmpty(m.type)) {
            if (!TextUtils.isEmpty(temp)) {
                mlabel.append("\n");
            }
            mlabel.append(m.type);
            temp = m.type;
        }
        String time = m.getShowDateStr();
        if (!TextUtils.isEmpty(time)) {
            if (!TextUtils.isEmpty(temp)) {
                mlabel.append("\n");
            }
            mlabel.append(time);
        }
        return mlabel.toString();
    }

    @Override
    public void initActors(List<Actor> actors) {
        if (PatchProxy.isSupport(new Object[]{actors}, this, changeQuickRedirect, false, "4ee51ec2530df737915e7223e186e6dd", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actors}, this, changeQuickRedirect, false, "4ee51ec2530df737915e7223e186e6dd", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The scroll is reset before the empty check, so a reused header never opens mid-list.
        this.actorScorllLayout.scrollTo(0, 0);
        // A null or empty list hides the row but leaves any earlier actor views in actorsLayout.
        // clear() removes them.
        if (actors == null || actors.size() == 0) {
            this.actorScorllLayout.setVisibility(View.GONE);
            return;
        }
        this.actorsLayout.removeAllViews();
        // Each actor cell is a fixed 75x110dp, which is 225x330px at density 3.
        int actor_width = DensityUtil.dp2px(this.mContext, 75.0f);
        int actor_hight = DensityUtil.dp2px(this.mContext, 110.0f);
        for (int i = 0; i < actors.size(); i++) {
            final Actor actor = actors.get(i);
            View actorView = LayoutInflater.from(this.mContext).inflate(R.layout.movie_detail_header_actor_layout, null);
            ImageView actorHeadIv = (ImageView) actorView.findViewById(R.id.movie_detail_header_actor_headpic);
            TextView actorNameTv = (TextView) actorView.findViewById(R.id.movie_detail_header_actor_name);
            TextView actorDesTv = (TextView) actorView.findViewById(R.id.movie_detail_header_actor_des);
            // With a blank headLogo no load is started, and the inflated layout's own image stays.
            if (StringUtils2.isNotBlank(actors.get(i).headLogo)) {
                ImageLoader2.getInstance(this.mContext).loadImage(actorHeadIv, UrlUtils.getHeadLogoUrl(actors.get(i).headLogo), R.drawable.default_head, R.drawable.default_head);
            }
            actorNameTv.setText(actor.name);
            actorDesTv.setText(actor.roleInMovie);
            this.actorsLayout.addView(actorView, new ViewGroup.LayoutParams(actor_width, actor_hight));
            actorView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5d1887bc466de69c5f6557e9c8732dff", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5d1887bc466de69c5f6557e9c8732dff", new Class[]{View.class}, Void.TYPE);
                    } else if (!StringUtils2.isBlank(actor.id)) {
                        MovieDetailRootViewGroup.this.activity.doUmengCustomEvent("MovieDetail_toActor", actor.name);
                        Intent intent = new Intent(MovieDetailRootViewGroup.this.mContext, ArtistDetailActivity.class);
                        intent.putExtra("actor_id", actor.id);
                        intent.putExtra("actor_name", actor.name);
                        MovieDetailRootViewGroup.this.mContext.startActivity(intent);
                    }
                }
            });
        }
        this.actorScorllLayout.setVisibility(View.VISIBLE);
    }

    public void refreshVoteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4c5b3eb4c660193b00a860de06774a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4c5b3eb4c660193b00a860de06774a1", new Class[0], Void.TYPE);
        } else {
            this.walaListView.refreshVoteList();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2418c8e2b79ab334134272d9b5c0071d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2418c8e2b79ab334134272d9b5c0071d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the poster is handled; every other id falls through and returns.
        switch (v.getId()) {
            case R.id.movie_detail_header_poster:
                List<Picture> pics = new ArrayList<>();
                if (this.movieModel != null) {
                    Picture pic = new Picture();
                    // The high-resolution logo is preferred, with the regular logo as the
                    // fallback. The poster's current on-screen size goes along with the picture.
                    if (!TextUtils.isEmpty(this.movieModel.logo_high)) {
                        pic.setPictureUrl(this.movieModel.logo_high);
                    } else {
                        pic.setPictureUrl(this.movieModel.logo);
                    }
                    pic.setWidth(this.moviePoster.getWidth());
                    pic.setHeight(this.moviePoster.getHeight());
                    pics.add(pic);
                    // The loaded logo bitmap is used when present; otherwise a snapshot of the
                    // poster view is passed.
                    Bitmap sharePic = this.shareBitmap != null ? this.shareBitmap : ViewLocationUtil.getViewBitmap(this.moviePoster);
                    ImagePreviewActivityHelper.startActivity(this.mContext, this.movieModel, this.moviePoster, pics, sharePic, 0, 2);
                    this.moviePoster.setDrawingCacheEnabled(false);
                    EventTracker.trackEvent(this.mContext, "Movie_Detail_logo", "点击");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Loads the logo only while no bitmap is cached, and clear() empties that cache. logo must be
     * non-null, because the callback calls equalsIgnoreCase on it.
     */
    public void startMovieLogoLoader(final String logo) {
        if (PatchProxy.isSupport(new Object[]{logo}, this, changeQuickRedirect, false, "9d461bbc34e15e30229791fed23b2dbb", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logo}, this, changeQuickRedirect, false, "9d461bbc34e15e30229791fed23b2dbb", new Class[]{String.class}, Void.TYPE);
        } else if (this.shareBitmap == null) {
            ImageLoader2.getInstance(this.mContext).loadBitmap(UrlUtils.getLogoUrl(logo), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "63bb02cd7dea36b641d932f3026a29c6", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "63bb02cd7dea36b641d932f3026a29c6", new Class[]{Bitmap.class}, Void.TYPE);
                    } else if (bitmap != null && MovieDetailRootViewGroup.this.movieModel != null && logo.equalsIgnoreCase(MovieDetailRootViewGroup.this.movieModel.logo)) {
                        MovieDetailRootViewGroup.this.moviePoster.setImageBitmap(bitmap);
                        MovieDetailRootViewGroup.this.shareBitmap = bitmap;
                    }
                }
            });
        }
    }

    /**
     * Ignores a null drawable and an unbound poster view.
     */
    public void fillMoviePoster(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "ff186e2cacf8023ca62b2c6a900586b8", 4611686018427387904L, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "ff186e2cacf8023ca62b2c6a900586b8", new Class[]{Drawable.class}, Void.TYPE);
        } else if (this.moviePoster != null && drawable != null) {
            this.moviePoster.setImageDrawable(drawable);
        }
    }

    public void onEventWala(WalaState walaComment) {
        if (PatchProxy.isSupport(new Object[]{walaComment}, this, changeQuickRedirect, false, "92c780bc5ce933ba1db9a9373e794dfd", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaComment}, this, changeQuickRedirect, false, "92c780bc5ce933ba1db9a9373e794dfd", new Class[]{WalaState.class}, Void.TYPE);
        } else {
            this.walaListView.onEventWala(walaComment);
        }
    }

    public void onEventComment(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "f4fb0fdce536ea330b0f915b463805c1", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "f4fb0fdce536ea330b0f915b463805c1", new Class[]{CommentState.class}, Void.TYPE);
        } else {
            this.walaListView.onEventComment(commentState);
        }
    }

    public void onEventEditComment(EditCommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "ff6be22a93495cf432624901b2cbf317", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "ff6be22a93495cf432624901b2cbf317", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        Comment w = state.comment;
        // Edits are forwarded only for non-global comments on the current movie, matched on
        // calrevexMovieId. relateid must be non-null when both checks before it pass.
        if (w != null && this.movieModel != null && w.relateid.equals(this.movieModel.calrevexMovieId) && !w.isGlobal) {
            this.walaListView.onEventEditComment(state);
        }
    }

    public void onEventVoteComment(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "7cc563da9025f48e936ab8df8ccb8b3f", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "7cc563da9025f48e936ab8df8ccb8b3f", new Class[]{VoteCommentState.class}, Void.TYPE);
        } else {
            this.walaListView.onEventVoteComment(voteCommentState);
        }
    }

    public String getRelatedTag() {
        return "movie";
    }

    /** The screen hosting the detail (for its event tracking); fragment is the detail page. */
    public void setBaseData(AbstractBaseActivity activity, com.calrevex.activity.movie.MovieDetailFragment fragment) {
        this.activity = activity;
    }

    public void setGuideListener(onFeedbackGuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Returns the header to its empty state so the next movie can be filled in. It clears the
     * flags and caches that gate loadWala, startMovieLogoLoader and the intro line count.
     */
    public void clear() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f89834216a43d5e323fc3c0019f0413", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f89834216a43d5e323fc3c0019f0413", new Class[0], Void.TYPE);
            return;
        }
        this.moviePoster.setImageDrawable(new ColorDrawable(0));
        this.movieNameCNTV.setText("");
        this.movieNameENTV.setText("");
        this.movieOneSentenceTV.setText("");
        this.oneSentenceLayout.setVisibility(View.INVISIBLE);
        this.movieNameENTV.setVisibility(View.VISIBLE);
        this.mEdition.setVisibility(View.GONE);
        this.isWalaLoaded = false;
        this.labelLayout.setText("");
        this.actorsLayout.removeAllViews();
        this.actorScorllLayout.setVisibility(View.GONE);
        this.walaListView.reset();
        this.isDetailLoaded = false;
        this.movieModel = null;
        this.movieId = "";
        this.shareBitmap = null;
        this.headDesLayout.setVisibility(View.VISIBLE);
        // The actor row goes back to 120dp, and the params object is reused and set again so the
        // change takes effect.
        ViewGroup.LayoutParams param = this.actorScorllLayout.getLayoutParams();
        param.height = DensityUtil.dp2px(this.mContext, 120.0f);
        this.actorScorllLayout.setLayoutParams(param);
        ViewGroup.LayoutParams params = this.etvBasicIntro.getLayoutParams();
        // Undoes any height the expand animation left behind. For example, a 48px line height and
        // maxLine 2 give 96px.
        params.height = this.maxLine * this.etvBasicIntro.getLineHeight();
        this.etvBasicIntro.setLayoutParams(params);
        this.etvBasicIntro.setMaxLines(this.maxLine);
        this.etvBasicIntro.setVisibility(View.GONE);
        this.isExpand = false;
        this.ivBasicIntro.setVisibility(View.GONE);
        // A zero line count forces expandView to measure again for the next movie's text.
        this.basicIntroLineCount = 0;
        // The arrow is put back unflipped, since the collapse animation may not have run.
        this.ivBasicIntro.setRotationX(0.0f);
    }

    public void onDestory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb73d4b04c64d256e260c78228fbe81b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb73d4b04c64d256e260c78228fbe81b", new Class[0], Void.TYPE);
        } else {
            this.walaListView.onDestory();
        }
    }

    public void resetDetialView() {
    }

    public void updateBindState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37789cfa8d4e77319ec9c77b80292f10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37789cfa8d4e77319ec9c77b80292f10", new Class[0], Void.TYPE);
        } else {
            this.walaListView.updateBindState();
        }
    }
}
