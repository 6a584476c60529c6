package com.calrevex.views.headedvp;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.ScrollIndicator;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;

import unnamed.CacheKeyBuilder;
import unnamed.ImageLoader;
import unnamed.ParamFactory;
import unnamed.AppInfoHelper;
import unnamed.RedPackageLoader;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

/**
 * 电影排期viewpager
 */
public class MoviePlayViewPager extends PlayViewPager {

    private TextView mMovieDistitle;
    private TextView mMovieDiscontent;
    private View mMoviePromotion;

    public MoviePlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void initContent() {
        mPlayViewAdapter = new CinemaPlayViewAdpater();
        mainViewPager.setAdapter(mPlayViewAdapter);
    }

    public void refreshSubscribe() {
        if (subscribe != null) {
            subscribe.userLogin();
        }
    }

    @Override
    protected void getHeadView() {
        headView = mInflater.inflate(R.layout.movie_play_header, null);
    }

    @Override
    protected int getViewPagerHeight() {
        // Usable pager height is the screen height minus 50dp, the status bar and 48dp. If dpToPx
        // gives 150 and 144 and the status bar is 72px, a 1920px screen leaves 1920 - 150 - 72 -
        // 144 = 1554px.
        return ScreenUtils.getScreenHeight(getContext()) - ToastUtils.dpToPx(mContext, 50) - ScreenUtils.getStatusBarHeight(mContext) - ToastUtils.dpToPx(mContext, 48);
    }

    private void initViews() {
        cinemaNameTV = (TextView) findViewById(R.id.cinema_name);
        cinemaAdressTV = (TextView) findViewById(R.id.cinema_address);
        cinemaRoomView = (CharacterRoomView) findViewById(R.id.cinema_characterLL);
        cinemaScore = (ScoreView) findViewById(R.id.cinema_score);
        cinemaLayout = (LinearLayout) findViewById(R.id.cinema_item);
        indicator = (ScrollIndicator) findViewById(R.id.opendateLL);
        mMoviePlayLabelLl = (LinearLayout) findViewById(R.id.movie_play_label_ll);
        mMoviePlayLabelLl.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        //头部活动信息
        mMovieDistitle = (TextView) findViewById(R.id.movie_play_header_distitle);
        mMovieDiscontent = (TextView) findViewById(R.id.movie_play_header_discontent);
        mMoviePromotion = findViewById(R.id.movie_play_header_promotion);

        indicator.setOnIndicatorItemClickListener(this);
        // The click reads the cinema field when it fires, so it opens whatever cinema the latest
        // setContent stored.
        cinemaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getContext(), CinemaDetailActivity.class);
                it.putExtra("cinema_model", cinema);
                getContext().startActivity(it);
            }
        });
    }

    /**
     * 设置数据
     *
     * @param movie  影片
     * @param cinema 影院
     */
    public void setContent(Movie movie, Cinema cinema, DiscountAd usableAd, String showWeek, String playTypeName, String intentPlayDate, String movieLengthUnit) {
        this.movie = movie;
        this.cinema = cinema;
        discount = usableAd;
        edition = playTypeName;
        this.intentPlayDate = intentPlayDate;
        movieLength = movieLengthUnit;

        // movie and cinema are dereferenced directly, so neither may be null.
        cinemaId = cinema.cinemaId;
        movieId = movie.movieid;
        movieName = movie.moviename;
        cinemaName = cinema.cinemaName;

        // The score is shown as given, even if empty. getCinemaDetail below is then requested to
        // fill it in.
        cinemaScore.setText(cinema.score);

        // A non-blank showWeek goes to getDiscount instead of loadOpenDate, so this call does not
        // load the date list.
        if (StringUtils2.isNotBlank(showWeek)) {
            getDiscount(showWeek);
        } else {
            loadOpenDate();
        }

        //影院地址，评分没有时获取一次影院详情
        if (StringUtils2.isBlank(cinema.address) || StringUtils2.isEmptyNumber(cinema.score)) {
            getCinemaDetail();
        }

        // Clearing first keeps repeated setContent calls from stacking label icons.
        mMoviePlayLabelLl.removeAllViews();
        if (null != cinema.itemList && cinema.itemList.size() > 0) {
            for (int i = 0; i < cinema.itemList.size(); i++) {
                Cinema.IconItem item = cinema.itemList.get(i);
                // Null items are skipped and add no icon.
                if (null != item) {
                    ImageView addedIv = new ImageView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = ToastUtils.dpToPx(getContext(), 5);
                    addedIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addedIv.setLayoutParams(lp);
                    RedPackageLoader.loadImage(mContext, addedIv, item.imgIcon, item.imgWidth, item.imgHeight);
                    mMoviePlayLabelLl.addView(addedIv);
                }
            }
        }

        // Movie detail is fetched only when length or play date is blank.
        if (StringUtils2.isBlank(movie.length) || StringUtils2.isBlank(movie.playdate)) {
            getMovieDetail();
        }
        setCinemaInfo();
    }

    //是否是即将上映
    public void setIsAdvance(boolean isAdvance) {
        this.isAdvance = isAdvance;
    }

    public void loadOpenDate() {
        // isAdvance must be set before this runs. Upcoming movies get an indicator without dates.
        if (isAdvance) {
            initDateIndicatorNoDate();
        } else {
            getOpenDateList();
        }
    }

    /**
     * 更新电影详情
     *
     * @param feed
     */
    private void onRequestMovieDetail(Feed feed) {
        // Assumes a MovieFeed; a null feed changes nothing.
        MovieFeed movieDetail = (MovieFeed) feed;
        if (null != movieDetail) {
            Movie newMovie = movieDetail.getMovie(0);
            if (null != newMovie) {
                // length and playdate are overwritten even with blank values. The name is replaced
                // only when valid.
                movie.length = newMovie.length;
                movie.playdate = newMovie.playdate;
                if (StringUtils2.isValid(newMovie.moviename)) {
                    movie.moviename = newMovie.moviename;
                }
            }
        }
    }

    /**
     * 电影详情
     */
    public void getMovieDetail() {
        final String versionName = AppInfoHelper.getAppSuffix(getContext());
        YPParam ypParam = ParamFactory.movieDetailParams(movieId);
        YPCommonJsonRequest<Movie> request = new YPCommonJsonRequest(Movie.class, ypParam, new YPCommonJsonRequest.RequestCallback<Movie>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Movie response, YPCommonJsonResponse rawRespone) {
                if (response != null) {
                    MovieFeed feed = new MovieFeed();
                    feed.addItem(response);
                    onRequestMovieDetail(feed);
                }
            }

            // Errors are ignored, so the movie keeps its blank fields.
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
            }
        });

        // The key joins the movie id with the app suffix, so cached details are kept apart per
        // suffix.
        String cacheKey = CacheKeyBuilder.build("movie_detail", movie.movieid + versionName);
        Object cacheResponse = ImageLoader.getInstance(getContext()).load(cacheKey, request, false);
        // A cached value is applied at once, separately from the network callback.
        if (cacheResponse != null) {
            Movie response = (Movie) cacheResponse;
            MovieFeed feed = new MovieFeed();
            feed.addItem(response);
            onRequestMovieDetail(feed);
        }
    }

    @Override
    protected boolean loadReminder() {
        return true;
    }
}
