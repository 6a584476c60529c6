package com.calrevex.activity.hotact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.hotact.adapter.ActDetailAdapter;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.animation.BigImageAnimator;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Advert;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.DetailActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.WalaScreen;
import com.calrevex.model.WalaScreenFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.InterestStateStore;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ActDetailBottomView;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayout;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayoutDirection;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动详情页
 */
public class ActivityDetailActivity extends BaseActivity implements ActTitleHelper.Finishable, BaseWalaAdapter.ImageViewOnClickListener, WalaFilterHelper.FilterListener, ActDetailBottomView.Callback, SwipyRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int SEND_WALA_REQUEST_CODE = 1;
    private boolean mToEdit;
    private CommonLoadView mLoadingView;
    private String mActivityId;
    private BroadcastReceiver mLoginReceiver;
    private String mActivityTitle;
    private String mScreenType;
    private DetailActFeed mDetialModle;
    private RecyclerView mList;
    private ActDetailAdapter mAdapter;
    private ActDetailBottomView mBottmView;
    private SwipyRefreshLayout mWalaRefreshView;
    private ActivityWalaInteractor mWalaInteractor;
    private Comment mDraftComment;
    private BigImagePreview mPreviewImageView;
    private ImageView shareBtn;
    private ServiceConnection mConnection;
    private WalaSendService mService;

    public ActivityDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7efdeb0590d0e4db22ae345b19bf171a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7efdeb0590d0e4db22ae345b19bf171a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_detail_layout_v65;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "39a3d5361e285a1f0a68066e74402cc5", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "39a3d5361e285a1f0a68066e74402cc5", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The system title bar is hidden and replaced by the custom header built in initView.
        super.onCreate(savedInstanceState);
        hideActionBar(); // 隐藏系统titleBar。
        enableHomeAsUp(false); //不在顶部显示系统返回按钮了。
        // The intent must be parsed before initView and the first load, because both the detail
        // request and the draft lookup read mActivityId.
        parseIntent(getIntent());
        initView();
        loadHotActDetial(mActivityId);
        // The interactor is created after the detail request is queued but still inside onCreate.
        // The response is delivered later on the main thread, so the interactor exists by the time
        // the filter callback uses it.
        mWalaInteractor = new ActivityWalaInteractor(mWalaInteractorCallback);
        EventBus.getDefault().register(this);
        bindService();
        registerLoginReceiver();
    }

    private void registerLoginReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f367f1a0f5844043093df3143ef7c88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f367f1a0f5844043093df3143ef7c88", new Class[0], Void.TYPE);
            return;
        }
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_INFO");
        // Any ACTION_REFRESH_INFO broadcast refetches the detail, so user-dependent fields such as
        // join state refresh in place. The receiver is unregistered in onDestroy.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "90a756c2cb88bbc143ecb8fc295ccac8", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "90a756c2cb88bbc143ecb8fc295ccac8", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else {
                    reloadActivityDetail();
                }
            }
        };
        registerReceiver(mLoginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "31817e87e1a6aab67df92463a3a5fa84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "31817e87e1a6aab67df92463a3a5fa84", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // mHeadLogo is static and therefore shared by every instance of this page. Clearing it
        // here stops the bitmap from outliving the page. It also means a second open instance
        // loses it too.
        setHeadLogo(null);
        EventBus.getDefault().unregister(this);
        // This relies on bindService and registerLoginReceiver having run in onCreate. mConnection
        // and mLoginReceiver are only assigned there.
        unbindService(mConnection);
        unregisterReceiver(mLoginReceiver);
    }

    //顶部背景图片的bitmap
    private static Bitmap mHeadLogo;

    /**
     * Callers set this before starting the page. onSuccess reads it once, as the adapter's blurred
     * placeholder for the header.
     */
    public static void setHeadLogo(Bitmap heandLogoBitmap) {
        if (PatchProxy.isSupport(new Object[]{heandLogoBitmap}, null, changeQuickRedirect, true, "dd2efebacfb37bcc8b40956e3b4d1ef3", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{heandLogoBitmap}, null, changeQuickRedirect, true, "dd2efebacfb37bcc8b40956e3b4d1ef3", new Class[]{Bitmap.class}, Void.TYPE);
            return;
        }
        mHeadLogo = heandLogoBitmap;
    }

    private void parseIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "fbf46d9d91b7e09cf196b7fcabfc7465", 4611686018427387904L, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "fbf46d9d91b7e09cf196b7fcabfc7465", new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // The activity id from "activitymodel" takes precedence over the "activityid" extra. The
        // title comes only from "activityname" until the detail loads.
        mActivityId = intent.getStringExtra("activityid");
        mActivityTitle = intent.getStringExtra("activityname");
        CommendAct actModel = (CommendAct) intent.getSerializableExtra("activitymodel");
        if (actModel != null) {
            mActivityId = actModel.activityid;
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. Unbinding happens in onDestroy.
     */
    private void bindService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cd023b48560cf2a43c772ceb6cff2ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cd023b48560cf2a43c772ceb6cff2ab", new Class[0], Void.TYPE);
            return;
        }
        Intent bindIntent = new Intent(this, WalaSendService.class);
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName className) {
                if (PatchProxy.isSupport(new Object[]{className}, this, changeQuickRedirect, false, "61595cbc9b122246949864d017347a6e", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{className}, this, changeQuickRedirect, false, "61595cbc9b122246949864d017347a6e", new Class[]{ComponentName.class}, Void.TYPE);
                    return;
                }
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                if (PatchProxy.isSupport(new Object[]{className, binder}, this, changeQuickRedirect, false, "616ccba1dcb2ec7ec1b8372dbf0a897c", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{className, binder}, this, changeQuickRedirect, false, "616ccba1dcb2ec7ec1b8372dbf0a897c", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                // The cast requires the service to return its LocalBinder, which means it runs in
                // this process.
                mService = ((WalaSendService.LocalBinder) binder).getService();
                String userid = UserManager.getUserId(mthis);
                // The draft lookup needs both a logged-in user id and an activity id. At this
                // point the id may still be the one from the intent, because the detail response
                // can arrive after the service connects.
                if (mService != null && !TextUtils.isEmpty(userid) && StringUtils2.isNotEmpty(mActivityId)) {
                    mDraftComment = mService.findComment(mActivityId, userid);
                    // When the detail has not loaded yet, the draft stays in mDraftComment and
                    // onSuccess passes it to the adapter later.
                    if (mDraftComment != null && mAdapter != null) {
                        mAdapter.setDraftComment(mDraftComment);
                    }
                }
            }
        };
        bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
    }

    /**
     * View初始化
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf457c2cedd92d3b0e41d4d320310bd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf457c2cedd92d3b0e41d4d320310bd1", new Class[0], Void.TYPE);
            return;
        }
        // This builds the custom header, list, bottom bar, refresh layout and image preview. It
        // must run before any response callback, since all of those callbacks use these views.
        View headView = findViewById(R.id.detail_header_top_layout);
        View drawTop = findViewById(R.id.xiaomi_status_backgroud_movie);
        // The status bar background must sit in a FrameLayout for this cast to work. Its height is
        // set to the status bar height so it covers exactly that strip.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) drawTop.getLayoutParams();
        params.height = getStatusBarHeight();

        ActTitleHelper actTitleHelper = new ActTitleHelper(headView, this);
        headView.findViewById(R.id.music_indicator_btn).setVisibility(View.GONE);//音乐图标
        actTitleHelper.setTitle("活动详情");
        mList = (RecyclerView) findViewById(android.R.id.list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The second bound is 48dp plus the status bar height. For example, if 48dp converts to
        // 144px and the status bar is 72px, the bound is 216px.
        HeadOffsetComputer offsetComputer = new HeadOffsetComputer(actTitleHelper, 0, DensityUtil.dip2px(this, 48) + getStatusBarHeight());
        mList.addOnScrollListener(offsetComputer);
        mBottmView = (ActDetailBottomView) findViewById(R.id.activity_detail_bottem_view);
        mLoadingView = (CommonLoadView) findViewById(R.id.tipRL);
        mWalaRefreshView = (SwipyRefreshLayout) findViewById(R.id.wala_refresh);
        mWalaRefreshView.setOnRefreshListener(this);
        // The refresh only triggers after a pull of 50dp.
        mWalaRefreshView.setDistanceToTriggerSync(DensityUtil.dip2px(this, 50));
        mPreviewImageView = provide();
        mPreviewImageView.Init(findViewById(R.id.activity_detail_root_view), this);
    }

    /** The wala list of the detail view scrolled: its bottom bar shows (true) or hides with it. */
    public void onScrollerListener(boolean isShow) {
        mBottmView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * 根据活动Id加载活动详情
     */
    private void loadHotActDetial(String actId) {
        if (PatchProxy.isSupport(new Object[]{actId}, this, changeQuickRedirect, false, "30bbb9115cc7b9d10b53b922bb9363c6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actId}, this, changeQuickRedirect, false, "30bbb9115cc7b9d10b53b922bb9363c6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityid", actId);
        params.put("isSimpleHtml", "Y");
        params.put("width", "300");
        params.put("height", "300");
        params.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");
        ApiRequest request = new ApiRequest(114, params, new Response.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "a9cb659fd24a8f1cedb1f690d83d6818", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "a9cb659fd24a8f1cedb1f690d83d6818", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // A missing response or a non-empty error closes the page after the toast. Without
                // the detail there is nothing to show, unlike the reload path, which keeps the old
                // data.
                if (response != null && !StringUtils2.isNotEmpty(response.error)) {
                    mLoadingView.loadSuccess();
                    onSuccess(response);
                } else {
                    showToast(response);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a697f0ea75e81e219da04cff98fc1797", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a697f0ea75e81e219da04cff98fc1797", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                showToast(error.getMessage());
                mLoadingView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f61d2b8b6f37d599120c594437fd3fc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f61d2b8b6f37d599120c594437fd3fc4", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    /**
     * First successful load. This builds the adapter and the bottom bar from the feed, then starts
     * loading the wala filters. Reloads go through reloadAllSuccess instead, so the adapter is not
     * rebuilt.
     */
    private void onSuccess(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "4df2eec763e74cfa5c804ff54ad10669", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "4df2eec763e74cfa5c804ff54ad10669", new Class[]{Feed.class}, Void.TYPE);
            return;
        }
        // The cast assumes this method's response is always a DetailActFeed. Any other Feed
        // subtype would throw ClassCastException here.
        mDetialModle = (DetailActFeed) feed;
        // The id and title from the server overwrite the intent values. Every later request,
        // including wala loading, join/cancel and reload, uses the server's id.
        mActivityId = mDetialModle.mActivity.activityid;
        mActivityTitle = mDetialModle.mActivity.title;
        InterestStateStore store = InterestStateStore.getInstance(this);
        store.update(mDetialModle.mActivity);
        mAdapter = new ActDetailAdapter(mDetialModle, this);
        mAdapter.setBlurPlaceHolderHeadLogo(mHeadLogo);
        mAdapter.setLayoutManager(mList.getLayoutManager());
        mAdapter.setImageViewOnClickListener(this);
        mAdapter.setOnClickListener(mDraftWalaListener);
        // The service can connect before the detail arrives. In that case onServiceConnected finds
        // no adapter and only keeps the draft in mDraftComment, so it has to be handed over here
        // once the adapter exists.
        if (mDraftComment != null) {
            mAdapter.setDraftComment(mDraftComment);
        }
        mList.setAdapter(mAdapter);
        mBottmView.bindBottom(mDetialModle);
        mBottmView.setCallback(this);
        loadWalaFitlerCondition(mDetialModle);
    }

    /**
     * 加载Wala筛选条件
     */
    private void loadWalaFitlerCondition(DetailActFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "55e8610194f45b0ae6feb9f3fc227f40", 4611686018427387904L, new Class[]{DetailActFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "55e8610194f45b0ae6feb9f3fc227f40", new Class[]{DetailActFeed.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", "activity");
        params.put("relatedid", feed.mActivity.activityid);
        params.put("method", "com.calrevex.mobile.movie.getScreening");
        ApiRequest request = new ApiRequest(82, params, new Response.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "77d584277f08fb2567ce0e1be3cc2461", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "77d584277f08fb2567ce0e1be3cc2461", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null && response.success()) {
                    WalaScreenFeed screeningfeed = (WalaScreenFeed) response;
                    List<WalaScreen> screeningsList = screeningfeed.getwalaScreenList();
                    // The filter type is reset to this fixed value before the first wala request.
                    // onFilter replaces it later.
                    mScreenType = "2";
                    // A cancel entry is appended to the end of the server's filter list, so the
                    // list returned by getwalaScreenList must be mutable.
                    screeningsList.add(WalaScreen.createCancelWalaScreen());
                    // mAdapter is non-null here because this request is only started from
                    // onSuccess, after the adapter is created.
                    mAdapter.setWalaFilterCondition(screeningsList, ActivityDetailActivity.this);
                    // The first wala page is requested only after the filter conditions arrive. If
                    // that request fails, onErrorResponse does nothing, so no wala page is
                    // requested from here.
                    mWalaInteractor.pullUpToLoadMoreWala(mScreenType, mActivityId, mActivityId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // 失败时不做处理
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d56bd9a04c059bada7bad486db38c90b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d56bd9a04c059bada7bad486db38c90b", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    //哇啦列表加载回调
    private ActivityWalaInteractor.Callback mWalaInteractorCallback = new ActivityWalaInteractor.Callback() {
        @Override
        public void success(List<Comment> comments, boolean hasMore, Object extra) {
            if (PatchProxy.isSupport(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0), extra}, this, changeQuickRedirect, false, "fd9175756b6d3c632a11466ff803c971", 4611686018427387904L, new Class[]{List.class, boolean.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0), extra}, this, changeQuickRedirect, false, "fd9175756b6d3c632a11466ff803c971", new Class[]{List.class, boolean.class, Object.class}, Void.TYPE);
                return;
            }
            // The refresh indicator is stopped before the new comments are appended.
            mWalaRefreshView.setRefreshing(false);
            if (mAdapter != null) {
                mAdapter.appendWalaList(comments, extra == null);
            }
        }

        @Override
        public void onRefresh() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16bf280c8d3b997a47dbb53938090c48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16bf280c8d3b997a47dbb53938090c48", new Class[0], Void.TYPE);
                return;
            }
            mWalaRefreshView.setRefreshing(true);
        }

        @Override
        public void failure(String message, Object extra) {
            if (PatchProxy.isSupport(new Object[]{message, extra}, this, changeQuickRedirect, false, "49565ee0094dc459943bfd35648fc392", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message, extra}, this, changeQuickRedirect, false, "49565ee0094dc459943bfd35648fc392", new Class[]{String.class, Object.class}, Void.TYPE);
                return;
            }
            mWalaRefreshView.setRefreshing(false);
            // A toast appears only when a message exists and no extra was passed. With a non-null
            // extra, the only visible effect is that the refresh indicator stops.
            if (!TextUtils.isEmpty(message) && extra == null) {
                DensityUtil.showToast(ActivityDetailActivity.this, message);
            }
        }
    };

    /**
     * Changing the filter starts the list over with the new screen type instead of appending to
     * it.
     */
    @Override
    public void onFilter(String screenType) {
        if (PatchProxy.isSupport(new Object[]{screenType}, this, changeQuickRedirect, false, "ef8689321e6696c1b823739170d29963", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screenType}, this, changeQuickRedirect, false, "ef8689321e6696c1b823739170d29963", new Class[]{String.class}, Void.TYPE);
            return;
        }
        mScreenType = screenType;
        // The list is cleared before the filtered request so results from the previous filter do
        // not mix with the new ones.
        mAdapter.clearWalaList();
        mWalaInteractor.filterWala(mScreenType, mActivityId);
    }

    /**
     * 写哇啦
     */
    public void send2WalaTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb5a6723016c87cc7ad283439896172b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb5a6723016c87cc7ad283439896172b", new Class[0], Void.TYPE);
            return;
        }
        // This flag blocks a second launch of the editor while one is already open, for example a
        // button tap racing the automatic launch after a successful join. It is cleared only in
        // onActivityResult. If no result ever arrives, writing stays blocked for the life of this
        // page.
        if (mToEdit) {
            return;
        }
        mToEdit = true;
        doUmengCustomEvent("ActivityDetail_WriteWala", mActivityTitle);
        Intent intent = new Intent(this, WalaSend2Activity.class);
        intent.putExtra("related_id", mActivityId);
        intent.putExtra("related_name", mActivityTitle);
        intent.putExtra("related_tag", "activity");
        // This requires the detail to have loaded, since mDetialModle is only set in onSuccess.
        intent.putExtra("ACT_MODEL", mDetialModle.mActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // onActivityResult does not check the request code, so any result returning to this page
        // also clears mToEdit.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (PatchProxy.isSupport(new Object[]{direction}, this, changeQuickRedirect, false, "2f796f477cfb8e73ca8c8962365240d4", 4611686018427387904L, new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{direction}, this, changeQuickRedirect, false, "2f796f477cfb8e73ca8c8962365240d4", new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE);
            return;
        }
        // Each pull continues with the current screen type. mScreenType stays null until the
        // filter conditions have loaded.
        mWalaInteractor.pullUpToLoadMoreWala(mScreenType, mActivityId);
    }

    @Override
    public void onClick(ImageView imgView, List<Picture> pics, int position) {
        if (PatchProxy.isSupport(new Object[]{imgView, pics, new Integer(position)}, this, changeQuickRedirect, false, "6d34328eff6d064acbe46a76029fec21", 4611686018427387904L, new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imgView, pics, new Integer(position)}, this, changeQuickRedirect, false, "6d34328eff6d064acbe46a76029fec21", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null picture list is ignored and no preview opens.
        if (pics != null) {
            BigImageAnimator.startPreview(mPreviewImageView, imgView, ViewLocationUtil.getLocation(imgView), pics, position);
        }
    }

    /**
     * 加入、参与、报名的点击监听
     */
    @Override
    public void onJoinBtnClick(DetailActFeed.RedirectInfo redirectInfo) {
        if (PatchProxy.isSupport(new Object[]{redirectInfo}, this, changeQuickRedirect, false, "3c30a4a701be798ba1dade4e3e0754f4", 4611686018427387904L, new Class[]{DetailActFeed.RedirectInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redirectInfo}, this, changeQuickRedirect, false, "3c30a4a701be798ba1dade4e3e0754f4", new Class[]{DetailActFeed.RedirectInfo.class}, Void.TYPE);
            return;
        }
        // The branches are checked in order. A write-wala redirect joins first, a cancelable one
        // cancels, and anything else opens mJoinUrl. A user who is not logged in only gets the
        // login screen and no event is recorded.
        if (UserManager.isLogin()) {
            if (redirectInfo.mIsWriteWala) {
                goJoinRequest();
            } else if (redirectInfo.mCancelable) {
                cancelJoinRequest();
            } else {
                Advert.handleUri(this, mActivityTitle, redirectInfo.mJoinUrl);
            }
            // The event is recorded for whichever of the three actions ran, not only when the
            // request succeeds.
            doUmengCustomEvent("ActDetailOperate", redirectInfo.mActivityDescribe + "-" + mDetialModle.mActivity.title);
        } else {
            LoginHelper.getInstance().login(this);
        }
    }

    //取消参加活动
    private void cancelJoinRequest() {
        // This cancels the user's participation. On success it refreshes the page data from the
        // response.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78eabaf7cc07c73b6614b60ab87afbbd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78eabaf7cc07c73b6614b60ab87afbbd", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityid", mDetialModle.mActivity.activityid);
        params.put("method", "com.calrevex.mobile.activity.cancelJoinActivity");
        ApiRequest request = new ApiRequest(114, params, new Response.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "135713636d59cc885600a642a6d53b16", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "135713636d59cc885600a642a6d53b16", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null && response.success()) {
                    // Cancelling refreshes the activity info and the bottom bar in place. The wala
                    // list is left as it is.
                    reloadAllSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52232673e20b8e8af9906454b994f0ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52232673e20b8e8af9906454b994f0ac", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    //参加活动
    private void goJoinRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81ef48cade8d7ad14a6a473d8175949f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81ef48cade8d7ad14a6a473d8175949f", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityid", mDetialModle.mActivity.activityid);
        params.put("method", "com.calrevex.mobile.activity.joinActivity");
        ApiRequest request = new ApiRequest(114, params, new Response.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "bd3d907dfbb6656c72f984c1e0f70509", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "bd3d907dfbb6656c72f984c1e0f70509", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null && response.success()) {
                    reloadAllSuccess(response);
                    // After a successful join the page opens the wala editor directly. mToEdit
                    // stops a second launch.
                    send2WalaTask();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "381fc0cb0ce180494786a2a0535bce45", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "381fc0cb0ce180494786a2a0535bce45", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    /**
     * 重新加载活动详情
     */
    private void reloadActivityDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42195c34dbc3e6d44923137d67552ee1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42195c34dbc3e6d44923137d67552ee1", new Class[0], Void.TYPE);
            return;
        }
        // These are the same parameters as the first load, but this uses the current mActivityId,
        // which after the first success is the server's id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityid", mActivityId);
        params.put("isSimpleHtml", "Y");
        params.put("width", "300");
        params.put("height", "300");
        params.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");
        ApiRequest request = new ApiRequest(114, params, new Response.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "cb28822632f5416e8c7bb8cb4254b73e", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "cb28822632f5416e8c7bb8cb4254b73e", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // A failed reload only shows a toast. The page stays open with the data it already
                // has.
                if (response != null && !StringUtils2.isNotEmpty(response.error)) {
                    reloadAllSuccess(response);
                } else {
                    showToast(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                //不展示网络异常View
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "524c1898a4d98012166c3e0b21d73b99", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "524c1898a4d98012166c3e0b21d73b99", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                showToast(error.getMessage());
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d78d7d0284421474b267e9e8e974e284", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d78d7d0284421474b267e9e8e974e284", new Class[0], Void.TYPE);
                }
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    /**
     * 刷新整个活动
     */
    private void reloadAllSuccess(Feed response) {
        // Used by reload, join and cancel. mDetialModle and mAdapter are only created in onSuccess,
        // so when it has not run yet the response is handled as the first load.
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e07721fb7322f6bceaa2f94e937c6df1", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e07721fb7322f6bceaa2f94e937c6df1", new Class[]{Feed.class}, Void.TYPE);
            return;
        }
        if (mDetialModle == null) {
            mLoadingView.loadSuccess();
            onSuccess(response);
            return;
        }
        DetailActFeed feed = (DetailActFeed) response;
        // Fields are copied into the existing model instead of replacing mDetialModle, because the
        // adapter and the bottom view were built with this same object in onSuccess. A new object
        // here would leave them showing the old data.
        mDetialModle.mActivity = feed.mActivity;
        mDetialModle.mBaseInfos = feed.mBaseInfos;
        mDetialModle.mRedirectInfo = feed.mRedirectInfo;
        mDetialModle.mStars = feed.mStars;
        mDetialModle.mMovies = feed.mMovies;
        //更新整个活动信息区域。
        mAdapter.notifyFirstItemChanged();
        //更新底部区域。
        mBottmView.refresh();
    }

    @Override
    public void onLikeBtnClick(ActDetailBottomView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c97c9ba1885baf99effb41ef9d64e6c8", 4611686018427387904L, new Class[]{ActDetailBottomView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c97c9ba1885baf99effb41ef9d64e6c8", new Class[]{ActDetailBottomView.class}, Void.TYPE);
            return;
        }
        if (UserManager.isLogin()) {
            view.syncLikeNum();
        } else {
            // After a successful login the like is synced without a second tap.
            LoginHelper.getInstance().login(this, loginUser -> {
                if (PatchProxy.isSupport(new Object[]{view, loginUser}, null, changeQuickRedirect, true,
                    "f497cd9d9bf1525f548475c4a454a476", 4611686018427387904L,
                    new Class[]{ActDetailBottomView.class, MYUserInfo.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{view, loginUser}, null, changeQuickRedirect, true,
                        "f497cd9d9bf1525f548475c4a454a476", new Class[]{ActDetailBottomView.class, MYUserInfo.class},
                        void.class);
                } else {
                    view.syncLikeNum();
                }
            });
        }
    }

    @Override
    public void onShareBtnClick(ActDetailBottomView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "41ee13db78a4811528422acbd7a27f75", 4611686018427387904L, new Class[]{ActDetailBottomView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "41ee13db78a4811528422acbd7a27f75", new Class[]{ActDetailBottomView.class}, Void.TYPE);
            return;
        }
        // The share logo comes from the adapter, so sharing works only after the detail has
        // loaded.
        view.showShareDialog(mAdapter.getShareLogo());
    }

    public View.OnClickListener mShareOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d696bf9ecd538faaa0cbed2cfafb56be", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d696bf9ecd538faaa0cbed2cfafb56be", new Class[]{View.class}, Void.TYPE);
                return;
            }
            //调用底部bar中的分享dialog。
            onShareBtnClick(mBottmView);
        }
    };

    @Override
    public void onWriteWalBtnClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8397f7a68c3a42bdd512b26573818dd9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8397f7a68c3a42bdd512b26573818dd9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (UserManager.isLogin()) {
            // While the draft is in state 1 (the toast says it is still sending), writing is
            // refused instead of opening the editor.
            if (mDraftComment != null && mDraftComment.publishState == 1) {
                DensityUtil.showToast(this, "亲，哇啦正在发送哟，请稍等！");
            } else {
                send2WalaTask();
            }
        } else {
            // After a successful login the editor opens without a second tap. The draft-sending
            // check above is skipped on this path.
            LoginHelper.getInstance().login(this, user -> {
                if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "1d98fbdbf66f3439a26b1edd7b86129d", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "1d98fbdbf66f3439a26b1edd7b86129d", new Class[]{MYUserInfo.class}, Void.TYPE);
                } else {
                    send2WalaTask();
                }
            });
        }
    }

    private View.OnClickListener mDraftWalaListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "119d1a776e53731cfc93b0a1e7d281be", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "119d1a776e53731cfc93b0a1e7d281be", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Retry and delete do nothing unless the service is bound and a draft exists. Edit
            // reopens the editor through the same guard as the write button.
            switch (v.getId()) {
                case R.id.btn_retry: {
                    if (mService != null && mDraftComment != null) {
                        mService.sendComment(mDraftComment);
                    }
                }
                break;
                case R.id.btn_edit: {
                    send2WalaTask();
                }
                break;
                case R.id.btn_delete: {
                    if (mService != null && mDraftComment != null) {
                        mService.deleteComment(mDraftComment);
                    }
                }
            }
        }
    };

    /**
     * Events of other types are ignored. All handled types need mAdapter, so they assume the
     * detail has loaded.
     */
    public void onEventMainThread(EventDeliverModel payloadModel) {
        if (PatchProxy.isSupport(new Object[]{payloadModel}, this, changeQuickRedirect, false, "b01baccd00777b121c605bf7e62ab0d9", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payloadModel}, this, changeQuickRedirect, false, "b01baccd00777b121c605bf7e62ab0d9", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = payloadModel.payload;
        switch (payloadModel.eventType) {
            case 6:
                //点赞哇啦
                mAdapter.onEventLikeWala((WalaState) payload);
                break;
            case 8://发评论
                mAdapter.onEventComment((CommentState) payload);
                break;
            case 11://编辑哇啦
                // The adapter returns the edited draft, and it replaces the one kept here. Later
                // retry or delete then act on the current version.
                mDraftComment = mAdapter.onEventEditComment((EditCommentState) payload);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d8851e2caf201b6e714dcd298eaf9df4", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "d8851e2caf201b6e714dcd298eaf9df4", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared for every result, including a cancelled editor, so the user can open
        // the editor again.
        mToEdit = false;
        // The detail is refetched only when the editor returns RESULT_OK with the
        // h5_positive_close extra set to true. Other results leave the page unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("h5_positive_close", false)) {
            reloadActivityDetail();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "b6afb2e98789b350fdb082e63f55dcd6", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "b6afb2e98789b350fdb082e63f55dcd6", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back dismisses any loading dialog first. It still falls through to super, so normal back
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissloading();
        }
        return super.onKeyDown(keyCode, event);
    }
}
