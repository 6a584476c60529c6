package com.calrevex.activity.cinema;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.baidu.mapapi.SDKInitializer;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.FavoriteManager;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.BaiduMapController;
import com.calrevex.util.CityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.autoloadview.CinemaWalaRecycleView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import rx.functions.Action1;

public class CinemaDetailActivity extends BaseActivity implements View.OnClickListener, CommonLoadView.CommonLoadListener {

    public static final String FULL_FIELDS = "playitemcount,countdes,booking,iscollect,collectedtimes,playmoviecount,popcorn," +
            "pointx,pointy,countdes,cinemaname,priceinfo,logo,booking,playitemcount,cinemaid,maxprice,minprice,iscollect," +
            "collectedtimes,bpointx,bpointy,clickedtimes,address,diaryid,generalmark,characteristic,otherinfo,content";
    /**
     * Robust patch hook. Every method below first asks PatchProxy whether a patch replaces it; if
     * so, the patch runs and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Field list for the partial refresh. It must stay in step with the merge in onResponse, which
     * copies every name here except cinemaid.
     */
    private String FIELDS = "cinemaid,playitemcount,countdes,booking,iscollect,collectedtimes,piccount";
    private String cinemaId;
    private Cinema cinemaModel;
    private CinemaDetail cinemaDetailModel;
    private String cinemaName;
    protected CommonLoadView commonLoadView;
    private ImageView backBtn;
    private CinemaWalaRecycleView walaListView;
    private ImageView shareView;
    private ImageWithTextView likeBtn;
    private TextView writeWalaBtn;
    private View root;
    private BigImagePreview mImgBig;
    private boolean isLike;

    protected boolean loadComplete = false;
    private BaiduMapController bMapUtil;
    private boolean toEdit = false;
    private boolean isTitleShow;
    private WalaSendService mService;
    private ServiceConnection conn;
    private TextView titleTV;
    private View topTitleBackground;
    private View topTitleMargin;
    private View titleDivider;
    private View mCinemaFuntionBottom;
    private View mCinemaBackContainer;


    /**
     * The layout supplies its own title views drawn under the action bar area; onCreate hides the
     * action bar itself.
     */
    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "52196daf5b2c54179d4e079ebaea7296", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "52196daf5b2c54179d4e079ebaea7296", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();

        cinemaModel = (Cinema) getIntent().getSerializableExtra("cinema_model");
        cinemaId = getIntent().getStringExtra("cinemaid");
        cinemaName = getIntent().getStringExtra("cinemaname");

        // The Baidu map SDK must be initialized with the application context before the map
        // controller is created.
        SDKInitializer.initialize(CalrevexApp.getAppContext());
        bMapUtil = new BaiduMapController(getApplicationContext());

        // A serialized Cinema extra wins over the separate id and name extras. Without one, a stub
        // Cinema is built from those extras. cinemaModel is therefore never null after this point,
        // and sharing and favorites can use it before the detail arrives.
        if (cinemaModel != null) {
            cinemaId = cinemaModel.cinemaId;
            cinemaName = cinemaModel.cinemaName;
        } else {
            cinemaModel = new Cinema();
            cinemaModel.cinemaId = cinemaId;
            cinemaModel.cinemaName = cinemaName;
        }

        // findViews fills the view fields that initViews and the title line below dereference, so
        // this order must stay.
        findViews();
        initViews();

