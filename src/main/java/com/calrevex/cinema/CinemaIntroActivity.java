package com.calrevex.cinema;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.ShareBaseActivity;
import com.calrevex.adapter.MoviePlayAdapter;
import com.calrevex.cache.CinemaPlayMovieListCache;
import com.calrevex.movie.MovieDetailActivity;
import com.calrevex.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.util.CommHttpClientUtil;
import com.calrevex.util.Constant;
import com.calrevex.util.DateUtil;
import com.calrevex.util.ErrorCode;
import com.calrevex.util.ImageParamUtils;
import com.calrevex.util.MovieAppUtil;
import com.calrevex.util.MyAsyncTask;
import com.calrevex.util.StringUtils;
import com.calrevex.util.TimeHelper;
import com.calrevex.util.Utils;
import com.calrevex.view.MyScrollView;
import com.calrevex.views.PosterGallery;
import com.calrevex.view.ScoreView;
import com.calrevex.view.ScrollIndicator;
import com.calrevex.wala.LoginActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Play;
import com.calrevex.model.PlayFeed;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.FeedCallbacks;
import unnamed.FeedParser;
import unnamed.ImageLoader;
import unnamed.PlayDateHelper;
import unnamed.PlayFeedFetcher;
import unnamed.PlayHandler;
import unnamed.ScrollPlaysTask;
import unnamed.ShowPlaysTask;
import com.calrevex.activity.cinema.ListViewScrollHelper;

public class CinemaIntroActivity extends ShareBaseActivity implements MoviePlayAdapter.OnPlayClickListener, ListViewScrollHelper.OnStateChanged, ScrollIndicator.OnIndicatorItemClickListener {
    public static final int LOGIN_REQUEST_CODE = 2;
    public static final int SHARE_DIALOG = 3;
    private int pageStart = 0;
    private int pageSize = 30;
    private String cityCode;
    private String cinemaId;
    private String cinemaName;
    private String cinemaLogo;
    private String address;
    private Intent intent;
    private LayoutInflater inflater;
    private MovieFeed movieFeed;
    private LinearLayout playListLayout;
    private PosterGallery posterGallery;
    private MovieGalleryAdapter galleryAdapter;
    private LinearLayout movieLayout;
    private ScrollIndicator dateIndicator;
    private LinearLayout dateLoadingView;
    private View headerLayout;
    MyScrollView scroller;
    private Cinema cinemaModel;
    private PlayFeed playFeed;
    /**
     * Open dates per movie id. A null or empty value means the movie has none.
     */
    private HashMap<String, String[]> playDatesByMovie = new HashMap<String, String[]>();
    /**
     * Fetched play feeds keyed as "movieId-date".
     */
    private HashMap<String, PlayFeed> playFeedCache = new HashMap<String, PlayFeed>();
    /**
     * Movie and date pairs with no plays, keyed as "movieId-date". Only the keys are used. Values
     * are always null.
     */
    private HashMap<String, String> emptyPlayDates = new HashMap<String, String>();
    private String movieName;
    private String moviePoster;
    private String selectedDate;
    private View progressView;
    private View noPlaysView;
    private View noMovieView;
    private ImageView movieHiddenImage;
    private View movieHiddenLayout;
    private HorizontalScrollView dateScrollView;
    private String movieId;
    private TextView titleText;
    private View lineBg;
    private View lineHeadBg;
    private ImageView editionImage;
    private TextView movieNameText;
    private ScoreView scoreView;
    private String generalMark;
    private MoviePlayAdapter playAdapter;
    private static final int MSG_LOAD_PLAYS = 100;
    private PlayDateHelper playHelper;
    private String gewaPrice;
    private boolean isWdPlay;
    private String playTime;
    private String playId;
    private String movieLength;
    private String requestedDate;
    private Handler handler = new PlayHandler( this);
    View headerView, headerCopyView;
    int headerTopOffset, progressHeight, noMovieHeight;
    LinearLayout headerContainer, stickyContainer;
    private ImageLoader imageLoader;
    private String playRoom;
    private AlertDialog exitDialog;
    private static final int RESULT_CODE = 10;

    /**
     * These static accessors let helper classes, such as the handler and runnables built with this
     * activity, read and replace private state.
     */
    public static MoviePlayAdapter setPlayAdapter(CinemaIntroActivity cinemaIntroActivity, MoviePlayAdapter moviePlayAdapter) {
        cinemaIntroActivity.playAdapter = moviePlayAdapter;
        return moviePlayAdapter;
    }

    public static PlayFeed setPlayFeed(CinemaIntroActivity cinemaIntroActivity, PlayFeed playFeed) {
        cinemaIntroActivity.playFeed = playFeed;
        return playFeed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        setContentView(R.layout.cinema_play_layout_large);
        inflater = LayoutInflater.from(this);
        playHelper = new PlayDateHelper(this);
        initViews();
        readIntentExtras();
        bindListeners();
        enableShakeListener();
    }

    /** Restores the measured progress view height and scrolls back to the top. */
    void resetHeaderHeight() {
        // A height of 0 means the progress view has not been measured yet. It is measured on the
        // first play-list result, so until then this does nothing.
        if (progressHeight != 0) {
            progressView.getLayoutParams().height = progressHeight;
            scroller.smoothScrollTo(0, 0);
        }
    }

