package com.calrevex.activity.drama.theatre;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaPollActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.DetailScrollHelper;
import com.calrevex.base.EventTracker;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.drama.TheatreDetailFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.FollowManager;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.FriendCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.CityUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.BigImagePreview;
import com.calbefen.view.detail.DetailBaseHeadedViewPager;
import com.calrevex.views.ImageWithTextView;
import com.calbefen.view.MoviePosterListView;
import com.calrevex.views.MyTheaterDetailRootViewGroup;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.network.MYFollowResponse;
import com.share.library.ShareDispatcher;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail screen for one theatre. The id comes from the "theatre_id" extra, or from the "theaterid"
 * query parameter of the launching URI, which wins when it is non-empty. The screen loads the
 * detail through DramaApi2 and shows a poster header and the follow state. It binds
 * WalaSendService to restore a pending comment, and it receives comment and wala events on the
 * default EventBus.
 */
public class MyTheatreDetailActivity extends BaseActivity
        implements View.OnClickListener, DramaApi2.TheatreDetailListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = MyTheatreDetailActivity.class.getSimpleName();
    private RelativeLayout rootLayout;

    private Theatre theatre;
    private String theatreId;
    private String theatreName;
    private TheatreDetail theatreDetail;
    private ImageWithTextView writeWalaView;
    private ImageView posterButtonUp;
    private MoviePosterListView posterList;
    private MyTheaterDetailRootViewGroup rootGroup;
    private DetailScrollHelper scrollHelper;

    private ImageView shareButton;
    private ImageView posterLogo;
    private View posterFlowView, posterItemView, bottomView;
    private TextView attentionText;
    private ImageView likeView;
    private ImageView backButton;
    private WalaSendService walaSendService;
    private BigImagePreview bigImagePreview;
    /**
     * Used only to post the delayed friend-comment reload. onDestroy removes all its callbacks, so
     * a reload still pending when the screen closes never runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every method here starts with the same guard. When isSupport returns true,
            // accessDispatch handles the call and the body below is skipped. The body runs only
            // when isSupport is false.
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "02c24a5f9362e13086467e49d2d86adc", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "02c24a5f9362e13086467e49d2d86adc", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
        }
    };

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
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "45b109d584b3832cb77665e00b0f513b", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "45b109d584b3832cb77665e00b0f513b", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        // initData must run first. setupViews reads theatreName and loadTheatreDetail reads
        // theatreId. initViews must come before setupViews, which uses the views it looks up.
        initData();
        initViews();
        setupViews();
        loadTheatreDetail(theatreId);
        rootGroup.setBigImg(bigImagePreview);
        // Lets the root group switch this activity's swipe-back gesture on and off.
        rootGroup.setISwipeActionController(new DetailBaseHeadedViewPager.ISwipeActionController() {
            @Override
            public void enableSwipe(boolean allowSwipe) {
                if (PatchProxy.isSupport(new Object[]{new Byte(allowSwipe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2e16673b50c4708706bc9155e43fb52", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(allowSwipe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c2e16673b50c4708706bc9155e43fb52", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    MyTheatreDetailActivity.this.setSwipeBackEnable(allowSwipe);
                }
            }
        });
        Intent intent = new Intent(MyTheatreDetailActivity.this, WalaSendService.class);
        // The connection is kept in a field so onDestroy can unbind with the same instance.
        serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
                if (PatchProxy.isSupport(new Object[]{componentname, ibinder}, this, changeQuickRedirect, false, "5e3cc389c8b3a5ddf834da1dd5577840", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentname, ibinder}, this, changeQuickRedirect, false, "5e3cc389c8b3a5ddf834da1dd5577840", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                // The binder is cast to WalaSendService.LocalBinder. Binding to a service that
                // returns any other binder throws ClassCastException here.
                walaSendService = ((WalaSendService.LocalBinder) ibinder).getService();
                String userId = UserManager.getUserId(mthis);
                // With no service or no logged-in user, the root group gets neither the service
                // nor a draft comment.
                if (walaSendService == null || TextUtils.isEmpty(userId)) {
                    return;
                }
                rootGroup.setWalaService(walaSendService);
                // Restores the comment this user left unsent for this theatre, looked up by
                // theatreId and userId.
                rootGroup.setTmpComment(walaSendService.findComment(theatreId, userId));
            }

            public void onServiceDisconnected(ComponentName componentname) {
                if (PatchProxy.isSupport(new Object[]{componentname}, this, changeQuickRedirect, false, "05aef419413a0b5f7f0d0917fcdf9f2f", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentname}, this, changeQuickRedirect, false, "05aef419413a0b5f7f0d0917fcdf9f2f", new Class[]{ComponentName.class}, Void.TYPE);
                    return;
                }
                walaSendService = null;
            }
        };
        // 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not already
        // running.
        bindService(intent, serviceConnection, 1);
        // Registered here and unregistered in onDestroy. Events reach onEventMainThread on the
        // main thread.
        EventBus.getDefault().register(this);
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), StatisticConstants.CID_THEATRE_DETAIL);
    }

    /**
     * 使用greenrobot event bus
     *
     * @param event EventDeliverModel
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventDeliverModel event) {
        // Receives events posted on the default EventBus.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "bb0ef5864ac8b8fb5eb8eceb9639eb52", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "bb0ef5864ac8b8fb5eb8eceb9639eb52", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        // Each eventType expects one payload class. A payload of another class throws
        // ClassCastException. Types not listed here are ignored.
        Object payload = event.payload;
        switch (event.eventType) {
            case 8:
                onCommentState((CommentState) payload);
                break;
            case 11:
                onEditCommentState((EditCommentState) payload);
                break;
            case 10:
                onVoteCommentState(((VoteCommentState) payload));
                break;
            case 6:
                onWalaState((WalaState) payload);
                break;
            case 12:
                onFriendCommentState(((FriendCommentState) payload));
                break;
        }
    }

    private void onWalaState(WalaState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "33f3d20877dcfd35bfdcc7eb60aad4aa", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "33f3d20877dcfd35bfdcc7eb60aad4aa", new Class[]{WalaState.class}, Void.TYPE);
            return;
        }
        rootGroup.onEventWala(state);
    }

    private void onCommentState(CommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "a6533eb3585940a86fdfb3a6ba4fcc74", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "a6533eb3585940a86fdfb3a6ba4fcc74", new Class[]{CommentState.class}, Void.TYPE);
            return;
        }
        rootGroup.onEventComment(state);
    }

    private void onFriendCommentState(FriendCommentState friendCommentState) {
        if (PatchProxy.isSupport(new Object[]{friendCommentState}, this, changeQuickRedirect, false, "0cfd0bb2446c8f302a18d1dcfc701b3a", 4611686018427387904L, new Class[]{FriendCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{friendCommentState}, this, changeQuickRedirect, false, "0cfd0bb2446c8f302a18d1dcfc701b3a", new Class[]{FriendCommentState.class}, Void.TYPE);
            return;
        }
        // Waits 1000 ms before reloading friend comments for theatreId. The runnable is dropped if
        // the screen is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62e82f532216bce8c1d0e8b7268ca957", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62e82f532216bce8c1d0e8b7268ca957", new Class[0], Void.TYPE);
                } else {
                    rootGroup.loadFriendComment(theatreId);
                }
            }
        }, 1000);
    }

    private void onEditCommentState(EditCommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "56f84df49ce3a099bf314e233a803e9f", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "56f84df49ce3a099bf314e233a803e9f", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        rootGroup.onEventEditComment(state);
    }

    private void onVoteCommentState(VoteCommentState model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "c0156a5ab01f959e004422b5555c80cc", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "c0156a5ab01f959e004422b5555c80cc", new Class[]{VoteCommentState.class}, Void.TYPE);
            return;
        }
        rootGroup.onEventVoteComment(model);
    }

    @Override
    public void parseUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3bff99a076e231a944e9b7c589c6958", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3bff99a076e231a944e9b7c589c6958", new Class[0], Void.TYPE);
            return;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            String theatreId = uri.getQueryParameter("theaterid");
            if (!StringUtils2.isEmpty(theatreId)) {
                this.theatreId = theatreId;
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb73c05277af23ab0046716848258544", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb73c05277af23ab0046716848258544", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (rootGroup != null) {
            // Re-reads the bind state every time the screen returns to the front.
            rootGroup.updateBindState();
        }
        StatisticManager.logPageView(this, StatisticConstants.CID_THEATRE_DETAIL);
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df53bc7dd89fbcbc8c6fcaf802637878", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df53bc7dd89fbcbc8c6fcaf802637878", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap = null;
        }

        // Unbinds only when a connection was created in onCreate.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        EventBus.getDefault().unregister(this);

        // Releases the poster list and clears the header image before the screen goes away.
        posterList.onDestroy();
        posterLogo.setImageResource(0);
        handler.removeCallbacksAndMessages(null);
        // Cancels image requests tagged with TAG.
        ImageLoader2.getInstance(this).cancel((Object) TAG);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fbf52497e0738437a6f0e99a59b7afb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fbf52497e0738437a6f0e99a59b7afb", new Class[0], Void.TYPE);
            return;
        }
        // Keys are "theatre_model", "theatre_id" and "theatre_name". Any of them may be absent and
        // leave its field null.
        theatre = (Theatre) getIntent().getSerializableExtra("theatre_model");
        theatreId = getIntent().getStringExtra("theatre_id");
        theatreName = getIntent().getStringExtra("theatre_name");
        parseUri();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "519da3e80023eb6c89ea3d616c39cc9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "519da3e80023eb6c89ea3d616c39cc9e", new Class[0], Void.TYPE);
            return;
        }
        rootLayout = (RelativeLayout) findViewById(R.id.rl_actor_detail_root);
        posterList = (MoviePosterListView) findViewById(R.id.mplv_actor_detail_poster_list);
        rootGroup = (MyTheaterDetailRootViewGroup) findViewById(R.id.actor_detail_rootgroup);
        writeWalaView = (ImageWithTextView) findViewById(R.id.iwtv_actor_detail_writewala);
        writeWalaView.setLayoutGravity(Gravity.CENTER);
        likeView = (ImageView) rootGroup.findViewById(R.id.iwtv_therater_detail_like);
        attentionText = (TextView) rootGroup.findViewById(R.id.tv_attention);
        backButton = (ImageView) findViewById(R.id.detail_title_back);
        posterButtonUp = (ImageView) findViewById(R.id.actor_detail_poster_buttonup);
        posterFlowView = findViewById(R.id.actor_detai_poster_flow);
        // Inflated without a parent. setupViews inserts it at index 0 of the poster list.
        posterItemView = LayoutInflater.from(this).inflate(R.layout.threater_pictrue_item, null);
        posterLogo = (ImageView) posterItemView.findViewById(R.id.movie_picture_logo);
        // Grey placeholder shown until a poster bitmap arrives.
        posterLogo.setImageDrawable(defaultPosterDrawable);
        bigImagePreview = provide();
        bottomView = findViewById(R.id.rl_actor_detail_function_bottom);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        // Sizes the status-bar background view to the status bar height. A failure is only logged,
        // so the rest of the layout still gets set up.
        try {
            ((RelativeLayout.LayoutParams) findViewById(R.id.view_status_backgroud_actor).getLayoutParams()).height = ScreenUtil.getStatusBarHeight(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scrollHelper = new DetailScrollHelper(this, rootLayout, new DetailScrollHelper.Callback() {
            @Override
            public void onScrolling(boolean isScrolling) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isScrolling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "32b7695c10778c42e1157ad664eb41a1", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isScrolling ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "32b7695c10778c42e1157ad664eb41a1", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Kept so that taps and the back key do not toggle the header while a scroll is in
                // progress.
                scrolling = isScrolling;
            }

            @Override
            public void onStartScrolling() {
            }

            @Override
            public boolean handleClickOverScroll() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b89ba559eaf709d24320030d98679df4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b89ba559eaf709d24320030d98679df4", new Class[0], Boolean.TYPE)).booleanValue();
                }
                // While the root group is hidden and nothing is scrolling, a tap toggles the
                // header back and the click is consumed. Otherwise it returns false.
                if (rootGroup.getVisibility() != View.VISIBLE && !scrolling) {
                    toggleHeader();
                    return true;
                }
                return false;
            }
        });
        // The share button starts hidden and is handed to the scroll helper.
        shareButton.setVisibility(View.GONE);
        scrollHelper.setShareButton(shareButton);
        bigImagePreview.Init(rootLayout, this);
        rootGroup.setBigImg(bigImagePreview);
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62cd28b704302bb041252b3f6203ce8f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62cd28b704302bb041252b3f6203ce8f", new Class[0], Void.TYPE);
            return;
        }
        scrollHelper.attach(this);
        // The header spans the full screen width and is getMovieHeaderHeight() tall.
        posterFlowView.setLayoutParams(new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
        writeWalaView.setOnClickListener(this);
        writeWalaView.setText(R.string.wala_edit);
        writeWalaView.setImgResource(R.drawable.icon_bigwala);
        likeView.setOnClickListener(this);
        likeView.setImageResource(R.drawable.threater_follow);
        posterButtonUp.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rootGroup.setBaseData(this);
        rootGroup.setTheaterName(theatreName);
        scrollHelper.setViews(rootGroup, bottomView, posterList);
        if (StringUtils2.isNotEmpty(theatreName)) {
            scrollHelper.setTitle(theatreName);
        }
        // The flag keeps the poster item from being inserted into the poster list twice.
        if (!posterItemAdded) {
            posterList.addView(posterItemView, 0,
                    new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this),
                            getMovieHeaderHeight()));
            posterLogo.setLayoutParams(new RelativeLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
            posterItemView.findViewById(R.id.movie_picture_mask).setLayoutParams(new RelativeLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
            posterItemAdded = true;
        }
    }

    @Override
    public int getMovieHeaderHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b9d19119c76c42ac608ad169b3b2225", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b9d19119c76c42ac608ad169b3b2225", new Class[0], Integer.TYPE)).intValue();
        }
        // 190 dp in pixels. For example, at density 3.0 this is 570 px.
        return ScreenUtil.dip2px(this, 190.0f);
    }

    private void loadPoster(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "2fd4419afebe2cc1dd202f7f39767eae", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "2fd4419afebe2cc1dd202f7f39767eae", new Class[]{String.class}, Void.TYPE);
            return;
        }

        // An empty URL, or one pointing at "default_logo.png", shows the local bg_theatre image
        // and sends no request.
        if (TextUtils.isEmpty(url)
                || url.contains("default_logo.png")) {
            posterLogo.setImageResource(R.drawable.bg_theatre);
            return;
        }
        // The tag is set to true before the request goes out. Any later call returns once the tag
        // is true.
        Object isLoading = posterFlowView.getTag(R.id.posterview_tag_url);
        if (isLoading != null && (Boolean) isLoading) {
            return;
        }
        posterFlowView.setTag(R.id.posterview_tag_url, true);
        ImageLoader2.getInstance(this).loadImage(
                UrlUtils.toImageUrl(url), new BitmapResponseListener() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "d1eda6cd39aae25d5b47a7067186d6a6", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "d1eda6cd39aae25d5b47a7067186d6a6", new Class[]{Bitmap.class}, Void.TYPE);
                            return;
                        }
                        if (bitmap != null) {
                            // Kept so the share provider can use the loaded poster.
                            posterBitmap = bitmap;
                            posterLogo.setImageBitmap(bitmap);
                            ((ImageView) posterFlowView.findViewById(R.id.movie_picture_logo)).setImageBitmap(bitmap);
                        } else {
                            // A null bitmap falls back to the grey placeholder. A request error
                            // falls back to bg_theatre.
                            posterLogo.setImageDrawable(defaultPosterDrawable);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "871c522fe1ca0b5733c03ac073c7d715", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "871c522fe1ca0b5733c03ac073c7d715", new Class[]{VolleyError.class}, Void.TYPE);
                            return;
                        }
                        posterLogo.setImageResource(R.drawable.bg_theatre);
                    }

                    @Override
                    public void onStart() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8acc7fc47eddd08ab6a5185755fd9e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8acc7fc47eddd08ab6a5185755fd9e54", new Class[0], Void.TYPE);
                        }
                    }
                }, true);
    }

    @Override
    public void onClick(View arg0) {
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "0f7698ea651eb6512d74552c24e4d28b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "0f7698ea651eb6512d74552c24e4d28b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (arg0.getId()) {
            case R.id.detail_title_back:
                finish();
                break;
            case R.id.iwtv_therater_detail_like: {
                Map<String, String> values = new HashMap<String, String>();
                // The tracked title is the theatre name, or the id when the detail is not loaded
                // or the name is empty.
                if (theatreDetail != null && StringUtils2.isNotEmpty(theatreDetail.theatrename)) {
                    values.put("title", theatreDetail.theatrename);
                } else {
                    values.put("title", theatreId);
                }
                EventTracker.trackEvent(getApplicationContext(), "Theatre_Follow_Click", values);
                Map<String, String> map = new HashMap<String, String>();
                map.put("city_id", CityUtil.getCityId());
                StatisticManager.logClick(this, StatisticConstants.BID_THEATRE_FOLLOW, StatisticConstants.CID_THEATRE_DETAIL, map);
                // A logged-in user toggles at once. Otherwise login runs first, and onUserInfo
                // then syncs with the server before toggling.
                if (UserManager.isLogin()) {
                    toggleLocalFollow();
                } else {
                    LoginHelper.getInstance().login(this, this::onUserInfo);
                }
            }
            break;
            case R.id.actor_detail_poster_buttonup:
                if (!scrolling) {
                    toggleHeader();
                }
                break;
            default:
                break;
        }

    }

    private void onUserInfo(MYUserInfo userInfo) {
        if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "54fb19ce316bf9aae06a7bd7fb8e1fe6", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "54fb19ce316bf9aae06a7bd7fb8e1fe6", new Class[]{MYUserInfo.class}, Void.TYPE);
            return;
        }
        // true makes syncFollow toggle after it has read the server's follow state.
        syncFollow(true);
    }

    public void startWalaSend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f825034a311c91ded0ad0c24c3ea4ceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f825034a311c91ded0ad0c24c3ea4ceb", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> values = new HashMap<String, String>();
        if (theatreDetail != null && StringUtils2.isNotEmpty(theatreDetail.theatrename)) {
            values.put("title", theatreDetail.theatrename);
        } else {
            values.put("title", theatreId);
        }
        EventTracker.trackEvent(getApplicationContext(), "Theatre_PostWala", values);
        Intent intent = new Intent(this, WalaSend2Activity.class);
        intent.putExtra("related_id", theatreId);
        intent.putExtra("related_name", theatreName);
        intent.putExtra("related_tag", "theatre");
        intent.putExtra("Theatre_MODEL", theatre);
        startActivity(intent);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    public void startWalaPoll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2291dcbdc3e5cf9fa43488530ab24fe1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2291dcbdc3e5cf9fa43488530ab24fe1", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, WalaPollActivity.class);
        intent.putExtra("related_id", theatreId);
        intent.putExtra("related_tag", "theatre");
        intent.putExtra("related_name", theatreName);
        intent.putExtra("ACTOR_MODEL", theatre);
        startActivity(intent);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_threatre_detail;
    }

    private boolean posterItemAdded;

    private void applyTheatreDetail(TheatreDetail theatreDetail) {
        if (PatchProxy.isSupport(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "e48cc28c738320a3e275fd24dfc7884a", 4611686018427387904L, new Class[]{TheatreDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "e48cc28c738320a3e275fd24dfc7884a", new Class[]{TheatreDetail.class}, Void.TYPE);
            return;
        }
        // A null detail is ignored and leaves the screen as it is.
        if (theatreDetail == null) {
            return;
        }
        this.theatreDetail = theatreDetail;
        // The address line falls back to the theatre name when the address is empty.
        if (this.theatreDetail != null && StringUtils2.isNotEmpty(this.theatreDetail.address)) {
            rootGroup.setTheaterAddress(this.theatreDetail.address);
        } else {
            rootGroup.setTheaterAddress(theatreName);
        }
        scrollHelper.setTitle(theatreName);
        scrollHelper.setShareButton((ImageView) null);
        // The poster comes from the detail's firstpic.
        loadPoster(this.theatreDetail.firstpic);
        FollowManager.getInstance(this).saveTheatre(this.theatreDetail, false);
        // Syncs without toggling, so the follow icon and count only refresh.
        syncFollow(false);
        rootGroup.setTheaterDetail(this.theatreDetail);
    }

    private void refreshFollowState(Theatre theatre) {
        if (PatchProxy.isSupport(new Object[]{theatre}, this, changeQuickRedirect, false, "1705665ff51112f51778bd4c946b746b", 4611686018427387904L, new Class[]{Theatre.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatre}, this, changeQuickRedirect, false, "1705665ff51112f51778bd4c946b746b", new Class[]{Theatre.class}, Void.TYPE);
            return;
        }
        // The icon and the count are read from FollowManager for this theatre.
        if (FollowManager.getInstance(this).isFollowed(theatre)) {
            likeView.setImageResource(R.drawable.threaterfollowing);
        } else {
            likeView.setImageResource(R.drawable.threater_follow);
        }
        // The text is the formatted follower count followed by "人关注".
        attentionText.setText(StringUtils2.formatCount(FollowManager.getInstance(this).getFollowCount(theatre)) + "人关注");
    }

    private void toggleLocalFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95c43d85abba7eb430da658f08865770", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95c43d85abba7eb430da658f08865770", new Class[0], Void.TYPE);
            return;
        }
        // Before the detail has loaded, a follow tap does nothing.
        if (theatreDetail == null) {
            return;
        }
        // Tags follow requests with TAG.
        FollowManager.getInstance(this).setRequestTag(TAG);
        FollowManager.getInstance(this).toggleFollow(theatreDetail);
        refreshFollowState((Theatre) theatreDetail);
        // Stores the follow state read back after the toggle.
        cacheTheatreDetail(FollowManager.getInstance(this).isFollowed(theatreDetail));
    }

    /**
     * Writes iscollect as "1" or "0" into the loaded detail. It then stores the detail under a key
     * built from "full_theatre_detail" and theatreId. A call before the detail has loaded does
     * nothing.
     */
    public void cacheTheatreDetail(boolean iscollect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(iscollect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07b03a476907a25d29616000777c599a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(iscollect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07b03a476907a25d29616000777c599a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (theatreDetail == null) {
            return;
        }
        CityUtil.invalidateCache(getApplicationContext());
        theatreDetail.iscollect = iscollect ? "1" : "0";

        TheatreDetailFeed feed = new TheatreDetailFeed();
        feed.setTheatreDetail(theatreDetail);
        // cached for one day (seconds)
        com.android.volley.cache.a.a(this).a(CacheKeyUtil.buildKey("full_theatre_detail", theatreId), feed, 86400);
    }

    private void loadTheatreDetail(String theatreId) {
        if (PatchProxy.isSupport(new Object[]{theatreId}, this, changeQuickRedirect, false, "30477f6888bf487c5817bd06fbdb33cc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatreId}, this, changeQuickRedirect, false, "30477f6888bf487c5817bd06fbdb33cc", new Class[]{String.class}, Void.TYPE);
        } else {
            // The result comes back to this activity through onLoadTheatreDetailSuccess or
            // onLoadTheatreDetailFailed.
            DramaApi2.getTheatreDetail(TAG, theatreId, this);
        }
    }

    private Drawable defaultPosterDrawable = new ColorDrawable(Color.parseColor("#cccccc"));
    private Bitmap posterBitmap;
    /**
     * Set from the scroll callback and read by the click, over-scroll and back-key handlers.
     */
    private volatile boolean scrolling = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "a4aa190e701da45261d541f0c3c9c0ae", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "a4aa190e701da45261d541f0c3c9c0ae", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Back first closes the big image preview, then restores a hidden root group. Only when
        // neither applies does it fall through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bigImagePreview.isShowBigImg()) {
                bigImagePreview.BigImgOut();
                return true;
            }
            if (rootGroup.getVisibility() != View.VISIBLE && !scrolling) {
                toggleHeader();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toggleHeader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50f4332b633e510780d17a080902fab9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50f4332b633e510780d17a080902fab9", new Class[0], Void.TYPE);
            return;
        }
        // The same toggle is used by the header button, the over-scroll tap and the back key.
        scrollHelper.toggle(rootGroup, posterList, bottomView, posterFlowView);
    }

    public WalaSendService getWalaSendService() {
        return walaSendService;
    }

    private ServiceConnection serviceConnection;
    private ShareDispatcher.ShareBitmapProvider shareBitmapProvider = new ShareDispatcher.ShareBitmapProvider() {
        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a30127d8bd6b6981823dae5a0caacb7", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a30127d8bd6b6981823dae5a0caacb7", new Class[0], Bitmap.class);
            }
            // Shares the loaded poster if there is one. Otherwise icon_rect is decoded from
            // resources on every call.
            return posterBitmap != null ? posterBitmap : BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_rect);
        }
    };

    @Override
    public void onLoadTheatreDetailSuccess(TheatreDetailFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "34542a5964892e968fd28a893306c3fc", 4611686018427387904L, new Class[]{TheatreDetailFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "34542a5964892e968fd28a893306c3fc", new Class[]{TheatreDetailFeed.class}, Void.TYPE);
            return;
        }
        // A null feed is ignored.
        if (feed != null) {
            theatreDetail = feed.getTheatreDetail();
            // Overwrites the returned id with the one this screen opened with. syncFollow sends
            // theatreDetail.theatreid.
            if (theatreDetail != null) {
                theatreDetail.theatreid = theatreId;
            }
            applyTheatreDetail(theatreDetail);
        }
    }

    @Override
    public void onLoadTheatreDetailFailed(String e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "59feac6b3cfd067f05d1df37d92ca9e0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "59feac6b3cfd067f05d1df37d92ca9e0", new Class[]{String.class}, Void.TYPE);
        } else {
            // On failure only a toast appears, and the header keeps its placeholder.
            DensityUtil.showToast(this, "网络请求失败");
        }
    }

    public void syncFollow(final boolean toggleLocalFollow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(toggleLocalFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81e6affcf8034352bab4a5e2eb51c234", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(toggleLocalFollow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81e6affcf8034352bab4a5e2eb51c234", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // the login callback may arrive before the detail has been loaded
        if (theatreDetail == null) {
            return;
        }
        // Asks for the follow record of this theatre id under type "venue".
        YPParam ypParam = MYParamFactory.getFollow(theatreDetail.theatreid, "venue");
        YPRequest<MYFollowResponse> request = new YPRequest<>(MYFollowResponse.class, ypParam, new n.a<MYFollowResponse>() {
            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48d2394272008d8c6408d984467d399c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48d2394272008d8c6408d984467d399c", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(MYFollowResponse myFollowResponse) {
                if (PatchProxy.isSupport(new Object[]{myFollowResponse}, this, changeQuickRedirect, false, "b23bed8c508101f4e5445683f6a18aa5", 4611686018427387904L, new Class[]{MYFollowResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{myFollowResponse}, this, changeQuickRedirect, false, "b23bed8c508101f4e5445683f6a18aa5", new Class[]{MYFollowResponse.class}, Void.TYPE);
                    return;
                }
                // A null or unsuccessful response leaves the state unchanged. Network errors do
                // too, since onErrorResponse is empty.
                if (myFollowResponse == null || !myFollowResponse.successV2()) {
                    return;
                }
                // A response with data means the theatre is followed, and its followId is kept. No
                // data means it is not followed.
                if (myFollowResponse.data != null) {
                    theatreDetail.iscollect = "1";
                    theatreDetail.followId = myFollowResponse.data.followId;
                } else {
                    theatreDetail.iscollect = "0";
                }

                // When called after login, the toggle runs only once iscollect matches the server.
                if (toggleLocalFollow) {
                    toggleLocalFollow();
                } else {
                    refreshFollowState(theatreDetail);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        RequestManager.getInstance().addRequest(null, request, true);
    }
}
