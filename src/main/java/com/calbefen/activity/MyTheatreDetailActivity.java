package com.calbefen.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.base.DetailGroupHelper;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.MYNewFavorVO;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.model.theatre.TheatreDetail;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.RxTransformers;
import com.calbefen.stateasync.TheatreFollowManager;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.MoviePosterListView;
import com.calbefen.view.MyTheaterDetailRootViewGroup;
import com.calbefen.view.preview.BigImagePreview;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class MyTheatreDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MyTheatreDetailActivity.class.getSimpleName();
    public RelativeLayout rootView;
    public View movieHLogoLayout, bottomFunctionLayout, posterFlowLayout;
    public MoviePosterListView actorPosterListview;
    public MyTheaterDetailRootViewGroup detailRootView;
    public ImageView hlogoView, shareBtn, iwtvLike, upBtn;
    public ImageView mDetailTitleBack;
    public volatile boolean animRunning = false;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public Drawable mLoadingDrawable = new ColorDrawable(Color.parseColor(""));
    public String theatreId;
    public String theatreName;
    public Theatre theatre;
    public TheatreDetail theatreDetail;
    public BigImagePreview mImgBig;
    public DetailGroupHelper mTitleHelper;
    public CompositeSubscription mSubscriptions = new CompositeSubscription();
    public Bitmap shareBitmap;
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("action_theatre_detail_like_click")) {
                initLike(theatreDetail);
            }
        }
    };
    public boolean isLoadVedioView = false;

    public static void launch(Context context, String theatreId, String theatreName, Theatre theatre) {
        Intent intent = new Intent(context, MyTheatreDetailActivity.class);
        intent.putExtra("theatre_id", theatreId);
        intent.putExtra("theatre_name", theatreName);
        intent.putExtra("theatre_model", theatre);
        context.startActivity(intent);
    }


    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);

        initData();
        findViews();
        initViews();
        requestTheatreInfo(theatreId);
        detailRootView.setBigImg(mImgBig);
        detailRootView.setISwipeActionController(isEnable -> {
            setSwipeBackEnable(isEnable);
        });
        registerBroadcast();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_threatre_detail;
    }

    private void initData() {
        theatre = (Theatre) getIntent().getSerializableExtra("theatre_model");
        theatreId = getIntent().getStringExtra("theatre_id");
        theatreName = getIntent().getStringExtra("theatre_name");
        parseUri();
    }

    private void findViews() {
        rootView = findViewById(R.id.rl_actor_detail_root);
        actorPosterListview = findViewById(R.id.mplv_actor_detail_poster_list);
        detailRootView = findViewById(R.id.actor_detail_rootgroup);
        iwtvLike = detailRootView.findViewById(R.id.iwtv_therater_detail_like);
        mDetailTitleBack = findViewById(R.id.detail_title_back);
        upBtn = findViewById(R.id.actor_detail_poster_buttonup);
        posterFlowLayout = findViewById(R.id.actor_detai_poster_flow);
        movieHLogoLayout = LayoutInflater.from(this).inflate(R.layout.threater_pictrue_item, null);
        hlogoView = movieHLogoLayout.findViewById(R.id.movie_picture_logo);
        hlogoView.setImageDrawable(mLoadingDrawable);
        mImgBig = provide();
        bottomFunctionLayout = findViewById(R.id.rl_actor_detail_function_bottom);
        shareBtn = findViewById(R.id.btn_share);
        shareBtn.setOnClickListener(this);
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.view_status_backgroud_actor).getLayoutParams();
            params.height = ScreenUtils.getSystemStatusBarHeight(this);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }

        mTitleHelper = new DetailGroupHelper(MyTheatreDetailActivity.class.getName(), MyTheatreDetailActivity.this, rootView, new DetailGroupHelper.IDetailInterceptor() {
            @Override
            public void modifyAnimState(boolean isCanClick) {
                animRunning = isCanClick;
            }

            @Override
            public boolean onMusicIndicatorClick() {
                if (detailRootView.getVisibility() != View.VISIBLE && !animRunning) {
                    TopViewAnimShow();
                    return true;
                }
                return false;
            }

            @Override
            public void hideFriendCommentTip() {
            }

        });
        shareBtn.setVisibility(View.GONE);
        mTitleHelper.setShareBtn(shareBtn);
        mImgBig.Init(rootView, this);
        detailRootView.setBigImg(mImgBig);
    }

    private void TopViewAnimShow() {
        mTitleHelper.topViewAnimShow(detailRootView, actorPosterListview, bottomFunctionLayout, posterFlowLayout);
    }

    private void initViews() {
        mTitleHelper.initTitleSize(this);
        posterFlowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), getMovieHeaderHeight()));
        iwtvLike.setOnClickListener(this);
        iwtvLike.setImageResource(R.drawable.threater_follow);
        upBtn.setOnClickListener(this);
        mDetailTitleBack.setOnClickListener(this);
        detailRootView.setBaseData(this);
        detailRootView.setTheaterName(theatreName);
        mTitleHelper.initDetailViewListener(detailRootView, bottomFunctionLayout, actorPosterListview);
        if (StringUtils.isNotEmpty(theatreName)) {
            mTitleHelper.setName(theatreName);
        }

        if (!isLoadVedioView) {
            actorPosterListview.addView(movieHLogoLayout, 0, new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), getMovieHeaderHeight()));
            hlogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), getMovieHeaderHeight()));

            View mask = movieHLogoLayout.findViewById(R.id.movie_picture_mask);
            mask.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(this), getMovieHeaderHeight()));
            isLoadVedioView = true;
        }

    }
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_theatre_detail_like_click");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }
    private void initLike(Theatre theatre) {
        if (TheatreFollowManager.getInstance(this).isFollowed(theatre)) {
            iwtvLike.setImageResource(R.drawable.threaterfollowing);
        } else {
            iwtvLike.setImageResource(R.drawable.threater_follow);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (detailRootView != null) {
            detailRootView.updateBindState();
        }

        StatisticReporter.logEvent(this, "");
    }

    private void requestTheatreInfo(String theatreId) {
        mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxTheatreDetail(theatreId)
                .compose(RxTransformers.applySchedulers()).onBackpressureDrop().subscribe(theatreDetailFeed -> {
                    if (theatreDetailFeed != null) {
                        theatreDetail = theatreDetailFeed.getTheatreDetail();
                        theatreDetail.theatreid = this.theatreId;
                        setTheatreDetailViews(theatreDetail);
                    }
                },
                e -> {
                    MessageUtils.showSnackbar(this, "");
                }));
    }

    private void setTheatreDetailViews(TheatreDetail theatreDetail) {
        if (theatreDetail != null) {
            this.theatreDetail = theatreDetail;
            if (theatreDetail != null && StringUtils.isNotEmpty(theatreDetail.address)) {
                this.detailRootView.setTheaterAddress(this.theatreDetail.address);
            } else {
                this.detailRootView.setTheaterAddress(this.theatreName);
            }
            detailRootView.setTheaterName(StringUtils.isNotEmpty(theatreName) ? theatreName : (this.theatreDetail != null ? this.theatreDetail.theatrename : ""));
            mTitleHelper.setName(StringUtils.isNotEmpty(theatreName) ? theatreName : (this.theatreDetail != null ? this.theatreDetail.theatrename : ""));

            mTitleHelper.setShareBtn(null);
            if (this.theatreDetail != null) {
                // Protocol-relative URLs get an https scheme
                if (!this.theatreDetail.postUrl.contains("http") && !this.theatreDetail.postUrl.contains("https")) {
                    this.theatreDetail.postUrl = "https:" + this.theatreDetail.postUrl;
                }
                startHeaderLogoLoader(this.theatreDetail.postUrl);
            }

            getFollowStatus(false);
            detailRootView.setTheaterDetail(theatreDetail);
        }
    }

    private void startHeaderLogoLoader(String image) {

        if (!TextUtils.isEmpty(image) && !image.contains("default_logo.png")) {
            if (!image.contains("http") && !image.contains("https")) {
                image = "https:" + image;
            }
            Object tag = posterFlowLayout.getTag(R.id.posterview_tag_url);
            if (tag != null && (boolean) tag) {
                return;
            }
            posterFlowLayout.setTag(R.id.posterview_tag_url, true);

            ImageLoader2.getInstance().loadBitmapByPath(getApplicationContext(), image, "", new ImageLoader2.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        shareBitmap = bitmap;
                        hlogoView.setImageBitmap(bitmap);
                        ((ImageView) posterFlowLayout.findViewById(R.id.movie_picture_logo)).setImageBitmap(bitmap);
                    } else {
                        hlogoView.setImageDrawable(mLoadingDrawable);
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    hlogoView.setImageResource(R.drawable.bg_theatre);
                }
            });
        } else {
            hlogoView.setImageResource(R.drawable.bg_theatre);
        }
    }

    public void getFollowStatus(boolean isFollowClick) {
        if (theatreDetail == null) {
            return;
        }
        mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateGetMYFavorVO(2, Long.valueOf(theatreDetail.theatreid))
                .compose(RxTransformers.applySchedulers()).onBackpressureDrop().subscribe(result -> {
                    if(result != null){
                        if (result.getData() != null && result.success()) {
                            MYNewFavorVO favorVO = result.getData();
                            theatreDetail.iscollect = "" + favorVO.favorStatus;
                            theatreDetail.followId = favorVO.id;
                        } else {
                            theatreDetail.iscollect = "1";
                        }
                    }else {
                        theatreDetail.iscollect = "1";
                    }
                    if (isFollowClick) {
                        collectionTask();
                    } else {
                        initLike(theatreDetail);
                    }
                }, e -> MessageUtils.showSnackbar(MyTheatreDetailActivity.this, getString(R.string.tip_network_error))));
    }

    private void collectionTask() {
        if (theatreDetail == null) {
            return;
        }
        TheatreFollowManager.getInstance(this).follow(theatreDetail);
    }

    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String theatreid = uri.getQueryParameter("theaterid");
        if (StringUtils.isEmpty(theatreid)) {
            return;
        }
        theatreId = theatreid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap = null;
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        actorPosterListview.onDestroy();
        hlogoView.setImageResource(0);
        handler.removeCallbacksAndMessages(null);
        mSubscriptions.clear();
        TheatreFollowManager.getInstance(this).release();
    }

    @Override
    public int getMovieHeaderHeight() {
        return ScreenUtils.dpToPx(this, 190.0F);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iwtv_therater_detail_like) {
            Map<String, String> objId = new HashMap<>();
            if (theatreDetail != null && StringUtils.isNotEmpty(theatreDetail.theatrename)) {
                objId.put("title", theatreDetail.theatrename);
            } else {
                objId.put("title", theatreId);
            }
            Map<String, String> valLab = new HashMap<>();
            valLab.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(this, "", "", valLab);
            if (UserManager.getInstance().isLoggedIn()) {
                collectionTask();
            } else {
                UserManager.getInstance().requireLogin(this, info -> getFollowStatus(true));
            }
        } else if (id == R.id.actor_detail_poster_buttonup) {
            if (!animRunning) {
                TopViewAnimShow();
            }
        } else if (id == R.id.detail_title_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            } else if (detailRootView.getVisibility() != View.VISIBLE && !animRunning) {
                TopViewAnimShow();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