    /** Moves the date header into the sticky container once it scrolls past the top area, and back again. */
    void installScrollListener() {
        scroller.m = new MyScrollView.Method() {
            @Override
            public void method() {
                // The offset is measured once and cached. A value of 0 means it has not been
                // measured yet, so it is retried on the next call.
                if (headerTopOffset == 0) {
                    headerTopOffset = findViewById(R.id.cinema_movies_top).getMeasuredHeight() + 39;
                }
                int[] loc = new int[2];

                headerContainer.getLocationInWindow(loc);

                // A y position of exactly 0 is excluded from both branches, so the header never
                // moves between containers while the reading is 0. Only a nonzero y at or above
                // the cached offset pins it.
                if (loc[1] <= headerTopOffset && loc[1] != 0) {
                    if (stickyContainer.getVisibility() != View.VISIBLE) {
                        stickyContainer.setVisibility(View.VISIBLE);
                        // Order matters here. The copy goes in first so the scrolling container
                        // keeps its height. Then the original at index 0 is removed, and only then
                        // is it added to the sticky container. An Android view can have only one
                        // parent, so adding it before removing it would throw.
                        headerContainer.addView(headerCopyView);
                        headerContainer.removeViewAt(0);
                        stickyContainer.addView(headerView);
                    }
                } else if (loc[1] != 0 && stickyContainer.getChildCount() > 0) {
                    if (stickyContainer.getVisibility() != View.INVISIBLE) {
                        stickyContainer.setVisibility(View.INVISIBLE);
                        // This is the reverse swap. The original leaves the sticky container, the
                        // placeholder copy at index 0 is dropped, and the original returns to the
                        // scrolling container. The child count check above ensures there is
                        // something to remove.
                        stickyContainer.removeViewAt(0);
                        headerContainer.removeViewAt(0);
                        headerContainer.addView(headerView);
                    }
                }
            }
        };
    }

    private void initViews() {
        headerView = inflater.inflate(R.layout.cinema_play_layout_common, null);
        headerCopyView = inflater.inflate(R.layout.cinema_play_layout_common, null);
        // Sticky region and scrolls
        titleText = (TextView) findViewById(R.id.movie_top_title);
        movieNameText = (TextView) findViewById(R.id.cinema_movie_name);
        scoreView = (ScoreView) findViewById(R.id.cinema_movie_score);
        scroller = (MyScrollView) findViewById(R.id.mscroller);
        headerContainer = (LinearLayout) findViewById(R.id.rel_a);
        stickyContainer = (LinearLayout) findViewById(R.id.rel_a_2);
        headerContainer.addView(headerView);
        // -------- Sticky End
        movieLayout = (LinearLayout) findViewById(R.id.cinema_movie_layout);
        playListLayout = (LinearLayout) findViewById(R.id.cinema_play_list);
        playListLayout.setFocusable(false);
        installScrollListener();
        posterGallery = (PosterGallery) findViewById(R.id.cinema_movies_container);
        dateIndicator = (ScrollIndicator) headerView.findViewById(R.id.cinema_play_inditator);
        dateLoadingView = (LinearLayout) headerView.findViewById(R.id.cinema_play_date_loading);
        progressView = findViewById(R.id.progress_view_center);
        noPlaysView = findViewById(R.id.cinema_noplays_view_center);
        dateScrollView = (HorizontalScrollView) headerView.findViewById(R.id.cinema_play_inditator_layout);
        editionImage = (ImageView) findViewById(R.id.cinema_movie_edtion);
        movieHiddenLayout = findViewById(R.id.cinema_movies_hiden_ll);
        movieHiddenImage = (ImageView) findViewById(R.id.cinema_movies_hiden_img);
        lineBg = findViewById(R.id.cinema_play_line_bg);
        lineHeadBg = findViewById(R.id.cinema_play_line_head_bg);
        headerLayout = findViewById(R.id.cinema_movies_header_ll);
        noMovieView = findViewById(R.id.cinema_movies_null);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) movieHiddenImage
                .getLayoutParams();
        DisplayMetrics disp = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(disp);
        screenWidth = disp.widthPixels;
        screenHeight = disp.heightPixels;

        // Above 900 px tall, the image is sized from the screen height. For example, 1280 gives
        // 240 by 320. Otherwise fixed sizes are used for large and small screens.
        if (screenHeight > 900) {
            //当屏幕大于900时，为高清屏
            params.width = 3 * screenHeight / 16;
            params.height = screenHeight / 4;
        } else if (Constant.largeScreen) {
            params.width = 120;
            params.height = 160;
        } else {
            params.width = 75;
            params.height = 100;
        }
        movieHiddenImage.setLayoutParams(params);
        movieHiddenLayout.setVisibility(View.INVISIBLE);

