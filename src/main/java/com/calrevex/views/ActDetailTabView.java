package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.WebViewHelper;
import com.calrevex.activity.movie.MovieDetailActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;

import java.util.HashMap;

import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.util.CityUtil;
import unnamed.DisplayUtil;
import unnamed.ImageLoadManager;
import unnamed.ImageUrlUtil;
import unnamed.RequestCallback;
import unnamed.RequestError;
import unnamed.StrUtil;
import unnamed.UiUtil;

/**
 * 活动详情
 */

public class ActDetailTabView extends ScrollView {
    private Context mContext;
    private CommendAct hotActModel;
    private View head;
    private CommonWebHtmlView webHtmlView;
    private View movieView;
    private ImageView logotIV;
    private ScoreView movieScoreView;
    private TextView titleView;
    private TextView englishName;
    private TextView lightTextView;
    private View lightLayout;
    private View cinemaView;
    private TextView nameView;
    private ScoreView cinemaScoreView;
    private TextView adressView;
    private CharacterRoomView characterView;

    /**
     * Inflates the layout into this ScrollView and caches its child views. The movie and cinema
     * cards start hidden and are shown only once their detail data arrives.
     */
    public ActDetailTabView(Context context) {
        super(context);
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.act_detail_tab, this);
        head = contentView.findViewById(R.id.head);
        webHtmlView = (CommonWebHtmlView) contentView.findViewById(R.id.webview);
        WebView webView = webHtmlView.getWebView();
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Every load goes to the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // WebView timers are shared by every WebView in the process, so this also restarts timers
        // another screen may have paused.
        webView.resumeTimers();
        movieView = contentView.findViewById(R.id.movie_simple_item_layout);
        logotIV = (ImageView) movieView.findViewById(R.id.movie_simple_item_logo);
        movieScoreView = (ScoreView) movieView.findViewById(R.id.movie_simple_item_mark_score);
        titleView = (TextView) movieView.findViewById(R.id.movie_simple_item_moviename);
        englishName = (TextView) movieView.findViewById(R.id.movie_simple_item_englishname);
        lightTextView = (TextView) movieView.findViewById(R.id.movie_simple_item_movielight);
        lightLayout = movieView.findViewById(R.id.movie_simple_item_light_layout);
        cinemaView = contentView.findViewById(R.id.act_related_cinema_item);
        nameView = (TextView) cinemaView.findViewById(R.id.act_related_cinema_item_cinemaname);
        cinemaScoreView = (ScoreView) cinemaView.findViewById(R.id.act_related_cinema_item_score);
        adressView = (TextView) cinemaView.findViewById(R.id.act_related_cinema_item_cinemaaddress);
        characterView = (CharacterRoomView) cinemaView.findViewById(R.id.act_related_cinema_item_characterLL);
        // The header height is the status bar height plus 83dp. For example, a 72px status bar at
        // density 3 gives about 72 + 249 = 321px.
        head.getLayoutParams().height = DisplayUtil.getStatusBarHeight(mContext) + UiUtil.dip2px(mContext, 83);
        movieView.setVisibility(GONE);
        cinemaView.setVisibility(GONE);
    }

    /**
     * The host should call this on teardown so the web view holder can release its resources.
     */
    public void onDestroy(){
        if (webHtmlView != null){
            webHtmlView.onDestroy();
        }
    }

    /**
     * A null act is ignored and leaves the current content as it is. A second call does not hide
     * cards that an earlier act made visible.
     */
    public void setHotAct(CommendAct act) {
        if (act != null) {
            hotActModel = act;
            webHtmlView.setCommonWebHtmlView(hotActModel.activityid, hotActModel.content, new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    executeUrl(url);
                    // Returning true stops the WebView from navigating itself, so every link goes
                    // through executeUrl.
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // On a load error, the content is reloaded with a client that has no
                    // onReceivedError. A second failure therefore does not reload again.
                    webHtmlView.setCommonWebHtmlView(hotActModel.activityid, hotActModel.content, new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            executeUrl(url);
                            return true;
                        }
                    });
                }
            });
            if (isRelatedMovie(hotActModel)) {
                loadMovieDetial(hotActModel.categoryid);
            }
            if (isRelatedCinema(hotActModel)) {
                loadCinemaDetail(hotActModel.relatedid);
            }
        }
    }

    /**
     * Empty URLs are dropped. A link containing appCatch=0 opens straight in AdActivity. Other
     * links go to WebViewHelper, with AdActivity as the callback.
     */
    private void executeUrl(String url) {
        if(!StrUtil.isEmpty(url)) {
            if (url.contains("appCatch=0")) {
                toAdActivity(url);
            } else {
                // This cast requires the hosting context to be an AbstractBaseActivity. Any other
                // context throws ClassCastException.
                WebViewHelper.processHref((AbstractBaseActivity) getContext(),
                        null, url, new WebViewHelper.IClickCallback() {

                            @Override
                            public void doPrivateThing(WebView webview, String href) {
                                toAdActivity(href);
                            }
                        });
            }
        }
    }

    /**
     * Reads hotActModel.title, which is only set once setHotAct has received a non-null act.
     */
    private void toAdActivity(String url){
        Intent intent = new Intent(mContext, AdActivity.class);
        intent.putExtra("title", hotActModel.title);
        intent.putExtra("link", url);
        mContext.startActivity(intent);
    }
    
    /**
     * The category must equal "movie" exactly (case-sensitive), and categoryid must be non-empty.
     */
    private boolean isRelatedMovie(CommendAct act){
        if (act != null && StrUtil.isNotEmpty(act.category) && "movie".equals(act.category) && StrUtil
                .isNotEmpty(act.categoryid)) {
            return true;
        }
        return false;
    }
    
    /**
     * The tag must equal "cinema" exactly. relatedid must be non-empty and not "0", because "0"
     * means no cinema.
     */
    private boolean isRelatedCinema(CommendAct act){
        if (act != null && StrUtil.isNotEmpty(act.tag) && "cinema".equals(act.tag) && StrUtil
                .isNotEmpty(act.relatedid) && !"0".equalsIgnoreCase(act.relatedid)){
            return true;
        }
        return false;
    }

    /**
     * The cache key joins the movie id and the city code, so the same movie is cached separately
     * for each city. A non-null result from loadWithCache is shown immediately.
     */
    private void loadMovieDetial(String movieId) {
        final String cityCode = CityUtil.getCityCode(mContext);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", movieId);
        params.put("citycode", cityCode);
        params.put("method", "com.calrevex.mobile.movie.movieDetail");
        ApiRequest request = new ApiRequest(17, params, new RequestCallback.Listener<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed response) {
                // Only the first movie in the list is used. A null or empty list leaves the card
                // hidden.
                if (response != null && response.success()) {
                    MovieFeed model = (MovieFeed) response;
                    if (model.movieList != null && model.movieList.size() > 0) {
                        Movie movieDetail = model.movieList.get(0);
                        initRelatedMovie(movieDetail);
                    }
                } else if (response != null) {
                    UiUtil.showToast(mContext, response.error);
                }
            }

            @Override
            public void onErrorResponse(RequestError error) {
                // On a request error only a toast is shown, and the card stays hidden.
                UiUtil.showToast(mContext, error.getMessage());
            }
        });
        request.setCacheTime(86400);
        String cacheKey = CacheKeyUtil.buildKey("movie_detail", movieId + cityCode);
        Object loadResult = ImageLoadManager.getInstance(mContext).loadWithCache(cacheKey, request, false);
        if (loadResult != null) {
            MovieFeed model = (MovieFeed) loadResult;
            if (model.movieList != null && model.movieList.size() > 0) {
                Movie movieDetail = model.movieList.get(0);
                initRelatedMovie(movieDetail);
            }
        }
    }

    /**
     * Shows the movie card. The score is set only when generalMark is present, and the highlight
     * row is hidden when highlight is empty.
     */
    private void initRelatedMovie(final Movie movieDetail){
        if (movieDetail != null) {
            movieView.setVisibility(VISIBLE);
                movieView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MovieDetailActivity.class);
                        // The whole Movie goes into the intent extra, so it must be Serializable
                        // or Parcelable.
                        intent.putExtra("movie_model", movieDetail);
                        mContext.startActivity(intent);
                    }
                });
                ImageLoadManager.getInstance(mContext).display(logotIV, ImageUrlUtil.getImageUrl(movieDetail.logo));
                if (StrUtil.isNotEmpty(movieDetail.generalMark)) {
                    movieScoreView.setText(movieDetail.generalMark, 20, 14);
                }
                titleView.setText(movieDetail.movieName);
                englishName.setText(movieDetail.englishname);
                
                if (StrUtil.isNotEmpty(movieDetail.highlight)) {
                    lightTextView.setText(movieDetail.highlight);
                } else {
                    lightLayout.setVisibility(GONE);
                }
        }
    }

    private void loadCinemaDetail(String cinemaId) {
        final String cityCode = CityUtil.getCityCode(mContext);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cinemaid", cinemaId);
        params.put("citycode", cityCode);
        // The comma-joined list of response fields requested from the cinema detail API.
        String fields = "playitemcount,countdes,booking,iscollect,collectedtimes,playmoviecount,popcorn,pointx,pointy,countdes,"
                    + "cinemaname,priceinfo,logo,booking,playitemcount,cinemaid,maxprice,minprice,iscollect,collectedtimes,"
                    + "bpointx,bpointy,clickedtimes,address,diaryid,generalmark,characteristic,otherinfo,content";
        params.put("fields", fields);
        params.put("method", "com.calrevex.mobile.cinema.cinemaDetail");
        ApiRequest request = new ApiRequest(11, params, new RequestCallback.Listener<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed response) {
                if (response != null && response.success()) {
                    CinemaDetailFeed model = (CinemaDetailFeed) response;
                    CinemaDetail cinemaDetail = model.getCinemaDetail();
                    initCinemaDetail(cinemaDetail);
                }else if (response != null) {
                    UiUtil.showToast(mContext, response.error);
                }
            }

            @Override
            public void onErrorResponse(RequestError error) {
                UiUtil.showToast(mContext, error.getMessage());
            }
        });
        request.setCacheTime(86400);
        // This key uses a different prefix from the movie key and combines the cinema id with the
        // city code.
        String cacheKey = CacheKeyUtil.buildKey("full_cinema_detail", cinemaId + cityCode);
        Object loadResult = ImageLoadManager.getInstance(mContext).loadWithCache(cacheKey, request, false);
        if (loadResult != null) {
            CinemaDetail cinemaDetail = ((CinemaDetailFeed) loadResult).getCinemaDetail();
            initCinemaDetail(cinemaDetail);
        }
    }

    /**
     * Accepts any Cinema, and callers pass a CinemaDetail. The score and address are only filled
     * in when present, and the model goes whole into the intent.
     */
    private void initCinemaDetail(final Cinema cinemaDetail) {
        if (cinemaDetail != null) {
            cinemaView.setVisibility(VISIBLE);
            nameView.setText(cinemaDetail.cinemaName);
            if (StrUtil.isNotEmpty(cinemaDetail.score)) {
                cinemaScoreView.setText(cinemaDetail.score, 20, 14);
            }
            adressView.setText(cinemaDetail.address);
            characterView.displayCharacterView("", cinemaDetail.characteristicIcon, false);
                cinemaView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UltraCinemaPlayActivity.class);
                        intent.putExtra("cinema_model", cinemaDetail);
                        mContext.startActivity(intent);
                    }
                });
        }
    }
}
