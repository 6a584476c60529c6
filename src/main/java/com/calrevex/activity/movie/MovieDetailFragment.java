package com.calrevex.activity.movie;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.common.MovieVideoActivity;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.activity.drama.DramaOrderShareActivity;
import com.calrevex.activity.wala.WalaListActivity;
import com.calrevex.activity.wala.WalaPollActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.dao.StateHolder;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.db.service.StateHolderService;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.Picture;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.MovieDetailRootViewGroup;
import com.calrevex.views.ScoreView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.cinema.YPMovieCinemasActivity;
import com.zalnovan.movie.YPWantStatusResponse;
import com.zalnovan.movie.trailer.YPTrailerActivity;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.widget.YPBulletinBoardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.CacheManager;
import unnamed.BaseFragment;
import unnamed.TitleBarHelper;
import unnamed.ImagePreviewProvider;
import unnamed.ImageLoadListener;
import unnamed.CacheKeyBuilder;
import unnamed.ImageLoader;
import unnamed.ShareUrlBuilder;
import unnamed.ParamFactory;
import unnamed.MovieCollectionHelper;
import unnamed.FriendCommentState;
import unnamed.BitmapScaleUtils;
import unnamed.AppConstants;
import unnamed.ImageUrlBuilder;
import unnamed.AppInfoHelper;
import com.calrevex.util.FriendCommentHelper;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareHelper;
import com.zalnovan.net.RequestManager;
import de.greenrobot.event.EventBus;

