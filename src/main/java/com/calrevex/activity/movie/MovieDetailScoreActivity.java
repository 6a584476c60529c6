package com.calrevex.activity.movie;

import android.content.Intent;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.movie.detail.MovieDetailScoreModel;
import com.calrevex.activity.movie.detail.viewholder.MovieDetailScoreBar;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieDetaiScore;
import com.calrevex.model.MovieDetaiScoreFeed;
import com.calrevex.model.MovieDetailTab;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PointToast;
import com.calrevex.views.ScoreView;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Score breakdown for one movie: the overall mark, buyer and non-buyer counts, and one percentage
 * row per feed entry. A Movie under KEY_MOVIE_MODEL is required. The score under
 * KEY_THIRD_SCORE_MODEL may be absent and is then passed on as null through getThdScore.
 */
public class MovieDetailScoreActivity extends BaseActivity implements MovieDetailScoreModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String KEY_MOVIE_MODEL = "key_movie_model";
    public static final String KEY_THIRD_SCORE_MODEL = "key_third_score_model";
    private CommonLoadView commonLoadView;
    private View info;
    Movie movie;
    private MovieDetailScoreBar movieDetailScoreBar;
    private TextView noTicketCount;
    private PointToast pointToast;
    private LinearLayout scoreProgress;
    private MovieDetailTab sourceInfo;
    private TextView ticketCount;
    private ScoreView userNum;
    private RatingBar userNumRatingBar;
    private TextView userNumText;
    private CommonLoadView.CommonLoadListener loadListener;

    public MovieDetailScoreActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53f1f5eab2c71aa579d512abf492e7c0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53f1f5eab2c71aa579d512abf492e7c0", new Class[0], Void.TYPE);
        } else {
            // Retry hook for the load view. It reissues the score request for the same movie.
            this.loadListener = new CommonLoadView.CommonLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.calrevex.views.CommonLoadView.CommonLoadListener
                public void commonLoad() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "db9fd85a8515ea8b702d16683824fc95", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "db9fd85a8515ea8b702d16683824fc95", new Class[0], Void.TYPE);
                    } else {
                        MovieDetailScoreActivity.this.getMovieScore(MovieDetailScoreActivity.this.movie);
                    }
                }
            };
        }
    }

    @Override // com.calrevex.base.BaseActivity
    public int getContentView() {
        return R.layout.activity_detail_scrore;
    }

    @Override // com.calrevex.base.BaseActivity
    public void findViewBefor() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "ec300ff354c9e05b7b2b08da2155252c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "ec300ff354c9e05b7b2b08da2155252c", new Class[0], Void.TYPE);
            return;
        }
        setTitle("评分详情");
        Intent intent = getIntent();
        if (intent != null) {
            this.movie = (Movie) intent.getSerializableExtra("key_movie_model");
            this.sourceInfo = (MovieDetailTab) intent.getSerializableExtra("key_third_score_model");
            // Only the movie is required; sourceInfo may stay null.
            if (this.movie == null) {
                finish();
                return;
            }
            this.userNumText = (TextView) findViewById(R.id.score_usernum);
            this.userNum = (ScoreView) findViewById(R.id.score_view);
            this.userNumRatingBar = (RatingBar) findViewById(R.id.score_ratingbar);
            this.scoreProgress = (LinearLayout) findViewById(R.id.scoreProgress);
            this.ticketCount = (TextView) findViewById(R.id.ticketCount);
            this.noTicketCount = (TextView) findViewById(R.id.noTicketCount);
            this.info = findViewById(R.id.info);
            this.pointToast = new PointToast(this);
            this.pointToast.setMessage("影片的评分根据星影用户的购票行为和社区活跃度，将评价数据加权平均计算后的结果。");
            this.pointToast.setDuration(1);
            findViewById(R.id.toWrite).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect3, false, "8c356019284075aa5ddc790eab1f6de2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        // Both branches open the writer and log the same event. A user who is not
                        // logged in reaches it only through onLoginSuccess.
                        if (UserManager.isLogin()) {
                            WalaSend2Activity.bindAndVerifyWala(false, true, MovieDetailScoreActivity.this, null, MovieDetailScoreActivity.this.movie);
                            MovieDetailScoreActivity.this.doUmengCustomEvent("score_detail_write", "");
                            return;
                        }
                        // Not logged in: ask for login and continue once it succeeds
                        LoginHelper.getInstance().login(MovieDetailScoreActivity.this, userInfo -> onLoginSuccess(userInfo));
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect3, false, "8c356019284075aa5ddc790eab1f6de2", new Class[]{View.class}, Void.TYPE);
                }

                void onLoginSuccess(MYUserInfo mYUserInfo) {
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (!PatchProxy.isSupport(new Object[]{mYUserInfo}, this, changeQuickRedirect3, false, "571c2f9a8e01636606483f7e62a541e5", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                        MovieDetailScoreActivity.this.doUmengCustomEvent("score_detail_write", "");
                        WalaSend2Activity.bindAndVerifyWala(false, true, MovieDetailScoreActivity.this, null, MovieDetailScoreActivity.this.movie);
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[]{mYUserInfo}, this, changeQuickRedirect3, false, "571c2f9a8e01636606483f7e62a541e5", new Class[]{MYUserInfo.class}, Void.TYPE);
                }
            });
            this.info.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect3, false, "cbb891eee744d7135ff30b1ed20dfe31", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect3, false, "cbb891eee744d7135ff30b1ed20dfe31", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // A view that has not been laid out reports a size of 0, which gives no usable
                    // anchor, so the tap is ignored.
                    if (!(width == 0 || height == 0)) {
                        int[] iArr = new int[2];
                        MovieDetailScoreActivity.this.info.getLocationOnScreen(iArr);
                        Point point = new Point();
                        // Point the toast at the bottom center of the info icon
                        point.x = (width / 2) + iArr[0];
                        // getLocationOnScreen counts the status bar, so its height is subtracted.
                        // For example, an icon at y=300 with height 40 and a 60-pixel status bar
                        // gives y=280.
                        point.y = iArr[1] + height - ScreenUtil.getStatusBarHeight(MovieDetailScoreActivity.this);
                        MovieDetailScoreActivity.this.pointToast.setPoint(point);
                        MovieDetailScoreActivity.this.pointToast.show();
                    }
                }
            });
            // The score bar gets this activity as its MovieDetailScoreModel, so it reads through
            // getMovie, getFriendWalaData and getThdScore.
            this.movieDetailScoreBar = new MovieDetailScoreBar(this, (ViewGroup) findViewById(R.id.score_bar), (ViewGroup) findViewById(R.id.score_bar1), 1, this);
            this.commonLoadView = (CommonLoadView) findViewById(R.id.load);
            this.commonLoadView.setCommonLoadListener(this.loadListener);
            // Must come after commonLoadView is assigned, because getMovieScore calls startLoad on
            // it straight away.
            getMovieScore(this.movie);
        }
    }

    private void getMovieScore(Movie movie) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect2, false, "9e2c1e2fc9fc33fa73fb42457cd45216", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect2, false, "9e2c1e2fc9fc33fa73fb42457cd45216", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        // A cache hit below calls putScroreInfo, which calls loadSuccess, so the loading state can
        // end before the network answers.
        this.commonLoadView.startLoad();
        HashMap<String, String> params = new HashMap<>();
        params.put("movieid", movie.movieid);
        params.put("method", "com.calrevex.mobile.movie.getMovieMarkDetail");
        ApiRequest apiRequest = new ApiRequest(132, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.android.volley.n.a
            public void onStart() {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, "b9719e13d7e98c8f83a1007bfdd41c42", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, "b9719e13d7e98c8f83a1007bfdd41c42", new Class[0], Void.TYPE);
                }
            }

            @Override // com.android.volley.n.a
            public void onResponse(Feed feed) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect3, false, "bf4ca41babe6706ca5fb52c5cc2856b9", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect3, false, "bf4ca41babe6706ca5fb52c5cc2856b9", new Class[]{Feed.class}, Void.TYPE);
                } else if (feed != null) {
                    // The cast assumes this request always yields a MovieDetaiScoreFeed.
                    MovieDetaiScoreFeed movieDetaiScoreFeed = (MovieDetaiScoreFeed) feed;
                    MovieDetailScoreActivity.this.putScroreInfo(movieDetaiScoreFeed);
                } else {
                    MovieDetailScoreActivity.this.commonLoadView.loadFail(R.drawable.default_noactivity, "最近很空，没有内容");
                }
            }

            @Override // com.android.volley.n.a
            public void onErrorResponse(VolleyError volleyError) {
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect3, false, "969afc935b973542b8b311b59627cb6e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect3, false, "969afc935b973542b8b311b59627cb6e", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                MovieDetailScoreActivity.this.commonLoadView.loadFail(R.drawable.default_noactivity, volleyError.getMessage());
            }
        });
        apiRequest.setCacheTime(10800);
        // A cached result, if any, is shown right away
        MovieDetaiScoreFeed movieDetaiScoreFeed = (MovieDetaiScoreFeed) ImageLoader2.getInstance(this).request(CacheKeyUtil.buildKey("movie_detail_score", movie.movieid), apiRequest, false);
        if (movieDetaiScoreFeed != null) {
            putScroreInfo(movieDetaiScoreFeed);
        }
    }

    /**
     * Can run twice per load (once for the cache, once for the network) and again on retry, so it
     * rebuilds the rows instead of appending to them.
     */
    private void putScroreInfo(MovieDetaiScoreFeed movieDetaiScoreFeed) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{movieDetaiScoreFeed}, this, changeQuickRedirect2, false, "48d8daf9e19ed35a5c200bf39bacd7e4", 4611686018427387904L, new Class[]{MovieDetaiScoreFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movieDetaiScoreFeed}, this, changeQuickRedirect2, false, "48d8daf9e19ed35a5c200bf39bacd7e4", new Class[]{MovieDetaiScoreFeed.class}, Void.TYPE);
            return;
        }
        this.commonLoadView.loadSuccess();
        // The star rating is half of generalMark, e.g. "8.4" gives 4.2. A null or unparsable mark
        // makes Double.valueOf throw, and the 3.5 fallback is kept.
        float rating = 3.5f;
        try {
            rating = (float) (Double.valueOf(this.movie.generalMark).doubleValue() / 2.0d);
        } catch (Exception e) {
        }
        this.userNumRatingBar.setRating(rating);
        this.userNum.setText(this.movie.generalMark, 30, 20);
        this.userNumText.setText(StringUtils2.concat(this.movie.commentCount, "位用户评分"));
        this.ticketCount.setText(StringUtils2.concat("购票", Integer.valueOf(movieDetaiScoreFeed.ticketCount), "人"));
        this.noTicketCount.setText(StringUtils2.concat("非购票", Integer.valueOf(movieDetaiScoreFeed.noTicketCount), "人"));
        // Clears the old rows so a repeated call does not duplicate them.
        this.scoreProgress.removeAllViews();
        for (int i = 0; i < movieDetaiScoreFeed.getCount(); i++) {
            MovieDetaiScore movieDetaiScore = movieDetaiScoreFeed.movieDetailTabs.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.detail_score_percent_item, this.scoreProgress, false);
            TextView nameText = (TextView) row.findViewById(R.id.name);
            ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progress);
            TextView percentText = (TextView) row.findViewById(R.id.text_percent);
            // The name goes through the same styling, so its last character is also drawn smaller.
            setFriendScore(movieDetaiScore.name, nameText);
            // Primary progress is percenY percent of percent, rounded. For example, percent 40 and
            // percenY 75 draw 30 over a secondary bar at 40.
            progressBar.setProgress(Math.round(movieDetaiScore.percent * movieDetaiScore.percenY / 100.0f));
            progressBar.setSecondaryProgress(movieDetaiScore.percent);
            setFriendScore(movieDetaiScore.percent + "%", percentText);
            this.scoreProgress.addView(row);
        }
        this.movieDetailScoreBar.resetView();
    }

    /**
     * Null or empty text leaves the view unchanged. A single character is set plain, because it
     * has no body to size apart from the unit.
     */
    private void setFriendScore(String score, TextView textView) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{score, textView}, this, changeQuickRedirect2, false, "e79e5ca32797cb733b411ea751a420c3", 4611686018427387904L, new Class[]{String.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{score, textView}, this, changeQuickRedirect2, false, "e79e5ca32797cb733b411ea751a420c3", new Class[]{String.class, TextView.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(score)) {
            if (score.length() < 2) {
                textView.setText(score);
                return;
            }
            // Last character (unit) is rendered smaller than the rest
            SpannableString spannableString = new SpannableString(score);
            // For example, "45%" draws "45" at 14dp and "%" at 10dp.
            // Text inserted at either edge does not take the size.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 14.0f)), 0, score.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(this, 10.0f)), score.length() - 1, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    @Override // com.calrevex.activity.movie.detail.MovieDetailScoreModel
    public Movie getMovie() {
        return this.movie;
    }

    @Override // com.calrevex.activity.movie.detail.MovieDetailScoreModel
    public FriendCommentFeed getFriendWalaData() {
        // Always null on this screen, so the score bar gets no friend data from here.
        return null;
    }

    @Override // com.calrevex.activity.movie.detail.MovieDetailScoreModel
    public MovieDetailTab getThdScore() {
        // Null when the caller sent no score under KEY_THIRD_SCORE_MODEL.
        return this.sourceInfo;
    }
}