        homeLayout = findViewById(R.id.movie_top_home_layout);
        homeImage = (ImageView) findViewById(R.id.movie_top_home);
        homeImage.setImageResource(R.drawable.icon_share);
        homeLayout.setVisibility(View.INVISIBLE);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                showShareModule(true, true, true, false);
            }
        });
    }

    private void readIntentExtras() {
        cityCode = (String) getAppSession().get("city_code");
        intent = getIntent();
        cinemaModel = (Cinema) intent.getSerializableExtra("cinemaModel");
        cinemaLogo = intent.getStringExtra("cinemaLogo");
        // There are two entry routes. A Cinema model supplies the id and name. Otherwise, separate
        // extras are read, and their date and movie id preselect the gallery item and date.
        if (cinemaModel != null) {
            cinemaId = cinemaModel.cinemaId;
            cinemaName = cinemaModel.cinemaName;
        } else {
            cinemaId = intent.getStringExtra("cinemaid");
            cinemaName = intent.getStringExtra("cinemaname");
            requestedDate = intent.getStringExtra("date");
            movieId = intent.getStringExtra("movieid");
            homeLayout.setVisibility(View.INVISIBLE);
        }
        playHelper.reset();
    }

    private void bindListeners() {
        titleText.setText(cinemaName);
        movieNameText.setText("正在加载...");
        scoreView.setText("0.0");

        movieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (movieFeed != null && movieFeed.movieList != null
                        && posterGallery != null) {
                    // getItemId returns the position, so the id indexes movieList directly. The
                    // bounds check guards against a list shorter than the gallery.
                    int index = (int) posterGallery.getSelectedItemId();
                    if (index < movieFeed.movieList.size()) {
                        Movie movie = movieFeed.movieList.get(index);
                        Intent intent = new Intent(CinemaIntroActivity.this,
                                MovieDetailActivity.class);
                        intent.putExtra("movie", movie);
                        if (cinemaModel != null) {
                            intent.putExtra("cinema", cinemaModel);
                        }
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        dateIndicator.setOnIndicatorItemClickListener(this);

        ErrorCode<MovieFeed> cachedItems = getCachedMovies(cinemaId);
        if (cachedItems.isSuccess()) {
            movieFeed = cachedItems.getRetval();
            bindMovieGallery();
        } else {
            // Only pageStart is sent to the server, as "from".
            new MovieListFetchTask().execute(new String[]{pageStart + "", pageSize + ""});
        }

        posterGallery.setCallbackDuringFling(false);
        posterGallery.toMicroMove();

        posterGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection clears the previous plays, shows progress and defers loading. The
                // movie fields set here feed the share text and the seat screen.
                Movie movie = movieFeed.movieList.get(position);
                movieId = movie.movieid;
                movieName = movie.movieName;
                moviePoster = movie.logo;
                movieLength = movie.length;
                generalMark = movie.generalMark;
                movieNameText.setText(movieName);
                scoreView.setText(generalMark);
                int edition = MovieAppUtil.GetMoiveEdition(movie.gcedition);
                if (edition == 0) {
                    editionImage.setVisibility(View.GONE);
                } else {
                    editionImage.setVisibility(View.VISIBLE);
                }
                // Edition 0 hides the image, but index 0 of the edition table is still applied as
                // its background.
                editionImage.setBackgroundResource(MovieAppUtil.IMG_MOVIE_EDITION_SMALL[edition]);
                getNoPlaysView(CinemaIntroActivity.this).setVisibility(View.GONE);
                resetHeaderHeight();
                getProgressView(CinemaIntroActivity.this).setVisibility(View.VISIBLE);
                getPlayListLayout(CinemaIntroActivity.this).setVisibility(View.INVISIBLE);
                scheduleDeferredLoad();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void scheduleDeferredLoad() {
        // The pending load is removed before a new one is posted. Rapid gallery swipes therefore
        // trigger a single load, 500 ms after the last selection.
        handler.removeCallbacks(deferredLoadRunnable);
        handler.postDelayed(deferredLoadRunnable, 500);
    }

    /**
     * This uses the same debounce as scheduleDeferredLoad, so repeated date taps load only the
     * last choice.
     */
    private void scheduleDeferredScroll() {
        handler.removeCallbacks(deferredScrollRunnable);
        handler.postDelayed(deferredScrollRunnable, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login resumes the purchase that asked for it. It uses the play details
        // saved by onPrepareData.
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_CODE) {
                onSuccess();
            }
        } else if (requestCode == SHARE_DIALOG && resultCode == RESULT_CODE) {
            showShareModule(true, true, true, false);
        }

    }

    private void bindMovieGallery() {
        // The adapter is created only once. Later calls, such as a second page of movies, return
        // early and rely on the list already bound to it.
        if (galleryAdapter != null) {
            return;
        }
        // Caching happens before the emptiness check. cacheMovies itself skips empty lists, so an
        // empty result is never cached.
        cacheMovies(movieFeed, cinemaId);
        // With no movies, the share button stays hidden and the gallery gets no adapter.
        if (movieFeed.movieList.size() == 0) {
            return;
        }
        int movieIndex = 0;
        if (StringUtils.isNotBlank(movieId)) {
            movieIndex = movieFeed.getMovieIndex(movieId);
        }
        homeLayout.setVisibility(View.VISIBLE);
        galleryAdapter = new MovieGalleryAdapter();
        posterGallery.setAdapter(galleryAdapter);
        movieHiddenLayout.setVisibility(View.GONE);
        // When a movie id came in through the intent, the gallery opens on that movie. Otherwise
        // it opens on the first one.
        posterGallery.setSelection(movieIndex);
        galleryAdapter.notifyDataSetChanged();
    }

    private void loadPlayDates() {
        // Then obtain the list of available play dates.
        selectedDateIndex = 0;
        final String currentMovieId = movieId;
        // playDatesByMovie caches dates per movie id. A present key with a null or empty value
        // means no dates, so no request is made. A missing key triggers a fetch.
        if (playDatesByMovie.containsKey(currentMovieId)) {
            if (playDatesByMovie.get(currentMovieId) == null
                    || playDatesByMovie.get(currentMovieId).length == 0) {
                if (lineBg.getVisibility() == View.VISIBLE) {
                    lineBg.setVisibility(View.GONE);
                }
                dateIndicator.showNoDate();
                noPlaysView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                playListLayout.setVisibility(View.INVISIBLE);
            } else {
                // The cached path always starts at the first date, because selectedDateIndex was
                // reset above. The night-time default and the requested date apply only after a
                // fresh fetch.
                openDates = playDatesByMovie.get(currentMovieId);
                selectedDate = openDates[selectedDateIndex];
                bindDateSelection(currentMovieId, selectedDate);
            }
        } else {
            new OpenDateFetchTask().execute(currentMovieId);
        }
    }

    /**
     * Every miss (no cache object, no key, or a null feed) returns a failure with an empty
     * message. Callers check only isSuccess.
     */
    private ErrorCode<MovieFeed> getCachedMovies(final String cinemaId) {
        CinemaPlayMovieListCache cache = (CinemaPlayMovieListCache) getAppSession().get(
                CalrevexApp.CINEMA_PLAY_MOVIE_LIST_CACHE);
        if (cache == null) {
            return ErrorCode.getFailure("");
        }

        if (!cache.cinemaPlayMovieListMap.containsKey(cinemaId)) {
            return ErrorCode.getFailure("");
        }

        MovieFeed feed = cache.cinemaPlayMovieListMap.get(cinemaId);
        if (feed == null) {
            return ErrorCode.getFailure("");
        }

        return ErrorCode.getSuccessReturn(feed);
    }

    private void cacheMovies(final MovieFeed feed, final String cinemaId) {

        if (feed == null) {
            return;
        }

        CinemaPlayMovieListCache cache = (CinemaPlayMovieListCache) getAppSession().get(
                CalrevexApp.CINEMA_PLAY_MOVIE_LIST_CACHE);
        if (cache == null) {
            cache = new CinemaPlayMovieListCache();
        }

        // The first feed cached for a cinema is kept. Later feeds for the same cinema id are
        // ignored.
        if (cache.cinemaPlayMovieListMap.containsKey(cinemaId)) {
            return;
        }

        if (!feed.getMovieList().isEmpty()) {
            cache.cinemaPlayMovieListMap.put(cinemaId, feed);
            getAppSession().put(CalrevexApp.CINEMA_PLAY_MOVIE_LIST_CACHE, cache);
        }
    }

    /**
     * Starts at the first date. selectDefaultDate and the requested date may change it.
     */
    private int selectedDateIndex = 0;
    /**
     * The hour (0 to 23) from which today's date is skipped in favour of the next one.
     */
    private final int nightHour = 22;
    private OpenDateFeed openDateFeed;
    private String[] openDates;

    /**
     * This changes selectedDateIndex only at or after nightHour, and only when today's date string
     * is in the list. It then moves to the following entry. For example, at 22:30 with today at
     * index 0 of three dates, the index becomes 1. If today is the last entry, it becomes 0.
     * Before 22:00, or when today is absent, the index keeps its prior value.
     */
    private void selectDefaultDate(String[] openDateTexts) {

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(DateUtil.timeMillis());

        int currentHour = today.get(Calendar.HOUR_OF_DAY);
        boolean isNightTime = currentHour >= nightHour;

        String defaultDate = todayDateString();
        int defaultDateIndex = -1;
        boolean find = false;
        for (int i = 0; i < openDateTexts.length; i++) {
            if (defaultDate.equals(openDateTexts[i])) {
                find = true;
                defaultDateIndex = i;
                break;
            }
        }

        if (isNightTime && find) {
            if (defaultDateIndex + 1 <= openDateTexts.length - 1 && defaultDateIndex != -1) {
                selectedDateIndex = defaultDateIndex + 1;
            } else {
                selectedDateIndex = 0;
            }
        }
    }

    /**
     * This formats DateUtil.CALREVEX_TIME as yyyy-MM-dd. It only matches entries of openDates that
     * are in exactly that form.
     */
    private String todayDateString() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(DateUtil.CALREVEX_TIME);
        String timeString = dft.format(date);
        return timeString;
    }

    @Override
    protected void reDo(int dialogID) {
        // These dialog ids match the showDialog calls in this class: 1 for a failed movie list, 2
        // for failed open dates, 3 for a failed play list, and 65539 for the login prompt. Each
        // retries the request that failed, or opens login.
        switch (dialogID) {
        case 1: {
            new MovieListFetchTask().execute(new String[]{pageStart + "", pageSize + ""});
            break;
        }
        case 2: {
            new OpenDateFetchTask().execute(movieId);
            break;
        }
        case 3: {
            new PlayListFetchTask().execute(new String[]{movieId, selectedDate});
            break;
        }
        case 65539:
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, LOGIN_REQUEST_CODE);
            break;
        default:
            break;
        }
    }

    private void bindDateSelection(String currentMovieId, String defaultDate) {
        String[] textToDisplay = TimeHelper.convertFormatMix(openDates);
        // Dates and plays are bound only if this movie is still the selected one, so a late
        // response cannot overwrite a newer selection.
        if (movieId.equalsIgnoreCase(currentMovieId)) {
            dateIndicator.initWithArgs(textToDisplay, selectedDateIndex);
            // fetch plays...
            loadPlays(currentMovieId, defaultDate);
        }
    }

    public class PlayQuery {
        public String playDate;
        public String movieId;

        private PlayQuery() {
        }
    }

    private void loadPlays(final String movieId, final String playDate) {
        // Only refresh the plays list if needed.
        if (emptyPlayDates.containsKey(this.movieId + "-" + this.selectedDate)) {
            if (lineBg.getVisibility() == View.VISIBLE) {
                lineBg.setVisibility(View.GONE);
            }
            playListLayout.setVisibility(View.GONE);
            noPlaysView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        } else if (playFeedCache.containsKey(this.movieId + "-" + this.selectedDate) == false) {
            new PlayListFetchTask().execute(new String[]{movieId, playDate});
        } else {
            // On a cache hit, the list is rebuilt through the handler with a PlayQuery after 100
            // ms instead of inline. The layout is made visible right away.
            Message message = new Message();
            message.what = MSG_LOAD_PLAYS;
            PlayQuery q = new PlayQuery();
            q.playDate = playDate;
            q.movieId = movieId;
            message.obj = q;
            handler.sendMessageDelayed(message, 100);
            playListLayout.setVisibility(View.VISIBLE);
        }
    }

    public static void loadPlaysFor(CinemaIntroActivity activity, String movieId, String playDate) {
        activity.loadPlays(movieId, playDate);
    }

    public static View getNoPlaysView(CinemaIntroActivity activity) {
        return activity.noPlaysView;
    }

    public static View getProgressView(CinemaIntroActivity activity) {
        return activity.progressView;
    }

    public static LinearLayout getPlayListLayout(CinemaIntroActivity activity) {
        return activity.playListLayout;
    }

    public static View getLineBg(CinemaIntroActivity activity) {
        return activity.lineBg;
    }

    public static String getMovieId(CinemaIntroActivity movieActivity) {
        return movieActivity.movieId;
    }

    public static String getSelectedDate(CinemaIntroActivity movieActivity) {
        return movieActivity.selectedDate;
    }

    public static HashMap getPlayFeedCache(CinemaIntroActivity movieActivity) {
        return movieActivity.playFeedCache;
    }

    public static PlayFeed getPlayFeed(CinemaIntroActivity movieActivity) {
        return movieActivity.playFeed;
    }

    public static MoviePlayAdapter getPlayAdapter(CinemaIntroActivity movieActivity) {
        return movieActivity.playAdapter;
    }

    public static String getMovieLength(CinemaIntroActivity movieActivity) {
        return movieActivity.movieLength;
    }

    public static void reloadPlayDates(CinemaIntroActivity movieActivity) {
        movieActivity.loadPlayDates();
    }

    private void fetchPlayList(final String mId, final String pDate) {
        PlayFeedFetcher.fetch(new FeedCallbacks.FeedCallback() {
            @Override
            public void toast(final String message) { }

            @Override
            public void preLoad() { }

            @Override
            public void onPostCommon() { }

            @Override
            public void onLoad(Feed movieFeed) {
                PlayFeed newFeed = null;
                try {
                    // background fetch for new data...
                    newFeed = (PlayFeed) movieFeed;
                    // The second fetch is ignored unless its movie id is present, it still matches
                    // the current selection, and it returned plays. Any exception, including a
                    // feed of another type, is swallowed, so the screen keeps the first result.
                    if (StringUtils.isNotBlank(newFeed.movieid)
                            && CinemaIntroActivity.this.isCurrentSelection(
                                    newFeed.movieid, pDate)) {
                        if (newFeed.getPlayCount() != 0) {
                            if (CinemaIntroActivity.getNoPlaysView(CinemaIntroActivity.this)
                                    .getVisibility() == View.VISIBLE) {
                                CinemaIntroActivity.getNoPlaysView(CinemaIntroActivity.this).setVisibility(View.GONE);
                                lineHeadBg.setVisibility(View.GONE);
                            }
                            if (CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this) != null) {
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).mergeList(newFeed.getPlayList());
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).setPlayArgs(mId, pDate);
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).addView(
                                        CinemaIntroActivity.getPlayListLayout(CinemaIntroActivity.this), CinemaIntroActivity.getProgressView(CinemaIntroActivity.this));
                            } else {
                                CinemaIntroActivity.setPlayFeed(CinemaIntroActivity.this, newFeed);
                                CinemaIntroActivity.getPlayFeed(CinemaIntroActivity.this).setPlayDate(pDate);
                                CinemaIntroActivity.getPlayFeedCache(CinemaIntroActivity.this).put(mId
                                        + "-" + pDate, CinemaIntroActivity.getPlayFeed(CinemaIntroActivity.this));
                                CinemaIntroActivity.setPlayAdapter(CinemaIntroActivity.this, new MoviePlayAdapter(CinemaIntroActivity.this, CinemaIntroActivity
                                        .getPlayFeed(CinemaIntroActivity.this).getPlayList(), CinemaIntroActivity.getMovieLength(CinemaIntroActivity.this)));
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).setPlayArgs(mId, pDate);
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).setClickListener(CinemaIntroActivity.this);
                                CinemaIntroActivity.getPlayAdapter(CinemaIntroActivity.this).addView(
                                        CinemaIntroActivity.getPlayListLayout(CinemaIntroActivity.this), CinemaIntroActivity.getProgressView(CinemaIntroActivity.this));
                            }
                        }
                    }
                } catch (Exception ignored) { }
            }

            @Override
            public void error() { }
        }, mId, cinemaId, pDate);
    }

    private boolean isCurrentSelection(final String currentMovieId, final String currentDate) {
        return movieId.equalsIgnoreCase(currentMovieId) && selectedDate.equalsIgnoreCase(currentDate);
    }

    class PlayListFetchTask extends AsyncTask<Object, Object, Object> {
        private String movieId, playDate;
        private PlayFeed fetchedFeed;

        @Override
        protected Object doInBackground(Object... params) {
            return requestPlayList((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handlePlayListResult((Integer) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getNoPlaysView(CinemaIntroActivity.this).setVisibility(View.GONE);
            // A progress view that is not visible is kept hidden. One already showing is left as
            // it is.
            if (getProgressView(CinemaIntroActivity.this).getVisibility() != View.VISIBLE)
                getProgressView(CinemaIntroActivity.this).setVisibility(View.GONE);
        }

        protected Integer requestPlayList(final String... params) {
            HashMap<String, String> query = new HashMap<String, String>();
            query.put("key", "YOUR_APP_KEY");
            query.put("encryptCode", StringUtils.md5("YOUR_PRIVATE_KEY"));
            query.put("cinemaid", cinemaId);
            query.put("movieid", params[0]);
            query.put("playdate", params[1]);
            // These values are kept on the task so onPostExecute can compare them with the
            // selection at completion time.
            movieId = params[0];
            playDate = params[1];
            query.put("citycode", cityCode);
            query.put("method",
                    "com.calrevex.mobile.playItem.curMpiList");
            query.put("version", "1.0");
            query.put("appVersion", (String) getAppSession().get("version"));
            HashMap<String, String> param = (HashMap<String, String>) CommHttpClientUtil
                    .ParserParamsAPI2(query);
            try {
                CommHttpClientUtil.getInstance().makeHTTPRequest(
                        ApiUrls.PLAY_LIST, param, null,
                        new CommHttpClientUtil.OnResponseReceivedListener() {
                            @Override
                            public void onResponseReceived(InputStream responseStream, int status) {
                                if (responseStream != null) {
                                    FeedParser parser = new FeedParser();
                                    fetchedFeed = (PlayFeed) parser.parse(12,
                                            responseStream);
                                }
                            }
                        }, 1);
                // A feed that is still null after the request counts as an I/O failure and returns
                // -2. The parsed feed is then stored on the activity, so concurrent
                // tasks write to the same field.
                if (fetchedFeed == null) {
                    throw new IOException();
                }
                setPlayFeed(CinemaIntroActivity.this, fetchedFeed);
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        protected void handlePlayListResult(Integer result) {
            super.onPostExecute(result);
            // The task may finish after the user has picked another movie or date. UI changes are
            // applied only when the task's own movieId and playDate still match the current
            // selection. Caching happens either way.
            final boolean sameSelection = isCurrentSelection(movieId, playDate);
            // The progress view height is captured once, when the first play list completes.
            // resetHeaderHeight restores it later.
            if (progressHeight == 0) {
                progressHeight = getProgressView(CinemaIntroActivity.this).getMeasuredHeight();
            }
            if (result == -2) {
                if (sameSelection) {
                    getProgressView(CinemaIntroActivity.this).setVisibility(View.GONE);
                    showDialog(3);
                    Utils.Log(TAG, "GetMoviePlayListTask failure!");
                }
            } else if (result == 1) {
                Utils.Log(TAG, "GetMoviePlayListTask success!");
                // Result 1 only means the request parsed. A non-empty list is cached under
                // "movieId-date". An empty list is recorded in emptyPlayDates instead, so
                // loadPlays shows the no-plays view without refetching. A null list matches
                // neither branch and leaves the views as they are.
                if (getPlayFeed(CinemaIntroActivity.this).getPlayList() != null
                        && getPlayFeed(CinemaIntroActivity.this).getPlayList().size() > 0) {
                    getPlayFeed(CinemaIntroActivity.this).setMovieId(movieId);
                    getPlayFeed(CinemaIntroActivity.this).setPlayDate(playDate);
                    // 该成功只代表网络加载成功，不一定表示界面有放映将信息,所以要缓存没有场次信息存为null值！
                    getPlayFeedCache(CinemaIntroActivity.this).put(movieId + "-" + playDate,
                            getPlayFeed(CinemaIntroActivity.this));
                    getPlayListLayout(CinemaIntroActivity.this).setVisibility(View.VISIBLE);
                    if (sameSelection) {
                        lineHeadBg.setVisibility(View.GONE);
                        if (getPlayAdapter(CinemaIntroActivity.this) != null) {
                            getPlayAdapter(CinemaIntroActivity.this).setmList(
                                    getPlayFeed(CinemaIntroActivity.this).getPlayList());
                            getPlayAdapter(CinemaIntroActivity.this).setPlayArgs(movieId,
                                    playDate);
                            getPlayAdapter(CinemaIntroActivity.this).addView(
                                    getPlayListLayout(CinemaIntroActivity.this), getProgressView(CinemaIntroActivity.this));
                        } else {
                            setPlayAdapter(CinemaIntroActivity.this, new MoviePlayAdapter(CinemaIntroActivity.this, getPlayFeed(
                                    CinemaIntroActivity.this).getPlayList(), getMovieLength(CinemaIntroActivity.this)));
                            getPlayAdapter(CinemaIntroActivity.this).setPlayArgs(movieId,
                                    playDate);
                            getPlayAdapter(CinemaIntroActivity.this).setClickListener(CinemaIntroActivity.this);
                            getPlayAdapter(CinemaIntroActivity.this).addView(
                                    getPlayListLayout(CinemaIntroActivity.this), getProgressView(CinemaIntroActivity.this));
                        }
                        // 重新加载数据
                        fetchPlayList(movieId, playDate);
                    }
                } else if (getPlayFeed(CinemaIntroActivity.this).getPlayList() != null
                        && getPlayFeed(CinemaIntroActivity.this).getPlayList().size() == 0) {
                    getPlayListLayout(CinemaIntroActivity.this).setVisibility(View.GONE);
                    emptyPlayDates.put(movieId + "-" + playDate, null);
                    if (sameSelection) {
                        if (getLineBg(CinemaIntroActivity.this).getVisibility() == View.VISIBLE)
                            getLineBg(CinemaIntroActivity.this).setVisibility(View.GONE);
                        lineHeadBg.setVisibility(View.GONE);
                        getProgressView(CinemaIntroActivity.this).setVisibility(View.GONE);
                        getNoPlaysView(CinemaIntroActivity.this).setVisibility(View.VISIBLE);
                        fetchPlayList(movieId, playDate);
                    }
                }
            }

        }
    }

    @Override
    public void onItemClick(int index, int scrollx) {
        playListLayout.setVisibility(View.INVISIBLE);
        resetHeaderHeight();
        progressView.setVisibility(View.VISIBLE);
        noPlaysView.setVisibility(View.GONE);
        selectedDateIndex = index;
        selectedDate = openDates[selectedDateIndex];
        dateScrollView.smoothScrollTo(scrollx, 0);
        scheduleDeferredScroll();
    }

    class OpenDateFetchTask extends AsyncTask<String, Object, Object> {

        private String movieId;
        private OpenDateFeed dateFeed;

        @Override
        protected Object doInBackground(String... params) {
            return requestOpenDates(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleOpenDatesResult((Integer) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer requestOpenDates(String... params) {
            HashMap<String, String> query = new HashMap<String, String>();
            query.put("key", "YOUR_APP_KEY");
            query.put("encryptCode", StringUtils.md5("YOUR_PRIVATE_KEY"));
            query.put("cinemaid", cinemaId);
            query.put("movieid", params[0]);
            movieId = params[0];
            query.put("citycode", cityCode);
            query.put(
                    "method",
                    "com.calrevex.mobile.playItem.openDateList");
            final HashMap<String, String> param = (HashMap<String, String>) CommHttpClientUtil
                    .ParserParamsAPI2(query);
            try {
                CommHttpClientUtil.getInstance().makeHTTPRequest(
                        ApiUrls.OPEN_DATES, param, null,
                        new CommHttpClientUtil.OnResponseReceivedListener() {
                            @Override
                            public void onResponseReceived(InputStream responseStream, int status) {
                                if (responseStream != null) {
                                    FeedParser parser = new FeedParser();
                                    dateFeed = (OpenDateFeed) parser.parse(
                                            13, responseStream);
                                }
                            }
                        }, 1);
                if (dateFeed == null) {
                    throw new IOException();
                }
                openDateFeed = dateFeed;
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        protected void handleOpenDatesResult(Integer result) {
            super.onPostExecute(result);
            if (result == -2) {
                Utils.Log(TAG, "GetOpenDateTask failure!");
                if (movieId.equalsIgnoreCase(getMovieId(CinemaIntroActivity.this))) {
                    showDialog(2);
                }
            } else if (result == 1) {
                Utils.Log(TAG, "GetOpenDateTask success!" + openDateFeed.getOpenDateList().size());
                if (openDateFeed.getOpenDateList() != null
                        && openDateFeed.getOpenDateList().size() > 0) {
                    if (getLineBg(CinemaIntroActivity.this).getVisibility() == View.GONE)
                        getLineBg(CinemaIntroActivity.this).setVisibility(View.VISIBLE);
                    // Full-width parentheses are replaced with ASCII ones. This lets the stored
                    // dates compare equal to the date passed in the intent and to the form used
                    // for the play cache keys.
                    String[] dates = new String[openDateFeed.getOpenDateList().size()];
                    for (int i = 0; i < openDateFeed.getOpenDateList().size(); i++) {
                        dates[i] = openDateFeed.getOpenDate(i).opendate
                                .replace("）", ")").replace("（", "(");
                    }
                    playDatesByMovie.put(movieId, dates);
                    // 当这次请求电影的id,与已经的是一致
                    if (movieId.equalsIgnoreCase(getMovieId(CinemaIntroActivity.this))) {
                        openDates = dates;
                        if (StringUtils.isNotBlank(requestedDate)) {
                            // There is no break here. If a date appears twice, the last match
                            // wins. If the requested date is absent, the index keeps its prior
                            // value, and the clamp below handles an out-of-range index.
                            for (int i = 0; i < openDates.length; i++) {
                                if (openDates[i].equals(requestedDate)) {
                                    selectedDateIndex = i;
                                }
                            }
                        } else {
                            selectDefaultDate(openDates);
                        }
                        // The index can exceed the list if it was set for a longer list of another
                        // movie. It falls back to the first date.
                        if (selectedDateIndex > openDates.length - 1) {
                            selectedDateIndex = 0;
                        }
                        selectedDate = openDates[selectedDateIndex];
                        bindDateSelection(movieId, getSelectedDate(CinemaIntroActivity.this));
                    } // 结束判断
                } else {
                    if (getLineBg(CinemaIntroActivity.this).getVisibility() == View.VISIBLE)
                        getLineBg(CinemaIntroActivity.this).setVisibility(View.GONE);
                    // A null entry records that this movie has no open dates. loadPlayDates relies
                    // on containsKey to tell "fetched, none" apart from "never fetched".
                    playDatesByMovie.put(movieId, null);
                    dateIndicator.showNoDate();
                    getNoPlaysView(CinemaIntroActivity.this).setVisibility(View.GONE);
                    getProgressView(CinemaIntroActivity.this).setVisibility(View.GONE);
                }
            }
        }
    }

    class MovieListFetchTask extends MyAsyncTask<String, Void, Integer> {
        private MovieFeed movieFeed;

        @Override
        protected Integer doInBackground(String... params) {
            return requestMovieList(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer requestMovieList(String... params) {
            HashMap<String, String> query = new HashMap<String, String>();
            query.put("key", "YOUR_APP_KEY");
            query.put("encryptCode", StringUtils.md5("YOUR_PRIVATE_KEY"));
            query.put("cinemaid", cinemaId);
            query.put("from", params[0]);
            query.put("method",
                    "com.calrevex.mobile.movie.getMovieByCinemaid");
            query.put("version", "1.0");
            query.put("appVersion", (String) getAppSession().get("version"));
            final HashMap<String, String> param = (HashMap<String, String>) CommHttpClientUtil
                    .ParserParamsAPI2(query);
            try {
                CommHttpClientUtil.getInstance().makeHTTPRequest(
                        ApiUrls.MOVIES_BY_CINEMA, param, null,
                        new CommHttpClientUtil.OnResponseReceivedListener() {
                            @Override
                            public void onResponseReceived(InputStream responseStream, int status) {
                                if (responseStream != null) {
                                    FeedParser parser = new FeedParser();
                                    movieFeed = (MovieFeed) parser.parse(
                                            17, responseStream);
                                }
                            }
                        }, 1);
                if (movieFeed == null) {
                    throw new IOException();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return -2;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if (result == -2) {
                showDialog(1);
                Utils.Log(TAG, "GetFeatureMovieListTask failure!");
            } else if (result == 1 && CinemaIntroActivity.this != null) {
                // A server error message shows a dialog and skips binding entirely.
                if (StringUtils.isNotBlank(movieFeed.error)) {
                    showErrorDialog(CinemaIntroActivity.this, movieFeed.error);
                    return;
                }
                // An empty list shows the no-movie view, but bindMovieGallery still runs. It
                // caches nothing and returns without creating an adapter.
                if (movieFeed.getMovieList() == null || movieFeed.getMovieList().size() == 0) {
                    showNoMovieView();
                }
                // Fetched movies are appended to the activity's feed, which is created on first
                // use. The task's local feed shadows the field, hence the qualified name.
                if (CinemaIntroActivity.this.movieFeed == null) {
                    CinemaIntroActivity.this.movieFeed = new MovieFeed();
                    CinemaIntroActivity.this.movieFeed.movieList = new ArrayList<Movie>();
                }
                CinemaIntroActivity.this.movieFeed.movieList.addAll(movieFeed.movieList);
                bindMovieGallery();
            }
        }
    }

    /** 没有电影时显示的View */
    private void showNoMovieView() {
        noMovieView.setVisibility(View.VISIBLE);
        if (noMovieHeight == 0)
            noMovieHeight = noMovieView.getMeasuredHeight();
    }

    /**
     * Posted by scheduleDeferredLoad. A single instance is kept, so removeCallbacks can cancel a
     * pending run.
     */
    private Runnable deferredLoadRunnable = new ShowPlaysTask(this);

    class MovieGalleryAdapter extends BaseAdapter {
        public MovieGalleryAdapter() {
        }

        @Override
        public int getCount() {
            return movieFeed.movieList.size();
        }

        @Override
        public Object getItem(int position) {
            return movieFeed.movieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 填充图片
            GalleryViewHolder holder;
            // A recycled view reuses its holder. Only a new view is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cinema_movie_play_item, null);
                holder = new GalleryViewHolder();
                holder.poster = (ImageView) convertView
                        .findViewById(R.id.imgMoviePoster);
                convertView.setTag(holder);
            } else {
                holder = (GalleryViewHolder) convertView.getTag();
            }
            Movie movie = (Movie) getItem(position);
            holder.poster.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.poster.setTag(movie.logo);
            imageLoader.display(movie.logo, CinemaIntroActivity.this, holder.poster);

            // Items use the same height-based size on tall screens. On large screens this is 150
            // by 200, which differs from the 120 by 160 of the hidden image.
            if (screenHeight > 900) {
                //高清屏下：宽：Height*3/16，高：Height/4
                convertView.setLayoutParams(new android.widget.Gallery.LayoutParams(3 * screenHeight / 16,
                        screenHeight / 4));
            } else if (Constant.largeScreen) {
                convertView.setLayoutParams(new android.widget.Gallery.LayoutParams(150, 200));
            } else {
                convertView.setLayoutParams(new android.widget.Gallery.LayoutParams(75, 100));
            }
            return convertView;
        }

        class GalleryViewHolder {
            ImageView poster;
        }

    }

    /**
     * Posted by scheduleDeferredScroll. It is kept as a field for the same cancel-then-post
     * pattern.
     */
    private Runnable deferredScrollRunnable = new ScrollPlaysTask(this);
    private ImageView homeImage;
    private View homeLayout;
    private int screenHeight;
    private int screenWidth;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity only while exitDialog is showing. Otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Feed getFeed() {
        return playFeed;
    }

    @Override
    public String getExtra() {
        // These fields are joined with "==". The share code receives them as one string.
        return cinemaName + "==" + selectedDate + "==" + cinemaModel.address + "==" + cinemaModel.transport;
    }

    @Override
    public int getShareSource() {
        return 3;
    }

    @Override
    public boolean onCheckLogin() {
        return isLogin();
    }

    @Override
    public String getName() {
        return cinemaName;
    }

    @Override
    public String getScore() {
        return "";
    }

    @Override
    public String getShareSms() {
        return "";
    }

    @Override
    public String getShareContent() {
        return "我在『示例应用 @ 电影』看到#" + cinemaName + "#" + selectedDate + "放映场次，你也下载试试，还可以查影讯、随时随地选座购票";
    }

    @Override
    public String getShareImg() {
        return null;
    }

    @Override
    public String getId() {
        return cinemaId;
    }

    @Override
    public String getWXName() {
        return "《" + movieName + "》";
    }

    @Override
    public String getWXShareContent() {
        return cinemaModel != null ? ("影院:" + cinemaName + "\n地址:"
                + cinemaModel.address) : "";
    }

    @Override
    public Bitmap getBitmap() {
        return ImageParamUtils.parsePic(imageLoader.fetchBitmap(
                CinemaIntroActivity.this, moviePoster));
    }

    @Override
    public String getUrl() {
        return "http://m.cinema-share.example/touch/share/cinemaplay.xhtml?cinemaid=" + cinemaId + "&date=" + selectedDate + "&movieid=" + movieId;
    }

    @Override
    public boolean onClickEnabled(String movieId, String playDate) {
        // Play clicks are accepted only when the adapter's movie and date still match the current
        // selection. onShowError covers the other case.
        return this.movieId.equalsIgnoreCase(movieId)
                && selectedDate.equalsIgnoreCase(playDate);
    }

    @Override
    public void onPrepareData(Play play) {
        // The helper is reset and refilled from the current feed before anything else. The play
        // fields saved here are what onSuccess uses, possibly after a login round trip.
        playHelper.reset();
        playHelper.update(playFeed.getPlayList(), selectedDate);
        app.setPlayFeed(playFeed);
        isWdPlay = play.isFromWD();
        playId = play.id;
        playTime = play.playtime;
        gewaPrice = play.gewaprice;
        playRoom = play.playroom;
    }

    @Override
    public void onShowError() {
        showToast("请等待数据刷新");
    }

    @Override
    public void onShowLoginDialog() {
        showDialog(65539, "提示", "登录后,可以快速选座购票!");
    }

    @Override
    public void onShowNoBuy() {
        showToast(R.string.no_buy);
    }

    /**
     * Plays from WD open the web seat screen with only the id and title. All other plays need the
     * selected date in its converted form. If conversion yields nothing, a toast is shown and no
     * screen is opened.
     */
    @Override
    public void onSuccess() {
        if (isWdPlay) {
            Intent intent = new Intent(CinemaIntroActivity.this, SeatWapActivity.class);
            intent.putExtra("mpid", playId);
            intent.putExtra("title", movieName);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SelectSeatActivity.class);
            intent.putExtra("mpid", playId);
            intent.putExtra("playroom", playRoom);
            intent.putExtra("playtime", playTime);
            intent.putExtra("cinemaName", cinemaName);
            intent.putExtra("address", address);
            intent.putExtra("movieName", movieName);
            String[] dates = TimeHelper.convertFormat(new String[]{selectedDate});
            if (dates != null && dates.length != 0) {
                intent.putExtra("opendate", dates[0]);
                intent.putExtra("playOpendate", selectedDate);
                intent.putExtra("gewaPrice", gewaPrice);
                intent.putExtra("length", movieLength);
                intent.putExtra("generalMark", generalMark);
                startActivity(intent);
            } else {
                showToast("数据错误，重新加载试试");
            }
        }
    }

    @Override
    public void showHeader() {
        if (headerLayout.getVisibility() != View.VISIBLE)
            headerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeader() {
        if (headerLayout.getVisibility() != View.GONE)
            headerLayout.setVisibility(View.GONE);
    }
}