@NBSInstrumented
public class MovieDetailFragment extends BaseFragment implements View.OnClickListener,
        LoginUtils.LoginCallback, CommonLoadView.CommonLoadListener {

    public static final String TAG = MovieDetailFragment.class.getSimpleName();

    private static final int HANDLER_MOVIE_DETAIL = 1003;
    private static final int HANDLER_SHOW_FRIENDCOMMENT_TIP = 1004;

    public final int SEND_WALA_REQUEST_CODE = 1;

    private final String FIELDS = "lycc,seatBtnText,nextStaus,movieid,releasedate,playdate," + "" +
            "playdateDes,releasedateDescription,releasedateDescForList,highlight,collectedtimes,presell," +
            "" +
            "boughtcount,xiangkan,clickedtimes,generalmark,commentcount,iscollect,cinemacount," +
            "presellURL," +
            "pricedes,preselldes,label,videoNo,albumId,hotmusicid,surround,playFlag";

    /**
     * Five actor slots with every field empty. `fillArgs` uses them when a model's `headLogoInfo`
     * is empty or "[]".
     */
    public static final String DEFAULT_ACTOR_INFO = "[{\"starid\":\"\",\"rolename\":\"\",\"headlogo\":\"\",\"name\":\"\"},{\"starid\":\"\",\"rolename\":\"\",\"headlogo\":\"\",\"name\":\"\"},{\"starid\":\"\",\"rolename\":\"\",\"headlogo\":\"\",\"name\":\"\"},{\"starid\":\"\",\"rolename\":\"\",\"headlogo\":\"\",\"name\":\"\"},{\"starid\":\"\",\"rolename\":\"\",\"headlogo\":\"\",\"name\":\"\"}]";

    private MovieCollectionHelper mHelper;
    private BroadcastReceiver br;
    private LayoutInflater mInflater;

    private View recyclerViewHeader;
    private RecyclerView contentRecyclerView;

    private String movieId;
    private String movieName;
    private boolean fromWidget = false;
    private int mAutoPlayMusicIndex = -1;
    private boolean fromCover = false;
    private boolean isCanBuy = true;
    private boolean UP_COMING = false;
    private boolean fromMain = false;

    public boolean isMovieFuture = false;

    private View root;
    private ImageWithTextView writeWalaBtn;
    private ImageWithTextView likeBtn;
    private TextView buyTicket;

    private TitleBarHelper mTitleHelper;

    private boolean isLoadVedioView = false;
    protected boolean loadComplete = false;

    private MovieDetailRootViewGroup detailRootView;
    private BigImagePreview mImgBig;

    private View bottomFunctionLayout;

    private ImageView shareView;

    private boolean isLoadMoviePicture = false;
    private ArrayList<Picture> pictureList = new ArrayList<Picture>();

    private View posterFlowLayout;
    private ImageView hAdLogoView;
    private ImageView hlogoView;

    public boolean onActive = false;

    private boolean isShowWriteWalaTip = false;
    public enum GUIDE_TYPE {
        NULL, APPOINT, FEEDBACK, WRITEWALA, MOVIER, COVER
    }

    public GUIDE_TYPE guidetype = GUIDE_TYPE.NULL;

    private Bitmap shareBitmap;
    private Bitmap shareBitmapLite;

    private AtomicBoolean mContentMoved = new AtomicBoolean(false);

    private WalaSendService mService;
    private ServiceConnection conn;

    /** 电影模型 */
    private Movie movieModel;

    private Movie relatedMovieModel;

    /** 影院模型 */
    private Cinema cinemaModel;

    private View movieDetailHeaderDesLayout;
    private YPBulletinBoardView ypBulletinBoardView;


    private boolean isLoadRedPackage = false;
    private View redPackgeTipView;
    private boolean shouldShowRedPackage = false;
    private View friendCommentTip;
    private TextView friendCommentTipTV;

    /**
     * Both broadcasts trigger the same want-status refresh. Actions are compared
     * case-insensitively. The receiver is registered in `onCreate` and unregistered in
     * `onDestroy`.
     */
    public MovieDetailFragment() {
        br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("ACTION_REFRESH_INFO".equalsIgnoreCase(action)) {
                    getMovieWantStatus();
                } else if ("ACTION_OUT_INFO".equalsIgnoreCase(action)) {
                    getMovieWantStatus();
                }
            }
        };

    }

    /**
     * `fillArgs` runs before the service is bound so `movieModel` is set when `onServiceConnected`
     * arrives; that callback is asynchronous. The bind, the receiver and the `cli.a()`
     * registration are all undone in `onDestroy`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = MovieCollectionHelper.getInstance(getActivity());
        mInflater = LayoutInflater.from(getActivity());
        final Bundle args = getArguments();
        fillArgs(args);

        Intent intent = new Intent(getActivity(), com.calrevex.service.WalaSendService.class);
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The temp comment is built only when the user is logged in and the movie has a
                // `calrevexMovieId`. Otherwise it stays unset until `initTempComment` is called.
                mService = ((WalaSendService.LocalBinder) service).getService();
                String memberId = LoginUtils.getUserId(getActivity());
                if (mService != null && !TextUtils.isEmpty(memberId) && movieModel != null &&
                        StringUtils2.isNotEmpty(movieModel.calrevexMovieId)) {
                    detailRootView.setTmpComment(mService.findComment(movieModel
                            .calrevexMovieId, memberId));
                }
            }
        };
        getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_INFO");
        intentFilter.addAction("ACTION_OUT_INFO");
        getActivity().registerReceiver(br, intentFilter);

        EventBus.getDefault().register(this);
    }


    /**
     * A `movie_model` argument overrides the separate `movieid` and `moviename` arguments.
     * `presell` equal to "1" marks the movie as future. A null bundle keeps all defaults.
     */
    public void fillArgs(Bundle arg) {
        if (arg != null) {
            mAutoPlayMusicIndex = arg.getInt("play_movie_list_index", -1);

            movieId = arg.getString("movieid");
            movieName = arg.getString("moviename");
            isCanBuy = arg.getBoolean("can_buy", true);
            isMovieFuture = arg.getBoolean("is_future", false);

            movieModel = (Movie) arg.getSerializable("movie_model");
            cinemaModel = (Cinema) arg.getSerializable("cinema_model");

            fromWidget = arg.getBoolean("MovieFrom", false);
            fromMain = arg.getBoolean("MovieFromMain", false);
            relatedMovieModel = (Movie) arg.getSerializable("related_movie_model");
            fromCover = arg.getBoolean("fromCover");
            if (fromCover)
                guidetype = GUIDE_TYPE.COVER;
            if (movieModel != null) {
                movieId = movieModel.movieid;
                movieName = movieModel.moviename;
                if (!isMovieFuture && StringUtils2.isNotEmpty(movieModel.presell) && "1".equalsIgnoreCase(movieModel.presell)) {
                    isMovieFuture = true;
                }
                // Actor info falls back to the five empty placeholders, and any actor list cached
                // by `MovieExecutor` then replaces it. The cached label also replaces the model's
                // label.
                if (StringUtils2.isEmpty(movieModel.headLogoInfo) || "[]".equals(movieModel.headLogoInfo)) {
                    movieModel.headLogoInfo = DEFAULT_ACTOR_INFO;
                }
                String actorInfo = MovieExecutor.getActorInfo(movieId);
                if (StringUtils2.isNotEmpty(actorInfo)) {
                    movieModel.headLogoInfo = actorInfo;
                }

                String label = MovieExecutor.getMovieLabel(movieId);
                if (StringUtils2.isNotEmpty(label)) {
                    movieModel.label = label;
                }
            }
            // `likeBtn` is still null when this is called from `onCreate`. The text is reset only
            // when `fillArgs` runs again after the views exist.
            if (likeBtn != null)
                likeBtn.setText("想看");
        }
    }

    /**
     * Needs `onCreateView` to have run, because `detailRootView` and `posterFlowLayout` are
     * created there. Does nothing without a movie model.
     */
    public void fillData(Drawable drawable) {
        if (movieModel != null) {
            this.detailRootView.fillMovieDetail(movieModel);
            this.detailRootView.fillMoviePoster(drawable);

            posterFlowLayout.findViewById(R.id.movie_picture_mask).setVisibility(View.VISIBLE);

            ImageView logoImg = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_logo);
            final String imageurl = ImageUrlBuilder.getFullUrl(movieModel.hLogo);
            // Setting this tag stops a later `startMovieHeaderLogoLoader` callback from replacing
            // the logo shown here.
            posterFlowLayout.setTag(R.id.posterview_img_url, imageurl);
            ImageLoader.getInstance(getActivity()).display(logoImg, imageurl);
            posterFlowLayout.setVisibility(View.VISIBLE);
        }
    }

    public WalaSendService getWalaSendService() {
        return mService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. `findView` creates `detailRootView` and `mTitleHelper`, `initView`
        // configures them, and `initContent` starts loading into them.
        root = inflater.inflate(R.layout.movie_detail_layout, container, false);
        // Inflated without a parent; `showRedPackage` later adds it to the window's decor view.
        redPackgeTipView = inflater.inflate(R.layout.movie_detail_guide_redpackage, null);
        findView();
        initView();
        initContent();
        return root;
    }

    /**
     * Set by `initBefor`, cleared by `initContent` and `clearDataView`.
     */
    public boolean animaStarted;

    public void initBefor(){
        animaStarted = true;
    }

    /**
     * Nothing loads when `movieId` is empty. Secondary requests in `loadOtherApi` wait 1500 ms
     * when opened from the main screen, otherwise 500 ms, so the detail request goes first. The
     * local query sets the write-wala tip flag when the user's play end time has passed and the
     * tip was never shown. A date that doesn't match the pattern leaves the flag false. The flag
     * only matters if it is set before the 1.5 s check in `setMovieDetailViews` runs.
     */
    public void initContent() {
        animaStarted = false;
        if (!StringUtils2.isEmpty(movieId)) {
            this.detailRootView.resetDetialView();
            this.detailRootView.startMovieLogoLoader(movieModel != null ? movieModel.logo : null);
            loadMovieDetial(movieId, true);
            this.detailRootView.loadFriendComment(movieId);
            mHandler.postDelayed(loadOtherApi, fromMain ? 1500l : 500l);
            new MovieExecutor().executeQuery(getActivity(), movieId, new OnExecutorListener() {
                @Override
                public void onResult(Object result, int actionId) {
                    if (result != null) {
                        Movie movie = (Movie) result;
                        if (StringUtils2.isNotEmpty(movie.userPlayEndDate)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date userPlayEndDate = format.parse(movie.userPlayEndDate);
                                if (System.currentTimeMillis() > userPlayEndDate.getTime()) {
                                    if (!movie.isShowWriteWala) {
                                        isShowWriteWalaTip = true;
                                    }
                                }
                            }catch(Exception e){}
                        }
                    }
                }
            });
        }
    }

    /**
     * Call after the service connects or the login changes. Unlike the connection callback, this
     * does not check for an empty `calrevexMovieId`.
     */
    public void initTempComment() {
        if (mService != null && movieModel != null) {
            String memberId = LoginUtils.getUserId(getActivity());
            if (!TextUtils.isEmpty(memberId)) {
                detailRootView.setTmpComment(mService.findComment(movieModel.calrevexMovieId, memberId));
            }
        }
    }


    /**
     * Posted with a delay from `initContent`; `clearDataView` and `onDestroy` remove it.
     */
    Runnable loadOtherApi = new Runnable() {
        @Override
        public void run() {
            detailRootView.loadOtherDetail(movieId);
            loadAnnounce();
        }
    };

    /**
     * An empty or failed announcement hides the board. An error response leaves it as it is,
     * already hidden by `findView` or `clearDataView`.
     */
    public void loadAnnounce() {

        YPParam param = ParamFactory.announceParam("22", null, movieId);

        YPRequest<YPAnnounceResponse> request = new YPRequest<YPAnnounceResponse>(YPAnnounceResponse.class, param, new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPAnnounceResponse response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    String text = response.getData().getsContent();
                    if (!TextUtils.isEmpty(text)) {
                        ypBulletinBoardView.setText(text);
                        ypBulletinBoardView.show();
                    }else{
                        ypBulletinBoardView.hide();
                    }

                }else{
                    ypBulletinBoardView.hide();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });
        RequestManager.getInstance().execute("", request, true);
    }
    /**
     * All teardown steps share one try block, so an exception in one step skips every step after
     * it. Service unbinding and receiver removal pair with the binding and registration in
     * `onCreate`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            clearDataView();
            mHandler.removeCallbacks(dismissRedPackge);
            dismissRedPackge.run();
            if (this.detailRootView != null) {
                this.detailRootView.onDestory();
            }
            EventBus.getDefault().unregister(this);
            getActivity().unbindService(conn);
            if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
            getActivity().unregisterReceiver(br);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onActive = true;
        if (this.detailRootView != null) {
            this.detailRootView.updateBindState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onActive = false;
    }

    /**
     * The header must be inflated before `initRecyclerView`, which passes it to
     * `MovieDetailRootViewGroup`. The host activity must implement `ImagePreviewProvider`, or the
     * cast throws.
     */
    private void findView() {

        recyclerViewHeader = LayoutInflater.from(getActivity()).inflate(R.layout
                .movie_detail_header_layout, null);

        contentRecyclerView = (RecyclerView) root.findViewById(R.id.recycler);
        initRecyclerView();
        mImgBig = (BigImagePreview) ((ImagePreviewProvider) getActivity()).provide();
        bottomFunctionLayout = root.findViewById(R.id.movie_detail_funtion_bottom);
        shareView = (ImageView) root.findViewById(R.id.movie_detail_share);
        posterFlowLayout = recyclerViewHeader.findViewById(R.id.movie_detai_poster_flow_detail);
        writeWalaBtn = (ImageWithTextView) root.findViewById(R.id.movie_detail_writewala);
        writeWalaBtn.setLayoutGravity(Gravity.CENTER);
        likeBtn = (ImageWithTextView) root.findViewById(R.id.movie_detail_like);
        likeBtn.setLayoutGravity(Gravity.CENTER);
        buyTicket = (TextView) root.findViewById(R.id.show_detail_buyticket);
        friendCommentTip = root.findViewById(R.id.movie_detail_friend_comment);
        friendCommentTipTV = (TextView) root.findViewById(R.id.movie_detail_friend_comment_count);
        hAdLogoView = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_ads);
        hlogoView = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_logo);

        // Gives the status-bar spacer the status bar's height. A missing view or a parent that is
        // not a `RelativeLayout` is ignored.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.findViewById(R
                    .id.xiaomi_status_backgroud_movie).getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        }catch (Exception e){}
        hlogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()),
                getMovieHeaderHeight()));
        posterFlowLayout.findViewById(R.id.movie_picture_mask).setLayoutParams(new RelativeLayout
                .LayoutParams(ScreenUtils.getScreenWidth(getActivity()), getMovieHeaderHeight()));
        posterFlowLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
        root.findViewById(R.id.detail_title_back).setOnClickListener(this);
        movieDetailHeaderDesLayout = root.findViewById(R.id.movie_detail_header_des_layout);
        posterFlowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startVedioPlay();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTitleHelper = new TitleBarHelper(getActivity(), root, null);
        mTitleHelper.setShareView(shareView);
        root.findViewById(R.id.detail_title_back).setOnClickListener(this);

        ypBulletinBoardView = (YPBulletinBoardView) root.findViewById(R.id.common_tip);
        ypBulletinBoardView.hide();
    }

    private void initRecyclerView() {
        contentRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(layoutManager);

        detailRootView = new MovieDetailRootViewGroup(getActivity(), contentRecyclerView, recyclerViewHeader);


        // The title bar is shown once the first visible item index is 1 or more, that is, once the
        // header row at index 0 has scrolled fully off.
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem >= 1) {
                    mTitleHelper.setTitleVisible(true, true);
                } else {
                    mTitleHelper.setTitleVisible(false, true);
                }
            }
        });

    }

    /**
     * The host activity must extend `AbstractBaseActivity`.
     */
    private int getMovieHeaderHeight() {
        return ((AbstractBaseActivity) getActivity()).getMovieHeaderHeight();
    }

    /**
     * With video: header + 2 tabs + 4 margins + video height. For example, 600 + 2*40 + 4*8 + 200
     * = 912 px. Without video: header + 1 tab + 2 margins, so 600 + 40 + 16 = 656 px.
     */
    private int getMoviePreHeaderHeight(boolean hasVideo) {
        Resources resources = getResources();
        if (hasVideo)
            return getMovieHeaderHeight() + resources.getDimensionPixelOffset(R.dimen.moviepre_tab_height) * 2
                    + resources.getDimensionPixelOffset(R.dimen.moviepre_tab_magin) * 4 + resources
                    .getDimensionPixelOffset(R.dimen.moviepre_video_height);
        else
            return getMovieHeaderHeight() + resources.getDimensionPixelOffset(R.dimen.moviepre_tab_height)
                    + resources.getDimensionPixelOffset(R.dimen.moviepre_tab_magin) * 2;

    }


    private void initView() {

        mTitleHelper.init(getActivity());
        posterFlowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                (getActivity()), getMovieHeaderHeight()));
        shareView.setOnClickListener(this);
        friendCommentTip.setOnClickListener(this);
        writeWalaBtn.setText("写哇啦");
        writeWalaBtn.setImgResource(R.drawable.icon_bigwala);
        writeWalaBtn.setOnClickListener(this);
        likeBtn.setImgResource(R.drawable.icon_bigdislike);
        likeBtn.setOnClickListener(this);
        likeBtn.setText("想看");
        buyTicket.setOnClickListener(this);

        this.detailRootView.setBaseData((AbstractBaseActivity) getActivity(), this);
        // During a guide the bottom bar is hidden. `onEnd` restores it and redraws the detail. It
        // then sets `guidetype` to COVER so `loadRedPackage` may show the tip directly, and shows
        // any pending tip 200 ms later.
        this.detailRootView.setGuideListener(new MovieDetailRootViewGroup.onFeedbackGuideListener() {
            @Override
            public void onStart() {
                bottomFunctionLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEnd() {
                bottomFunctionLayout.setVisibility(View.VISIBLE);
                if (movieModel != null)
                    setMovieDetailViews(movieModel);
                guidetype = GUIDE_TYPE.COVER;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRedPackage();
                    }
                }, 200);
            }
        });

        if (StringUtils2.isNotEmpty(movieName))
            this.detailRootView.showName(movieName);
        this.mImgBig.Init(root, getActivity());
        this.detailRootView.setBigImg(mImgBig);

    }

    /**
     * Only runs for a logged-in user with a loaded model; otherwise the like button is reset. The
     * server's `want` value is saved through the helper before `initLikeBtn` reads the collected
     * state back from it. An error response leaves the button as it is.
     */
    private void getMovieWantStatus() {
        if (LoginUtils.isLogin(getActivity()) && movieModel !=null) {
            YPParam param = ParamFactory.wantStatusParam(movieModel.movieid);
            YPRequest request = new YPRequest<YPWantStatusResponse>(YPWantStatusResponse.class, param, new ResponseCallbacks.ResponseListener<YPWantStatusResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(YPWantStatusResponse response) {
                    if (response !=null && response.data !=null){
                        movieModel.iscollect = String.valueOf(response.data.want);
                        MovieCollectionHelper.getInstance(getActivity()).saveMovie(movieModel);
                        initLikeBtn(movieModel);
                    }else {
                        initLikeBtnNull();
                    }
                }

                @Override
                public void onErrorResponse(ImageLoadError error) {
                }
            });
            RequestManager.getInstance().execute(null, request, true);
        } else {
            initLikeBtnNull();
        }
    }


    private void loadMovieDetial(final String relatedid, boolean shouldCache) {

        YPParam param = ParamFactory.movieDetailParam(relatedid);

        YPCommonJsonRequest request = new YPCommonJsonRequest<Movie>(Movie.class,
                param, new YPCommonJsonRequest.ResponseListener<Movie>() {

            @Override
            public void onResponse(Movie movie, YPCommonJsonResponse response) {
                // The response is dropped when `movieId` has changed since the request was sent,
                // so a slow reply for the previous movie cannot overwrite the movie now shown.
                if (relatedid.equalsIgnoreCase(movieId)) {
                    if (movie != null) {
                        // A non-empty playdate from the model already held wins over the one in
                        // the fresh response. The arguments may carry a specific play date that
                        // the detail API does not return.
                        String playdate = "";

                        if (movieModel != null)
                            playdate = movieModel.playdate;
                        MovieDetailFragment.this.movieModel = movie;

                        if (StringUtils2.isNotEmpty(playdate))
                            movieModel.playdate = playdate;

                        getMovieWantStatus();
                        if (movieModel != null) {
                            setMovieDetailViews(movieModel);
                        }
                    } else if (getActivity()!=null) {
                        ((AbstractBaseActivity) getActivity()).showToast(response);
                    }
                }
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }

            @Override
            public void onStart() {

            }
        });
        request.setTag(TAG);
        // Cache lifetime in seconds: 60 * 60 = 3600, one hour.
        request.setCacheTime(60 * 60);

        // With `shouldCache`, `execute` is given a cache key and its non-null return is treated as
        // a cached `Movie` and drawn at once. The network response then redraws through
        // `onResponse`. The cached movie is also checked against the current `movieId`.
        if (!shouldCache) {
            RequestManager.getInstance().execute(null, request, true);
        } else {
            Object result = RequestManager.getInstance().execute(CacheKeyBuilder.build("movie_detail",
                    relatedid + AppConstants.CACHE_SUFFIX), request, false);

            if (result != null) {
                Movie movie = (Movie) result;
                if (movie != null && movie.movieid.equalsIgnoreCase(movieId))
                    setMovieDetailViews((Movie) result);
            }
        }
    }

    public String getHotSong() {
        return movieModel != null ? movieModel.hotSong : null;
    }

    /**
     * The `posterview_tag_url` flag allows one load per movie until `clearDataView` resets it to
     * false. In the callback `hlogoView` always gets the bitmap. The header logo gets it only
     * while `posterview_img_url` is empty, and `fillData` sets that tag to keep its own logo.
     */
    private void startMovieHeaderLogoLoader(final String url, final ImageView imageView) {
        Object tag = posterFlowLayout.getTag(R.id.posterview_tag_url);
        if (tag == null || !(Boolean) tag) {
            posterFlowLayout.setTag(R.id.posterview_tag_url, true);
            ImageLoader.getInstance(getActivity()).load(ImageUrlBuilder.getFullUrl(url), new
                    ImageLoadListener() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                Object tag = posterFlowLayout.getTag(R.id.posterview_img_url);
                                if (tag != null) {
                                    try {
                                        if (StringUtils2.isNotEmpty((String) tag))
                                            return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                posterFlowLayout.setTag(R.id.posterview_img_url, url);
                                ImageView logoImg = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_logo);
                                logoImg.setImageBitmap(bitmap);
                            }
                        }
                    });
        }


    }


    /**
     * The ad overlay appears only when `pnglogo` is set. Lycc movies always get the fixed
     * drawable. Others load `hLogo` or fall back to the default drawable.
     */
    private void startMovieHeaderLoader(Movie data) {
        if (!TextUtils.isEmpty(data.pnglogo)) {
            startMovieHeaderAdLoader(data.pnglogo);
        } else {
            hAdLogoView.setVisibility(View.GONE);
        }
        if (data.isLycc()) {
            BitmapScaleUtils.setImage(getActivity(), hlogoView, R.drawable.bk_lianying);
            BitmapScaleUtils.setImage(getActivity(), (ImageView) posterFlowLayout.findViewById(R
                    .id.movie_picture_logo), R.drawable.bk_lianying);
        } else if (StringUtils2.isNotEmpty(data.hLogo)) {
            startMovieHeaderLogoLoader(data.hLogo, hlogoView);
        } else {
            BitmapScaleUtils.setImage(getActivity(), hlogoView, R.drawable.default_othermovie);
            BitmapScaleUtils.setImage(getActivity(), (ImageView) posterFlowLayout.findViewById(R
                    .id.movie_picture_logo), R.drawable.default_othermovie);
        }
    }


    /**
     * Loads the full and the lite share images. Each field stays null until its load succeeds, so
     * an early share carries no image. `clearDataView` nulls both.
     */
    private void startMovieLogoLoader(String url) {
        ImageLoader.getInstance(getActivity()).load(ImageUrlBuilder.getShareLogoUrl(url), new
                ImageLoadListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null)
                            shareBitmap = bitmap;
                    }
                });

        ImageLoader.getInstance(getActivity()).load(ImageUrlBuilder.getShareLogoLiteUrl(url), new
                ImageLoadListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null)
                            shareBitmapLite = bitmap;
                    }
                });
    }


    /**
     * The first tap while the ad overlay is visible only hides the overlay; a later tap plays.
     * Playback needs at least one video. A trailer with a `prevue` link is opened with that link.
     */
    public void startVedioPlay() {
        if (hAdLogoView != null && hAdLogoView.getVisibility() == View.VISIBLE) {
            hAdLogoView.setVisibility(View.GONE);
        } else if (movieModel != null && movieModel.videos != null && movieModel.videos.size() > 0) {
            doUmengCustomEvent("label_movie_detail_paly", "点击");
            if(movieModel.prevue != null && !TextUtils.isEmpty(movieModel.prevue.link)) {
                YPTrailerActivity.launchWithVideo(getActivity(), movieModel, movieModel.prevue.link);
            }else{
                YPTrailerActivity.launch(getActivity(), movieModel);
            }
        }
    }

    private void startCCVedioPlay() {
        Intent vedioIntent = new Intent(getActivity(), MovieVideoActivity.class);
        vedioIntent.putExtra("MOVIE_ID", movieId);
        vedioIntent.putExtra("intent__movie_detail", movieModel);
        doUmengCustomEvent("label_movie_detail_paly", "点击");
        startActivity(vedioIntent);
    }

    /**
     * Makes `data` the current movie and redraws the header, buy button, like button and share
     * images from it. It also starts the red-package check and, 1.5 s later, the write-wala tip
     * when no guide is active. It runs once from the cached result and again from the network
     * result, so every step here must tolerate running twice for the same movie.
     */
    private void setMovieDetailViews(Movie data) {
        if (data != null) {
            // This caches the model held before this call, not `data`; the field is replaced on
            // the next line.
            MovieExecutor.addMovieCache(movieModel);
            this.movieModel = data;
            this.detailRootView.loadWala(movieModel.calrevexMovieId);
            this.mImgBig.setMovie(data);
            this.mTitleHelper.setTitle(movieModel.moviename);

            if (!isMovieFuture && StringUtils2.isNotEmpty(data.presell) && "1".equalsIgnoreCase(data.presell)) {
                isMovieFuture = true;
            }
            // Button rules when buying is allowed. With plays: buy text, red, clickable. Without
            // plays the text is "等待排片" and the movie is upcoming. Presell overrides that with the
            // presell text. Otherwise a future show date keeps the text but makes the button red
            // and clickable. A past or unparseable date leaves it greyed and not clickable.
            if (isCanBuy) {
                if (movieModel.hasPlays()) {
                    buyTicket.setText(movieModel.getBuyText());
                    buyTicket.setBackgroundResource(R.drawable.btn_movie_buyticket_red);
                    buyTicket.setClickable(true);
                } else {
                    buyTicket.setText("等待排片");
                    UP_COMING = true;
                    if (movieModel.supportPresell()) {
                        buyTicket.setText(movieModel.getPresellTxt());
                        buyTicket.setClickable(true);
                        buyTicket.setBackgroundResource(R.drawable.btn_movie_buyticket_red);
                    } else {
                        Date showDate = StringUtils.parseShowDate(movieModel);
                        if (showDate != null) {
                            if (showDate.after(new Date())) {
                                if (!isMovieFuture) {
                                    isMovieFuture = true;
                                }
                                buyTicket.setBackgroundResource(R.drawable.btn_movie_buyticket_red);
                                buyTicket.setClickable(true);
                            } else {
                                buyTicket.setBackgroundColor(getResources().getColor(R.color
                                        .movie_detail_buyticket_wait));
                                buyTicket.setClickable(false);
                            }
                        } else {
                            buyTicket.setBackgroundColor(getResources().getColor(R.color
                                    .movie_detail_buyticket_wait));
                            buyTicket.setClickable(false);
                        }
                    }
                }

            } else {
                // With the buy button gone, the remaining two buttons split the bar by weight 1
                // each.
                buyTicket.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) writeWalaBtn.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) likeBtn.getLayoutParams()).weight = 1;
            }
            initLikeBtn(movieModel);

            View playIcon = posterFlowLayout.findViewById(R.id.movie_picture_isplay);
            if (movieModel != null && movieModel.videos != null && movieModel.videos.size() > 0) {
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        startVedioPlay();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                playIcon.setVisibility(View.GONE);
            }
            // The header images are resized once per loaded movie; `clearDataView` clears
            // `isLoadVedioView`.
            if (!isLoadVedioView) {
                hlogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                        (getActivity()), getMovieHeaderHeight()));
                posterFlowLayout.findViewById(R.id.movie_picture_mask).setLayoutParams(new
                        RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()),
                        getMovieHeaderHeight()));
                isLoadVedioView = true;

            }

            this.detailRootView.setMovieDetail(data);
            startMovieLogoLoader(movieModel.logo);
            startMovieHeaderLoader(movieModel);
            this.loadComplete = true;
            loadRedPackage();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowWriteWalaTip && guidetype == GUIDE_TYPE.NULL) {
                        try {
                            showWriteWalaAnim();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 1500);
        }
    }

    /**
     * The icon follows the helper's stored collected state; the label never changes.
     */
    private void initLikeBtn(Movie data) {
        if (mHelper.isCollected(data))
            likeBtn.setImgResource(R.drawable.icon_biglike);
        else
            likeBtn.setImgResource(R.drawable.icon_bigdislike);
        likeBtn.setText("想看");
    }

    private void initLikeBtnNull() {
        likeBtn.setImgResource(R.drawable.icon_bigdislike);
        likeBtn.setText("想看");
    }



    /**
     * Back first closes the big-image preview. Next, a detail opened from the widget whose
     * activity is the root of the top task returns to the main screen instead of closing the app.
     * Any key not consumed above is logged and passed on by returning false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            }
            if (fromWidget && isBaseActivityInStack(getActivity())) {
                ((AbstractBaseActivity) getActivity()).backToMainActivity(1);
                return true;
            }
        }
        doUmengCustomEvent("Movie_Wala_back", "点击");
        return false;
    }

    // -----------------for appoint and comment ------------------------
    private String getRelatedTag() {
        return "movie";
    }

    private String getRelatedId() {
        return movieModel != null ? movieModel.calrevexMovieId : null;
    }

    private String getRelatedName() {
        return movieName;
    }

    private Movie getMovieModel() {
        return movieModel != null ? movieModel : null;
    }

    // -----------------for appoint and comment ------------------------
    @Override
    public void commonLoad() {
        loadMovieDetial(movieId, true);
    }

    // -------------------写哇啦---------------------------------------
    public void send2WalaTask() {
        if (toEdit || getActivity() == null) return;

        doUmengCustomEvent("MovieDetail_WriteWala", movieName);

        toEdit = true;

        Intent intent = new Intent(getActivity(), WalaSend2Activity.class);
        intent.putExtra("related_id", movieModel.calrevexMovieId);
        intent.putExtra("related_name", getRelatedName());
        intent.putExtra("related_tag", getRelatedTag());
        intent.putExtra("MOVIE_MODEL", getMovieModel());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SEND_WALA_REQUEST_CODE);

        getActivity().overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    public void send2WalaPollTask() {
        if (toEdit || getActivity() == null) return;

        doUmengCustomEvent("MovieDetail_WriteWala", movieName);

        toEdit = true;

        Intent intent = new Intent(getActivity(), WalaPollActivity.class);
        intent.putExtra("related_id", getRelatedId());
        intent.putExtra("related_name", getRelatedName());
        intent.putExtra("related_tag", getRelatedTag());
        intent.putExtra("MOVIE_MODEL", getMovieModel());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, SEND_WALA_REQUEST_CODE);

        getActivity().overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    /**
     * The state is toggled first, then read back from the helper, so the button and the cache
     * match what the helper stored.
     */
    private void collectionTask() {
        mHelper.toggleCollect(movieModel);
        initLikeBtn(movieModel);
        setFavor(mHelper.isCollected(movieModel));
        ((AbstractBaseActivity) getActivity()).doUmengCustomEvent("FavorMovie", "");
        ((AbstractBaseActivity) getActivity()).doUmengCustomEvent("label_movie_detail_like", "");
    }

    /**
     * Writes a one-item `MovieFeed` for one day: 24 * 60 * 60 = 86400 s. The key uses the channel,
     * while `loadMovieDetial` uses `AppConstants.CACHE_SUFFIX`, so the two keys match only when
     * those values are equal.
     */
    protected void setFavor(boolean isFav) {
        if (movieModel != null) {
            String channel = AppInfoHelper.getChannel(getActivity());
            movieModel.iscollect = isFav ? "1" : "0";
            MovieFeed data = new MovieFeed();
            data.addItem(movieModel);
            CacheManager cache = CacheManager.getInstance(getActivity());
            cache.put(CacheKeyBuilder.build("movie_detail", movieId + channel), data, 24 * 60 *
                    60);
        }
    }

    // -------------------写哇啦---------------------------------------

    // ----------------------EventBus定义----------------------------
    private void walaState(WalaState event) {
        detailRootView.onEventWala(event);
    }

    private void commentState(CommentState event) {
        detailRootView.onEventComment(event);
    }

    /**
     * The event's contents are not used; friend comments are reloaded 1000 ms later.
     */
    private void friendCommentState(FriendCommentState event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (StringUtils2.isNotEmpty(movieId))
                    detailRootView.loadFriendComment(movieId);
            }
        }, 1000);
    }

    private void editCommentState(EditCommentState event) {
        detailRootView.onEventEditComment(event);
    }

    private void voteCommentState(VoteCommentState event) {
        detailRootView.onEventVoteComment(event);
    }


    /**
     * Each type code maps to one payload class, and the cast throws if the payload is of another
     * class. Types not listed are ignored.
     */
    public void onEventMainThread(EventDeliverModel eventModel) {
        Object model = eventModel.payload;
        switch (eventModel.eventType) {
            case 8:
                commentState((CommentState) model);
                break;
            case 10:
                voteCommentState((VoteCommentState) model);
                break;
            case 12:
                friendCommentState((FriendCommentState) model);
                break;
            case 6:
                walaState((WalaState) model);
                break;
            case 11:
                editCommentState((EditCommentState) model);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every enter must be paired with `onClickEventExit`, which is why the early return below
        // calls it itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.show_detail_buyticket:
                doUmengCustomEvent("Movie_Detail_Buyticket", buyTicket.getText().toString());
                if (movieModel == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Presell without plays opens the presell page. Without a cinema context the
                // cinema list is opened. With a cinema, that cinema's schedule is opened.
                if (!movieModel.hasPlays() && movieModel.supportPresell()) {
                    Intent intent = new Intent(getActivity(), AdActivity.class);
                    intent.putExtra("link", movieModel.presellURL);
                    intent.putExtra("title", movieModel.precelldes);
                    startActivity(intent);
                } else if (cinemaModel == null) {
                    Intent intent = new Intent(getActivity(), YPMovieCinemasActivity.class);
                    intent.putExtra("movieid", movieId);
                    intent.putExtra("movielength", movieModel.length);
                    intent.putExtra("moviename", movieName);// 跳转至影院列表页时，将电影id，电影名,影片时长,影片的时长，电影的等级保留，在影院列表页获取
                    intent.putExtra("moviegeneralMark", movieModel.generalMark);
                    intent.putExtra("moviegcedition", movieModel.gcedition);
                    // This local shadows the field and is recomputed from the show date only. The
                    // advance date is passed only for a future movie with a known playdate.
                    boolean isMovieFuture = false;
                    if (!movieModel.hasPlays()) {
                        Date showDate = StringUtils.parseShowDate(movieModel);
                        if (showDate != null && showDate.after(new Date())) {
                            isMovieFuture = true;
                        }
                    }
                    if (isMovieFuture) {
                        intent.putExtra("is_advance", isMovieFuture);
                        if (StringUtils2.isNotEmpty(movieModel.playdate))
                            intent.putExtra("advance_date", movieModel.playdate);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), UltraMoviePlayActivity.class);
                    intent.putExtra("movie_model", movieModel);
                    intent.putExtra("cinema_model", cinemaModel);
                    startActivity(intent);
                }
                break;

            case R.id.detail_title_back:
                if (fromWidget && isBaseActivityInStack(getActivity())) {
                    ((AbstractBaseActivity) getActivity()).backToMainActivity(1);
                } else if (getActivity() != null) {
                    // Inside the main activity the detail is a transition layer, so it is
                    // dismissed rather than finishing the activity.
                    if (getActivity() instanceof CalrevexMainActivity) {
                        ((CalrevexMainActivity) getActivity()).destoryTransitionLayout();
                    } else {
                        getActivity().finish();
                    }
                }
                break;

            case R.id.movie_detail_friend_comment:
                Intent intent = new Intent(getActivity(), WalaListActivity.class);
                intent.putExtra("list_title", "好友哇啦");
                intent.putExtra("parent_id", getRelatedId());
                intent.putExtra("parent_tag", "movie");
                intent.putExtra("parent_name", movieName);
                intent.putExtra("type", "friend");                 //好友哇啦
                startActivity(intent);
                break;

            case R.id.movie_detail_writewala:
                writeWalaBtn.setTextColor(getResources().getColor(R.color.theme));
                if (LoginUtils.isLogin(getActivity())) {
                    // State 1 shows a send-in-progress toast instead of starting another post.
                    if (detailRootView.getTmpComment() != null && detailRootView.getTmpComment()
                            .publishState == 1) {
                        ToastUtils.show(getActivity(), "亲，哇啦正在发送哟，请稍等！");
                    } else {
                        WalaSend2Activity.verifyToWala(false, getActivity(), null, getWalaSendService
                                (), detailRootView.getTmpComment(), getRelatedId(), getMovieModel());
                        ((AbstractBaseActivity) getActivity()).doUmengCustomEvent
                                ("label_movie_detail_write_wala", "");
                    }
                } else {
                    LoginUtils.login(getActivity(), new LoginUtils.LoginCallback() {

                        // After a login from this button the write action continues, and the vote
                        // list is then refreshed.
                        @Override
                        public void userLogin() {
                            WalaSend2Activity.verifyToWala(false, getActivity(), null,
                                    getWalaSendService(), detailRootView.getTmpComment(),
                                    getRelatedId(), getMovieModel());
                            ((AbstractBaseActivity) getActivity()).doUmengCustomEvent
                                    ("label_movie_detail_write_wala", "");
                            MovieDetailFragment.this.userLogin();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                // Restores the colour set at the start of this branch once the click has been
                // handled.
                writeWalaBtn.setTextColor(getResources().getColor(R.color.wala_nickname_color));

                break;

            case R.id.movie_detail_like:
                if (LoginUtils.isLogin(getActivity())) {
                    collectionTask();
                } else {
                    LoginUtils.login(getActivity(), new LoginUtils.LoginCallback() {

                        @Override
                        public void userLogin() {
                            collectionTask();
                            MovieDetailFragment.this.userLogin();
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
                break;

            case R.id.movie_detail_share:

                new SharePosterBaseDialog(getActivity(), R.style.shareDialog, new SharePosterBaseDialog
                        .onShareListener() {
                    @Override
                    public void onShareQQ() {
                        doUmengCustomEvent("MovieDetail_Share", "qq_" + movieName);
                        ShareHelper.share(getActivity(),getShareQQModule(),new SharePlatform(SharePlatform.QQ, getResources().getString(R.string.share_qq)),null);
                    }

                    @Override
                    public void onShareFriend() {
                        doUmengCustomEvent("MovieDetail_Share", "timeline_" + movieName);
                        ShareHelper.share(getActivity(),getShareFRIENDSModule(),new SharePlatform(SharePlatform.WEIXIN_TIMELINE, getResources().getString(R.string.share_wxtimeline)),null);
                    }

                    @Override
                    public void onShareWeixin() {
                        doUmengCustomEvent("MovieDetail_Share", "wechat_" + movieName);
                        ShareHelper.share(getActivity(),getShareWXModule(),new SharePlatform(SharePlatform.WEIXIN, getResources().getString(R.string.share_wx)),null);
                    }

                    @Override
                    public void onShareSina() {
                        doUmengCustomEvent("MovieDetail_Share", "weibo_" + movieName);
                        // The bundle holds the model with `isFutureOrUpcoming` set, which
                        // `ShareImageActivity` receives together with the Weibo content and
                        // platform.
                        Bundle data = showShareImgView();
                        if (data == null) {
                            ShareHelper.share(getActivity(),getShareWEIBOModule(),new SharePlatform(SharePlatform.WEIBO, getResources().getString(R.string.share_weibo)),shareFactoryNew);
                        } else {
                            Intent intent = new Intent(getActivity(), ShareImageActivity.class);
                            data.putSerializable("SHARE_MODULE", getShareWEIBOModule());
                            data.putSerializable("SHARE_TYPE", new SharePlatform(SharePlatform.WEIBO, getResources().getString(R.string.share_weibo)));
                            intent.putExtras(data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onPoster() {
                        if(movieModel!=null){
                            Intent intent = new Intent(getActivity(), DramaOrderShareActivity.class);
                            intent.putExtra("dramaid",movieModel.movieid);
                            intent.putExtra("dramaname",movieModel.highlight);
                            String playdate = movieModel.movieplaydate;
                            playdate.replace("-",".");
                            intent.putExtra("playdate",movieModel.getShowDateStr());
                            intent.putExtra("cinemaaddress",movieModel.moviename);
                            intent.putExtra("drama_logo",movieModel.logo);
                            intent.putExtra("show_download",1);
                            doUmengCustomEvent("PosterCreateClickOfMovie","点击");
                            startActivity(intent);
                            getActivity().overridePendingTransition(
                                    R.anim.main_to_schedule_in,0);
                        }
                    }

                    @Override
                    public void onCancel() {
                        doUmengCustomEvent("MoiveDetailShareCancel", "点击");
                    }
                }, false).show();
                doUmengCustomEvent("MovieDetail_Share_inter", "点击");
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Returns an empty `ShareContent` when no movie is loaded. The image is `shareBitmapLite`,
     * which stays null until `startMovieLogoLoader` finishes. Each platform passes its own index
     * to `ShareUrlBuilder`.
     */
    public ShareContent getShareWXModule() {
        ShareContent spit = new ShareContent();
        if (movieModel != null) {
            spit.title = movieModel.moviename;
            if (StringUtils2.isNotEmpty(movieModel.highlight)) {
                spit.content = "评分：" + movieModel.generalMark + "\n" + movieModel.highlight;
            } else {
                spit.content = "导演：" + movieModel.director + "\n主演：" + movieModel
                        .actors + "\n上映时间" + movieModel.showDate;
            }
            spit.bitmap = shareBitmapLite;
            spit.linkUrl = ShareUrlBuilder.build(movieId, 0);
        }
        return spit;
    }


    public ShareContent getShareFRIENDSModule() {
        ShareContent spit = new ShareContent();
        if (movieModel != null) {

            if (StringUtils2.isNotEmpty(movieModel.highlight)) {
                spit.title = "《" + movieModel.moviename + "》  评分：" + movieModel.generalMark + "  " + movieModel.highlight;
            } else {
                spit.title = "《" + movieModel.moviename + "》  导演：" + movieModel.director + "  主演：" + movieModel.actors + "  上映时间： " + movieModel.showDate;
            }
            spit.content = movieModel.moviename;
            spit.bitmap = shareBitmapLite;
            spit.linkUrl = ShareUrlBuilder.build(movieId, 1);
        }
        return spit;
    }


    public ShareContent getShareWEIBOModule() {
        ShareContent spit = new ShareContent();
        if (movieModel != null) {
            String content = "☞ ";
            if (StringUtils2.isNotEmpty(movieModel.highlight)) {
                content += "★ " + movieModel.highlight + " ★";
            }
            content += " #" + movieModel.moviename + "# 在 @示例影迷平台";
            if (StringUtils2.isNotEmpty(movieModel.generalMark)) {
                content += " 上评" + movieModel.generalMark + "分 ";
            } else {
                content += " ";
            }
            content += "上映时间：" + movieModel.showDate;
            spit.content = content;
            spit.linkUrl = ShareUrlBuilder.build(movieId, 3);


        }
        return spit;
    }

    public ShareContent getShareQQModule() {
        ShareContent spit = new ShareContent();
        if (movieModel != null) {
            spit.title = movieModel.moviename;
            if (StringUtils2.isNotEmpty(movieModel.highlight)) {
                spit.content = "评分：" + movieModel.generalMark + "\n" + movieModel.highlight;
            } else {
                spit.content = "导演：" + movieModel.director + "\n主演：" + movieModel.actors + "\n上映时间:" + movieModel.showDate;
            }
            spit.bitmap = shareBitmapLite;

            spit.linkUrl = ShareUrlBuilder.build(movieId, 2);
            spit.logoUrl = movieModel.logo;
        }
        return spit;
    }

    /**
     * Needs a loaded model. `isFutureOrUpcoming` tells the share image to leave out the rating.
     */
    public Bundle showShareImgView() {
        Bundle data = null;
        if (movieModel == null)
            return null;
        data = new Bundle();
        data.putString("TYPE_SHARE", "TYPE_MOVIE");
        movieModel.isFutureOrUpcoming = isMovieFuture || UP_COMING;
        data.putSerializable("movie_model", movieModel);
        return data;
    }

    @Override
    public void userLogin() {
        detailRootView.refreshVoteList();
    }

    @Override
    public void fail() {

    }


    /**
     * Only the friend-comment tip message is handled, and `msg.obj` must be a String. The tip
     * slides up from 48 dp below over 300 ms.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW_FRIENDCOMMENT_TIP:
                    friendCommentTip.setVisibility(View.VISIBLE);
                    friendCommentTipTV.setText((String) msg.obj);
                    Animation anim = new TranslateAnimation(0, 0, ToastUtils.dip2px(getActivity(), 48f),
                            0);
                    anim.setDuration(300);
                    friendCommentTip.startAnimation(anim);
                    break;
             }
            super.handleMessage(msg);
        }
    };

    /**
     * `onlyshowOnce` limits this to one run per fragment instance. Saving `isShowWriteWala` to the
     * local record keeps `initContent` from raising the flag again on later visits.
     */
    private void showWriteWalaAnim() {
        if (onlyshowOnce) {
            onlyshowOnce = false;
            new MovieExecutor().executeQuery(getActivity(), movieId, new OnExecutorListener() {
                @Override
                public void onResult(Object result, int actionId) {
                    if (result != null) {
                        Movie movie = (Movie) result;
                        movie.isShowWriteWala = true;
                        new MovieExecutor().executeUpdate(getActivity(), movie, null);
                    }
                }
            });
        }

    }

    /**
     * Resets all per-movie state so the same fragment can show another movie. The poster tags go
     * back to false and "" so both header loaders run again and their callbacks may set the logos.
     * Pending `loadOtherApi` work is removed so it cannot load the previous movie.
     */
    public void clearDataView() {
        ImageLoader.getInstance(getActivity()).cancel(TAG);
        initLikeBtnNull();
        pictureList.clear();
        this.isMovieFuture = false;
        isLoadVedioView = false;
        this.isLoadMoviePicture = false;
        hlogoView.setImageResource(R.color.movie_header_logo_bg);
        ImageView logoImg = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_logo);
        logoImg.setImageResource(R.color.movie_header_logo_bg);
        posterFlowLayout.setTag(R.id.posterview_tag_url, false);
        posterFlowLayout.setTag(R.id.posterview_img_url, "");
        hAdLogoView.setVisibility(View.GONE);
        posterFlowLayout.setTag(R.id.posterview_tag_ad_url, false);
        posterFlowLayout.setTag(R.id.posterview_img_ad_url, "");
        posterFlowLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
        mContentMoved.set(false);
        detailRootView.clear();
        resetTitle();
        friendCommentTip.setVisibility(View.GONE);
        friendCommentTip.setTranslationY(0);
        friendCommentTip.setAlpha(1f);
        mHandler.removeCallbacks(loadOtherApi);
        shareBitmap = null;
        shareBitmapLite = null;
        isLoadRedPackage = false;
        shouldShowRedPackage = false;
        ypBulletinBoardView.hide();
        animaStarted = false;
        System.gc();
    }


    private void resetTitle() {
        mTitleHelper.reset();
        bottomFunctionLayout.setVisibility(View.VISIBLE);
    }


    private boolean toEdit = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        toEdit = false;
    }

    public String getMovieId() {
        return movieId;
    }

    /**
     * True when this activity is the base activity of the top running task. `getRunningTasks` is
     * deprecated, and on newer platform releases it returns only the caller's own tasks.
     */
    public static boolean isBaseActivityInStack(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (!runningTaskInfo.isEmpty()) {
            ComponentName topActivity = activity.getComponentName();
            ComponentName pc = runningTaskInfo.get(0).baseActivity;
            if (topActivity.equals(pc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs at most once per loaded movie (`clearDataView` clears the flag) and only for a
     * logged-in user. A reply for another movie, or with status other than 1, is ignored. While
     * any guide other than COVER is showing, the flag stays set, and the guide's `onEnd` shows the
     * tip later.
     */
    private void loadRedPackage() {
        if (LoginUtils.isLogin(getActivity()) && !isLoadRedPackage) {
            isLoadRedPackage = true;
            FriendCommentHelper.checkRedPackage(getActivity(), movieId, new FriendCommentHelper.FriendCommentCallback() {
                @Override
                public void onResponse(String relatedId, int status, String relatedType) {
                    if (movieId.equalsIgnoreCase(relatedId) && status == 1) {
                        shouldShowRedPackage = true;
                        if (guidetype == GUIDE_TYPE.NULL || guidetype == GUIDE_TYPE.COVER) {
                            showRedPackage();
                        }
                    }
                }
            }, true);
        }
    }

    private boolean onlyshowOnce = true;
    /**
     * Checks for a missing activity because the fragment may be detached when the 3 s delay ends.
     */
    private Runnable dismissRedPackge = new Runnable() {
        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity == null || redPackgeTipView == null) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            viewGroup.removeView(redPackgeTipView);
        }
    };

    /**
     * Consumes `shouldShowRedPackage`, so the tip appears at most once per load. It covers the
     * whole decor view and `dismissRedPackge` removes it after 3000 ms. `onDestroy` removes it at
     * once.
     */
    private void showRedPackage() {
        if (shouldShowRedPackage) {
            shouldShowRedPackage = false;
            if (redPackgeTipView != null) {
                ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
                viewGroup.addView(redPackgeTipView, new ViewGroup.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mHandler.postDelayed(dismissRedPackge, 3000);
                StateHolderService.getInstance(getActivity()).update(getWalaSendService(),new StateHolder(movieId, "2", "type_movie_redpackage", "", ""));
            }

        }
    }

    /**
     * Draws `share_movie_new` off screen into a bitmap. Returns null when no model is loaded or
     * any step throws, for example when `generalMark` is not a number.
     */
    private ShareHelper.ShareBitmapFactory shareFactoryNew  = new ShareHelper.ShareBitmapFactory() {
        @Override
        public Bitmap getBitmap() {
            Bitmap result = null;
            View shareContent = mInflater.inflate(R.layout.share_movie_new, null);
            TextView shareMovieName = (TextView) shareContent.findViewById(R.id.share_moviename);
            TextView shareSummary = (TextView) shareContent.findViewById(R.id.share_content);
            RatingBar readerGrade = (RatingBar) shareContent.findViewById(R.id.share_rating);
            ScoreView twoDigitScore = (ScoreView) shareContent.findViewById(R.id.share_score);
            ImageView shareHLogo = (ImageView) shareContent.findViewById(R.id.share_logo);
            View leftFillBlank = shareContent.findViewById(R.id.share_content_left);
            View rightFillBlank = shareContent.findViewById(R.id.share_content_right);
            View ratingBar = shareContent.findViewById(R.id.share_rating_ll);
            try {
                if (movieModel == null)
                    return null;

                shareMovieName.setText("《" + movieModel.moviename + "》");
                shareHLogo.setImageBitmap(shareBitmap);

                if (isMovieFuture || UP_COMING) {
                    ratingBar.setVisibility(View.GONE);
                } else {
                    // Converts a 10-point mark to a 5-star bar: "8.6" becomes 4.3 stars.
                    readerGrade.setRating(Float.parseFloat(movieModel.generalMark) / 2);
                    twoDigitScore.setText(movieModel.generalMark);
                }

                if (StringUtils2.isNotEmpty(movieModel.highlight)) {
                    shareSummary.setText(movieModel.highlight);

                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(16);
                    float scale = getResources().getDisplayMetrics().density;
                    // Compares the highlight width at 16 px plus 100 against the screen width in
                    // dp. For example, 1080 px at density 3 gives 360; a 280-wide highlight gives
                    // 380 > 360, so the summary gets weight 1 and wraps.
                    if ((int) (paint.measureText(movieModel.highlight) + 100) > ScreenUtils.getScreenWidth
                            (getActivity()) / scale) {
                        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup
                                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        shareSummary.setLayoutParams(contentParams);
                    }
                } else {
                    leftFillBlank.setVisibility(View.GONE);
                    rightFillBlank.setVisibility(View.GONE);
                    shareSummary.setText("导演：" + movieModel.director + "\n主演：" + movieModel.actors);
                }
                int width = getResources().getDimensionPixelSize(R.dimen.share_img_size_w);
                int height = getResources().getDimensionPixelSize(R.dimen.share_img_size_h);
                // Measured exactly at `share_img_size_w` × `share_img_size_h` and laid out at the
                // origin, because the view is never attached and must be sized by hand before
                // capture.
                shareContent.measure(View.MeasureSpec.makeMeasureSpec(
                        width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));

                int headerHeight = shareContent.getMeasuredHeight();
                int headerWidth = shareContent.getMeasuredWidth();

                shareContent.layout(0, 0, headerWidth, headerHeight);

                result = ShareHelper.createBitmap(shareContent, headerWidth, headerHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    };


    /**
     * Same single-load scheme as `startMovieHeaderLogoLoader`, using the ad tags. The overlay is
     * shown and sized before the image arrives. The second block runs only while
     * `posterview_img_ad_url` is still empty, which is the first bitmap after `clearDataView`.
     */
    private void startMovieHeaderAdLoader(final String url) {
        Object tag = posterFlowLayout.getTag(R.id.posterview_tag_ad_url);
        if (tag == null || !(Boolean) tag) {
            posterFlowLayout.setTag(R.id.posterview_tag_ad_url, true);
            hAdLogoView.setVisibility(View.VISIBLE);
            hAdLogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                    (getActivity()), getMovieHeaderHeight()));
            ImageLoader.getInstance(getActivity()).load(ImageUrlBuilder.getFullUrl(url), new
                    ImageLoadListener() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (bitmap != null) {
                                hAdLogoView.setImageBitmap(bitmap);
                                Object tag = posterFlowLayout.getTag(R.id.posterview_img_ad_url);
                                if (tag != null) {
                                    try {
                                        if (StringUtils2.isNotEmpty((String) tag))
                                            return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                posterFlowLayout.setTag(R.id.posterview_img_ad_url, url);
                                hAdLogoView = (ImageView) posterFlowLayout.findViewById(R.id.movie_picture_ads);
                                hAdLogoView.setVisibility(View.VISIBLE);
                                hAdLogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth
                                        (getActivity()), getMovieHeaderHeight()));
                                hAdLogoView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    /**
     * For example, a view at (20, 300) sized 100 × 50 gives RectF(20, 300, 120, 350).
     */
    public RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1]
                + view.getHeight());

    }


}