        titleTV.setText(cinemaName);
        // Starts with the cache allowed and all fields requested; the retry in the load view
        // repeats this same call.
        loadCinemaDetial(cinemaId, true, true);

        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = new Intent(this, WalaSendService.class);
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "5d270b922bf7f5168b0bed186ded2d7d", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "5d270b922bf7f5168b0bed186ded2d7d", new Class[]{ComponentName.class}, Void.TYPE);
                    return;
                }
                // With the reference cleared, the retry and delete buttons do nothing until the
                // service is bound again.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, "b650a12c834bee15204f003ae004cf59", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, service}, this, changeQuickRedirect, false, "b650a12c834bee15204f003ae004cf59", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                mService = ((WalaSendService.LocalBinder) service).getService();
                String userId = UserManager.getUserId(mthis);
                // A pending comment is restored only for a logged-in user on a known cinema;
                // otherwise the list keeps no temporary comment.
                if (mService == null || TextUtils.isEmpty(userId) || !StringUtils2.isNotBlank(cinemaId))
                    return;
                walaListView.setTmpComment(mService.findComment(cinemaId, userId));
            }

        };
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "661765232e14842f2d1a9491c35b4e8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "661765232e14842f2d1a9491c35b4e8b", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();

        if (bMapUtil != null)
            bMapUtil.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5023dd99039a7d9853e110a27beb04e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5023dd99039a7d9853e110a27beb04e3", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (conn != null) {
            unbindService(conn);
            if (bMapUtil != null)
                bMapUtil.onDestroy();
        }
    }

    private void walaState(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, changeQuickRedirect, false, "91b16aef5ae0fe9c98121ae285854cc4", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, changeQuickRedirect, false, "91b16aef5ae0fe9c98121ae285854cc4", new Class[]{WalaState.class}, Void.TYPE);
            return;
        }
        walaListView.onEventWala(walaState);
    }

    private void commentState(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "bac03844db7d5cf7231dcf4b9d6d774a", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "bac03844db7d5cf7231dcf4b9d6d774a", new Class[]{CommentState.class}, Void.TYPE);
            return;
        }
        walaListView.onEventComment(commentState);
    }

    private void voteCommentState(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "6a31f41974620505663d15dd6984732d", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "6a31f41974620505663d15dd6984732d", new Class[]{VoteCommentState.class}, Void.TYPE);
            return;
        }
        walaListView.onEventVoteComment(voteCommentState);
    }

    private void editCommentState(EditCommentState editState) {
        if (PatchProxy.isSupport(new Object[]{editState}, this, changeQuickRedirect, false, "c9a1fe4a9a1a50884df6887d11bffb6b", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editState}, this, changeQuickRedirect, false, "c9a1fe4a9a1a50884df6887d11bffb6b", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        walaListView.onEventEditComment(editState);
        ((LinearLayoutManager) walaListView.getLayoutManager()).scrollToPositionWithOffset(1, getActionBarHeight() + getStatusBarHeight());
        isTitleShow = true;
        onShowTitle(true);
    }

    /**
     * greenrobot EventBus delivers to a method named onEventMainThread on the main thread, which
     * the list's view updates require.
     */
    public void onEventMainThread(EventDeliverModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "27eed522f804deb61b1ab5a4f22842b8", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "27eed522f804deb61b1ab5a4f22842b8", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = event.payload;
        // Only these event types are handled and others are ignored. Each payload is cast to its
        // state class, so a sender using one of these types with another payload causes a
        // ClassCastException.
        switch (event.eventType) {
            case 6:
                walaState((WalaState) payload);
                break;
            case 8:
                commentState((CommentState) payload);
                break;
            case 10:
                voteCommentState((VoteCommentState) payload);
                break;
            case 11:
                editCommentState((EditCommentState) payload);
                break;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73ff8bb7afc464543318774a04775303", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73ff8bb7afc464543318774a04775303", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "310e0617632954fb58cdda9f2618e3e1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "310e0617632954fb58cdda9f2618e3e1", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Coming back from the wala editor clears the guard set in send2WalaTask, so the editor
        // can open again.
        toEdit = false;
        if (bMapUtil != null)
            bMapUtil.onResume();
    }


    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8bad20c319ba49e9b300247ad8ba3bbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8bad20c319ba49e9b300247ad8ba3bbc", new Class[0], Void.TYPE);
            return;
        }
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        walaListView = (CinemaWalaRecycleView) findViewById(R.id.cinema_detail_wala_listview);
        backBtn = (ImageView) findViewById(R.id.cinema_detail_title_back);
        mCinemaBackContainer = findViewById(R.id.cinema_detail_title_back_container);
        titleTV = (TextView) findViewById(R.id.cinema_detail_title_title);
        topTitleMargin = findViewById(R.id.cinema_detail_header_title_topmargin);// 填充状态栏
        titleDivider = findViewById(R.id.cinema_detail_title_divider);
        topTitleBackground = findViewById(R.id.cinema_detail_header_title_background);
        shareView = (ImageView) findViewById(R.id.cinema_detail_share);
        writeWalaBtn = (TextView) findViewById(R.id.cinema_detail_writewala);
        mCinemaFuntionBottom = findViewById(R.id.cinema_detail_funtion_bottom);
        likeBtn = (ImageWithTextView) findViewById(R.id.cinema_detail_like);
        root = findViewById(R.id.cinema_detail);
        mImgBig = provide();
        walaListView.setBigImg(mImgBig);

        // 小米状态栏背景高度
        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (root.findViewById(R.id.xiaomi_status_backgroud_cinema)).getLayoutParams();
            lp.height = ScreenUtil.getStatusBarHeight(this);
        } catch (Exception e) {
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3f9183fff14154a27b0425507fb6868", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3f9183fff14154a27b0425507fb6868", new Class[0], Void.TYPE);
            return;
        }
        // Because the action bar overlay is on, the header is drawn under the status bar. The
        // spacer takes the status bar height, and the title background covers status bar plus
        // action bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topTitleMargin.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(this);
        lp = (RelativeLayout.LayoutParams) topTitleBackground.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(mthis) + getActionBarHeight();
        commonLoadView.setCommonLoadListener(this);
        likeBtn.setOnClickListener(this);
        shareView.setOnClickListener(this);
        mCinemaFuntionBottom.setOnClickListener(this);
        mCinemaBackContainer.setOnClickListener(this);
        mImgBig.Init(root, this);

        // Auto-scrolling items in the list run only while this activity is active, and report
        // finished once it is not.
        walaListView.getWalaAdapter().setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                return activityActive;
            }

            @Override
            public boolean finished() {
                return !activityActive;
            }
        });
        walaListView.setListener(scrollHeight -> {
            if (PatchProxy.isSupport(new Object[]{new Integer(scrollHeight)}, this, changeQuickRedirect, false, "e5b5fe4405a7b610e132dbfd79e6ac7a", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(scrollHeight)}, this, changeQuickRedirect, false, "e5b5fe4405a7b610e132dbfd79e6ac7a", new Class[]{int.class}, Void.TYPE);
                return;
            }
            // The title shows when the reported height is at or below header offset plus action
            // bar height. For example, with an offset of 300 and an action bar of 144 the
            // threshold is 444: 400 shows the title and 500 hides it.
            if (scrollHeight <= ScreenUtil.getHeaderOffset(mthis) + getActionBarHeight()) {
                isTitleShow = true;
                onShowTitle(true);
            } else {
                isTitleShow = false;
                onShowTitle(false);
            }
        });

        walaListView.getWalaAdapter().setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "daf1f338291289b77d40fea4c5210b62", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "daf1f338291289b77d40fea4c5210b62", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Retry and delete act on the list's temporary comment through the bound service and
            // are dropped silently if it is not connected. Edit goes through send2WalaTask and its
            // repeat guard.
            switch (v.getId()) {
                case R.id.btn_retry:
                    if (mService != null) {
                        mService.sendComment(walaListView.getTmpComment());
                    }
                    break;
                case R.id.btn_edit:
                    send2WalaTask();
                    break;
                case R.id.btn_delete:
                    if (mService != null) {
                        mService.deleteComment(walaListView.getTmpComment());
                    }
                    break;
            }
        });


    }

    private void initCinemaDetailViews(CinemaDetail cinema, boolean isAll) {
        if (PatchProxy.isSupport(new Object[]{cinema, new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "10eccf265ae8495894cb3f4ba59dcc33", 4611686018427387904L, new Class[]{CinemaDetail.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinema, new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "10eccf265ae8495894cb3f4ba59dcc33", new Class[]{CinemaDetail.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        //渲染头部，评论列表。
        if (cinema == null)
            return;
        // Marks that content is on screen; from here on, a failed load only shows a toast.
        loadComplete = true;
        // A CinemaDetail is kept as the Cinema model, so sharing, favorites and the wala editor
        // use the loaded detail instead of the stub built in onCreate.
        cinemaModel = cinema;
        cinemaName = cinema.cinemaName;
        FavoriteManager.getInstance(this).updateFavorite(cinema, false);
        commonLoadView.loadSuccess();
        titleTV.setText(cinema.cinemaName);
        initLikeBtn(cinema);
        walaListView.setCinema(cinema);
        // Partial refreshes pass false, so refreshing the header data does not reload the wala
        // list.
        if (isAll)
            walaListView.loadWalas(cinema.cinemaId, "cinema");
    }

    private void initLikeBtn(Cinema cinema) {
        if (PatchProxy.isSupport(new Object[]{cinema}, this, changeQuickRedirect, false, "2c7566b1faa40822969820381386a0d9", 4611686018427387904L, new Class[]{Cinema.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinema}, this, changeQuickRedirect, false, "2c7566b1faa40822969820381386a0d9", new Class[]{Cinema.class}, Void.TYPE);
            return;
        }
        // The icon depends on both favorite state and title state, matching the choices in
        // onShowTitle. The count comes from FavoriteManager, not from the detail model.
        isLike = FavoriteManager.getInstance(this).isFavorite(cinema);
        if (isLike)
            likeBtn.setImgResource(R.drawable.icon_biglike);
        else if (isTitleShow)
            likeBtn.setImgResource(R.drawable.icon_bigdislike_orange);// 看到header滑上去
        else
            likeBtn.setImgResource(R.drawable.cinema_detail_title_like);
        likeBtn.setText(StringUtils2.formatCount(FavoriteManager.getInstance(this).getFavoriteCount(cinema)));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff5afb65901107551ca4832ad5d50aaa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff5afb65901107551ca4832ad5d50aaa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Writing a wala and liking both require login; after login the callback carries on with
        // the same action.
        switch (v.getId()) {
            case R.id.cinema_detail_funtion_bottom:
                //写影评
                if (UserManager.isLogin()) {
                    send2WalaTask();
                } else {
                    LoginHelper.getInstance().login(this, o -> {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "c796632a1569dd3d113682340ebab340", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "c796632a1569dd3d113682340ebab340", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        send2WalaTask();
                    });
                }
                break;
            case R.id.cinema_detail_title_back_container:
                doUmengCustomEvent("Cinema_Detail_Back", "返回");
                finish();
                break;
            case R.id.cinema_detail_like:
                if (UserManager.isLogin()) {
                    collectionTask();
                } else {
                    LoginHelper.getInstance().login(this, o -> {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "338faefacd09e455b95851daaf0c41af", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "338faefacd09e455b95851daaf0c41af", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        collectionTask();
                    });
                }
                break;
            case R.id.cinema_detail_share:
                doUmengCustomEvent("Cinema_Detail_Share", "影院分享");
                new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
                    @Override
                    public void onShareWeixin() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af700c681cda7e7761e96ad6f9895e4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af700c681cda7e7761e96ad6f9895e4b", new Class[0], Void.TYPE);
                            return;
                        }
                        doStatistic("ShareWX", 2000L);
                        ShareDispatcher.share(CinemaDetailActivity.this, getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
                    }

                    @Override
                    public void onShareSina() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc9edbf4df70650d4a4bc27b9fbab658", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc9edbf4df70650d4a4bc27b9fbab658", new Class[0], Void.TYPE);
                            return;
                        }
                        doStatistic("ShareSina", 2300L);
                        ShareDispatcher.share(CinemaDetailActivity.this, getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), getShareTask());
                    }

                    @Override
                    public void onShareQQ() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065161d322c25bf0bdda1a9106e4d001", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065161d322c25bf0bdda1a9106e4d001", new Class[0], Void.TYPE);
                            return;
                        }
                        doStatistic("ShareQQ", 2200L);
                        ShareDispatcher.share(CinemaDetailActivity.this, getShareQQModule(), new SharePlatform("QQ", getResources().getString(R.string.share_qq)), getShareTask());
                    }

                    @Override
                    public void onShareFriend() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aad7cd977cc9c6d31fe11b52598fe223", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aad7cd977cc9c6d31fe11b52598fe223", new Class[0], Void.TYPE);
                            return;
                        }
                        doStatistic("ShareFriend", 2100L);
                        ShareDispatcher.share(CinemaDetailActivity.this, getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
                    }
                }).show();
                break;
        }
    }

    public void collectionTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08ec124dbc9448e2a7b8a29081e65f58", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08ec124dbc9448e2a7b8a29081e65f58", new Class[0], Void.TYPE);
            return;
        }
        collectOperate();
        doUmengCustomEvent("FavorCinema", "收藏影院");
    }

    private void doStatistic(String labelKey, long value) {
        if (PatchProxy.isSupport(new Object[]{labelKey, new Long(value)}, this, changeQuickRedirect, false, "177804ab956d5c4af04a6a840ff7a308", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelKey, new Long(value)}, this, changeQuickRedirect, false, "177804ab956d5c4af04a6a840ff7a308", new Class[]{String.class, Long.TYPE}, Void.TYPE);
            return;
        }
        String myLabel = appendLabel(labelKey, "@PIC");
        String myValue = appendValue(value, 6L);
        doUmengCustomEvent(myLabel, myValue);
    }

    private void collectOperate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9a34f4a93e4d2fc241e78626c4b12ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9a34f4a93e4d2fc241e78626c4b12ec", new Class[0], Void.TYPE);
            return;
        }
        // Toggle first, then redraw and read the state again, so the copy written by setFavor
        // matches what FavoriteManager now holds.
        FavoriteManager.getInstance(this).toggleFavorite(cinemaModel);
        initLikeBtn(cinemaModel);
        boolean favor = FavoriteManager.getInstance(this).isFavorite(cinemaModel);
        setFavor(favor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f207558ea7e786a04a7afdc4c97fce26", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "f207558ea7e786a04a7afdc4c97fce26", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        boolean bool = false;
        // Back first closes the full-screen image preview; only when no preview is shown does it
        // use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mImgBig.isShowBigImg()) {
            mImgBig.BigImgOut();
            return true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    private void onShowTitle(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c868ff8404ad4715739cbdfef542042b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c868ff8404ad4715739cbdfef542042b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Each branch runs only when the title's visibility actually changes, so repeated scroll
        // callbacks with the same result do not restart the animations.
        if (show && titleTV.getVisibility() != View.VISIBLE) {
            Animation animation;
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(200);
            // The background fades in over 200 ms while the title scales up from its center over
            // the same time; hiding reverses both.
            topTitleBackground.setVisibility(View.VISIBLE);
            topTitleBackground.startAnimation(animation);

            backBtn.setImageResource(R.drawable.icon_back_red);
            if (isLike)
                likeBtn.setImgResource(R.drawable.icon_biglike);
            else
                likeBtn.setImgResource(R.drawable.icon_bigdislike_orange);
            shareView.setImageResource(R.drawable.share_orange_bg);

            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            titleTV.setVisibility(View.VISIBLE);
            titleTV.startAnimation(animation);

            titleDivider.setVisibility(View.VISIBLE);

        } else if (!show && titleTV.getVisibility() == View.VISIBLE) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            topTitleBackground.setVisibility(View.INVISIBLE);
            topTitleBackground.startAnimation(animation);

            backBtn.setImageResource(R.drawable.cinema_back_arrow);
            if (isLike)
                likeBtn.setImgResource(R.drawable.icon_biglike);
            else
                likeBtn.setImgResource(R.drawable.cinema_detail_title_like);
            shareView.setImageResource(R.drawable.cinema_detail_title_share);

            animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            titleTV.setVisibility(View.GONE);
            titleTV.startAnimation(animation);
            titleDivider.setVisibility(View.GONE);
        }
    }


    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ad2732e2b3ad307676899094620af23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ad2732e2b3ad307676899094620af23", new Class[0], Void.TYPE);
            return;
        }
        loadCinemaDetial(cinemaId, true, true);
    }

    @Override
    public int getContentView() {
        return R.layout.cinema_detail_layout;
    }

    /**
     * Loads the detail in two modes. isAll true asks for every field and then loads the wala list;
     * isAll false asks only for FIELDS and merges them into the model already shown. With
     * isShowCache true a cached full feed may come back at once. That copy is drawn first and then
     * refreshed: partially if it holds a detail, fully if not. The nested calls always pass
     * isShowCache false.
     */
    private void loadCinemaDetial(final String cinemaId, boolean isShowCache, final boolean isAll) {
        if (PatchProxy.isSupport(new Object[]{cinemaId, new Byte(isShowCache ? (byte) 1 : (byte) 0), new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1bc305ead16582f3006b821616940da", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinemaId, new Byte(isShowCache ? (byte) 1 : (byte) 0), new Byte(isAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d1bc305ead16582f3006b821616940da", new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        final String citycode = CityUtil.getCityCode(getApplicationContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("citycode", citycode);
        if (!isAll)
            params.put("fields", FIELDS);
        params.put("method", "com.calrevex.mobile.cinema.cinemaDetail");
        ApiRequest request = new ApiRequest(11, params, new n.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "034a8a87c27ecb2db16f5920f7d56d63", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "034a8a87c27ecb2db16f5920f7d56d63", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response == null || !response.success()) {
                    showToast(response);
                    // The failure view appears only while nothing has been drawn, so a failed
                    // background refresh leaves the cached content on screen.
                    if (!loadComplete)
                        commonLoadView.loadFail();
                    return;
                }
                CinemaDetailFeed feed = (CinemaDetailFeed) response;
                if (!isAll) {
                    CinemaDetail cd = feed.getCinemaDetail();
                    // A partial response is merged only if it is for the cinema this call asked
                    // about, compared ignoring case. Otherwise the current model is kept and drawn
                    // again.
                    if (cinemaId.equalsIgnoreCase(cd.cinemaId)) {
                        // With no model yet, the partial object becomes the model and holds only
                        // the FIELDS subset until a full load replaces it.
                        if (cinemaDetailModel == null)
                            cinemaDetailModel = feed.getCinemaDetail();
                        else {
                            // Copy exactly the fields named in FIELDS; cinemaid is only used for
                            // the match above. A field added to FIELDS must also be added here, or
                            // the refresh drops it.
                            cinemaDetailModel.playitemcount = cd.playitemcount;
                            cinemaDetailModel.countdes = cd.countdes;
                            cinemaDetailModel.booking = cd.booking;
                            cinemaDetailModel.iscollect = cd.iscollect;
                            cinemaDetailModel.collectedtimes = cd.collectedtimes;
                            cinemaDetailModel.piccount = cd.piccount;
                        }
                        CinemaDetailFeed f = new CinemaDetailFeed();
                        f.setCinemaDetail(cinemaDetailModel);
                        com.android.volley.cache.a.a(getApplicationContext()).a(CacheKeyUtil.buildKey("cinema_detail", cinemaId + citycode), f, 86400);
                    }
                } else
                    cinemaDetailModel = feed.getCinemaDetail();

                initCinemaDetailViews(cinemaDetailModel, isAll);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "913b9932fc9d357ece969605c941bbd4", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "913b9932fc9d357ece969605c941bbd4", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // Same rule as a failed response: the fail view is shown only if nothing has been
                // drawn yet.
                showToast(error.getMessage());
                if (!loadComplete)
                    commonLoadView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d42b320bb8cec6c74d3d3ebd02edfe28", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d42b320bb8cec6c74d3d3ebd02edfe28", new Class[0], Void.TYPE);
                }
            }
        });

        request.setCacheTime(43200);
        // The key joins cinema id and city code, so the same id in another city is a separate
        // entry. For example, id 88 with city 310000 gives the suffix 88310000. setFavor writes to
        // this same key, so a toggled favorite appears the next time the cached copy is used.
        Object objFeed = ImageLoader2.getInstance(getApplicationContext()).requestWithCache(CacheKeyUtil.buildKey("full_cinema_detail", cinemaId + citycode),
                request, !isShowCache);

        // 有缓存时先展示缓存，再只请求部分字段刷新
        if (objFeed != null) {
            CinemaDetailFeed detailFeed = (CinemaDetailFeed) objFeed;
            cinemaDetailModel = detailFeed.getCinemaDetail();
            if (cinemaDetailModel != null) {
                initCinemaDetailViews(cinemaDetailModel, true);
                loadCinemaDetial(cinemaId, false, false);
            } else {
                loadCinemaDetial(cinemaId, false, true);
            }
        }
    }


    /**
     * QQ and Weibo share the cinema share URL and get their image through getShareTask. WeChat and
     * Moments use the WeChat URL and carry the bitmap in the content itself.
     */
    public ShareContent getShareQQModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c5bafecdc7841748671166685fd13d3", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c5bafecdc7841748671166685fd13d3", new Class[0], ShareContent.class);
        } else if (cinemaModel == null)
            return null;
        ShareContent module = new ShareContent();
        module.title = cinemaModel.cinemaName;
        module.content = "地址：" + cinemaModel.address;
        module.url = ShareUrls.getCinemaShareUrl(cinemaId);
        return module;
    }

    public ShareContent getShareWEIBOModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8f0bbb9dfb222074872fab3fca1f8a2", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8f0bbb9dfb222074872fab3fca1f8a2", new Class[0], ShareContent.class);
        } else if (cinemaModel == null)
            return null;
        ShareContent module = new ShareContent();
        module.content = "☃ #" + cinemaModel.cinemaName + "# " + "在" + cinemaModel.address + " @示例票务";
        module.url = ShareUrls.getCinemaShareUrl(cinemaId);
        return module;
    }

    public ShareContent getShareFRIENDSModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23e2a11c5a4e191b210d6de0f7c68509", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23e2a11c5a4e191b210d6de0f7c68509", new Class[0], ShareContent.class);
        } else if (cinemaModel == null)
            return null;
        ShareContent module = new ShareContent();
        module.title = cinemaModel.cinemaName + " @示例票务";
        module.content = "地址：" + cinemaModel.address;
        module.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima);
        module.url = ShareUrls.getCinemaWeixinUrl(cinemaId);
        return module;
    }

    public ShareContent getShareWXModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b744baf85cd34afd9351c672a0acc104", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b744baf85cd34afd9351c672a0acc104", new Class[0], ShareContent.class);
        } else if (cinemaModel == null)
            return null;
        ShareContent module = new ShareContent();
        module.title = cinemaModel.cinemaName;
        module.content = "地址：" + cinemaModel.address;
        module.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima);
        module.url = ShareUrls.getCinemaWeixinUrl(cinemaId);
        return module;
    }

    public ShareDispatcher.ShareBitmapProvider getShareTask() {
        // Each call of the returned provider decodes the image resource again; nothing is kept
        // between calls.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f430bbf8f3286364ffb070eec64319ca", 4611686018427387904L, new Class[0], ShareDispatcher.ShareBitmapProvider.class) ? (ShareDispatcher.ShareBitmapProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f430bbf8f3286364ffb070eec64319ca", new Class[0], ShareDispatcher.ShareBitmapProvider.class) : () -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4656aa329287fa2ed26a891d4967f8b8", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4656aa329287fa2ed26a891d4967f8b8", new Class[0], Bitmap.class);
            }
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c226739fc42b033f47ec7f4ab5464b8f", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c226739fc42b033f47ec7f4ab5464b8f", new Class[0], Bitmap.class);
            }
            return BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima);
        };
    }

    public void setFavor(boolean isFavor) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFavor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5042fd3da8062fcc9d59dadd0e3f9f55", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFavor ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5042fd3da8062fcc9d59dadd0e3f9f55", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Without a loaded detail model nothing is cached; the favorite state then lives only in
        // FavoriteManager.
        if (cinemaDetailModel != null) {
            String citycode = CityUtil.getCityCode(getApplicationContext());
            String status = "0";
            if (isFavor)
                status = "1";
            // cinemaDetail is the same object as cinemaDetailModel, so the in-memory model also gets the
            // new iscollect. It is written as "1" for a favorite and "0" otherwise.
            CinemaDetail cinemaDetail = cinemaDetailModel;
            cinemaDetail.iscollect = status;
            CinemaDetailFeed f = new CinemaDetailFeed();
            f.setCinemaDetail(cinemaDetail);
            com.android.volley.cache.a.a(this).a(CacheKeyUtil.buildKey("full_cinema_detail", cinemaId + citycode), f, 86400);
        }
    }

    public void send2WalaTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d027bcd5754ad8ac8064e8de6e145d06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d027bcd5754ad8ac8064e8de6e145d06", new Class[0], Void.TYPE);
            return;
        }
        // Repeat calls are ignored until onResume clears the flag, so several taps before leaving
        // this screen open the editor only once.
        if (toEdit)
            return;
        toEdit = true;

        Intent intent = new Intent(this, WalaSend2Activity.class);
        intent.putExtra("related_id", cinemaId);
        intent.putExtra("related_name", cinemaName);
        intent.putExtra("related_tag", "cinema");
        intent.putExtra("CINEMA_MODEL", cinemaModel);
        // SINGLE_TOP reuses the editor if it is already on top instead of stacking a second one.
        // The 0 below means this screen gets no exit animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

}
