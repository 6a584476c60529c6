package com.calrevex.activity.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.hotact.ActTitleHelper;
import com.calrevex.activity.hotact.HeadOffsetComputer;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.json.CommentNtFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayout;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayoutDirection;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for the hot wala list. It requests the feed first, then builds the adapter and lets the
 * presenter load the comments into it.
 */
public class CircleHotWalaActivity extends BaseActivity implements CircleHotWalaPresenter.CircleView,
        ActTitleHelper.Finishable,SwipyRefreshLayout.OnRefreshListener{
    public static transient ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private CommentNtFeed feed;
    private CircleAdapter adapter;
    private CommonLoadView loadView;
    private SwipyRefreshLayout refreshLayout;
    private CircleHotWalaPresenter presenter;
    private BroadcastReceiver receiver;

    public CircleHotWalaActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6a9f6e4d65e6fbb206b2280943270ba", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6a9f6e4d65e6fbb206b2280943270ba", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_zixun_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "60f99a17b2f6953aa315f743be1d1e9f", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "60f99a17b2f6953aa315f743be1d1e9f", new Class[]{Bundle.class}, Void.TYPE);
            // A patched onCreate replaces the whole body below, including super.onCreate.
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        // The views must exist before loadFeed, whose callbacks use loadView and recyclerView.
        initViews();
        // bindAdapter calls presenter.loadData, so the presenter must be created before loadFeed.
        presenter = new CircleHotWalaPresenter(this);
        // Registered here and unregistered in onDestroy. Each register needs exactly one matching
        // unregister.
        EventBus.getDefault().register(this);
        registerRefreshReceiver();
        loadFeed();
    }

    private void loadFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4eabb42735d1653499e47b3c62938a6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4eabb42735d1653499e47b3c62938a6b", new Class[0], Void.TYPE);
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.getVTalkOrInfoOrMalaActivity");
        params.put("type","mala");
        FeedRequest<CommentNtFeed> request = new FeedRequest<>(CommentNtFeed.class, params, new com.android.volley.n.a<CommentNtFeed>() {
            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89c2222190a961cff5ee2f38f85423ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89c2222190a961cff5ee2f38f85423ba", new Class[0], Void.TYPE);
                    return;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c418f04bcc1c676b7f88d3a43baa47cd", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c418f04bcc1c676b7f88d3a43baa47cd", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // A failed feed request still binds the adapter, so the comment list loads anyway.
                loadView.loadFail();
                bindAdapter();
            }

            @Override
            public void onResponse(CommentNtFeed t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "87179091df344aa1ee36f845d1b54022", 4611686018427387904L, new Class[]{CommentNtFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "87179091df344aa1ee36f845d1b54022", new Class[]{CommentNtFeed.class}, Void.TYPE);
                    return;
                }
                // feed is replaced only by a successful response. Otherwise it keeps its earlier
                // value or stays null.
                if(t!=null&&t.success()){
                    feed = t;
                    loadView.loadSuccess();
                }
                bindAdapter();
            }
        });
        ImageLoader2.with(this).add("", request, true);
    }

    private void bindAdapter(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6a435a6c108cfc38f793c3fe80fabf3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6a435a6c108cfc38f793c3fe80fabf3", new Class[0], Void.TYPE);
            return;
        }
        // An empty feed stands in when none has loaded, so CircleAdapter never receives null.
        if(feed==null){
            feed = new CommentNtFeed();
        }
        // Every call builds a new adapter, so a reload drops the comments shown before.
        adapter = new CircleAdapter(feed,this,12,false);
        adapter.setLayoutManager(recyclerView.getLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Comments are requested only after the adapter is set, because showData writes into the
        // adapter.
        presenter.loadData();
    }

    private void initViews(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "324ab16f83c1a06fbef2dc23f7ca9227", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "324ab16f83c1a06fbef2dc23f7ca9227", new Class[0], Void.TYPE);
            return;
        }
        View root = findViewById(R.id.detail_header_top_layout);
        View xiaomiTitle = findViewById(R.id.xiaomi_status_backgroud_movie);
        // The spacer must sit in a FrameLayout, or this cast throws. Its height is set to the
        // status bar height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) xiaomiTitle.getLayoutParams();
        params.height = getStatusBarHeight();
        ActTitleHelper helper = new ActTitleHelper(root,this);
        helper.setTitle(getResources().getString(R.string.circle_hot_wala_title));
        recyclerView = (RecyclerView)findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The title offset runs from 0 to 48dp plus the status bar height. For example, at density
        // 3 with a 72px status bar, the range is 0 to 144 + 72 = 216px.
        HeadOffsetComputer offsetComputer = new HeadOffsetComputer(helper,0,DensityUtil.dip2px(this,48.0f)+getStatusBarHeight());
        recyclerView.setOnScrollListener(offsetComputer);
        loadView = (CommonLoadView)findViewById(R.id.tipRL);
        // Retry from the load view requests the feed again, which rebuilds the adapter.
        loadView.setCommonLoadListener(() -> reload());
        refreshLayout = (SwipyRefreshLayout)findViewById(R.id.zixun_wala_refresh);
        refreshLayout.setOnRefreshListener(this);
        // Pull distance is 50dp, for example 100px at density 2.
        refreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(this,50.0f));
        findViewById(R.id.music_indicator_btn).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showData(List<Comment> comments, boolean hasMore, Object resetTag) {
        if (PatchProxy.isSupport(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0), resetTag}, this, changeQuickRedirect, false, "5317e2de16df14b7026cdaf0fde00e28", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments, new Byte(hasMore ? (byte) 1 : (byte) 0), resetTag}, this, changeQuickRedirect, false, "5317e2de16df14b7026cdaf0fde00e28", new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // The empty view is shown only when nothing came back and no more pages exist. In every
        // other case the list is shown.
        if(!hasMore&&comments.size()==0){
            loadView.noData(R.drawable.icon_def_fav_empty,getResources().getString(R.string.circle_wala_nodata));
            refreshLayout.setRefreshing(false);
        }else{
            loadView.loadSuccess();
            refreshLayout.setRefreshing(false);
            adapter.setData(comments,resetTag==null);
        }
        // Notified in both branches so the adapter redraws after either result.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg, Object resetTag) {
        if (PatchProxy.isSupport(new Object[]{errorMsg, resetTag}, this, changeQuickRedirect, false, "be3b70f52e334e372934e01169dd7fb1", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg, resetTag}, this, changeQuickRedirect, false, "be3b70f52e334e372934e01169dd7fb1", new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        // The refresh spinner is stopped on every error. A toast appears only for a non-empty
        // message.
        refreshLayout.setRefreshing(false);
        if(!TextUtils.isEmpty(errorMsg)){
            DensityUtil.showToast(this, errorMsg);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e71702941f35f54101ac51e1971a7b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e71702941f35f54101ac51e1971a7b4", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (presenter != null) {
            presenter.cachedPresenter = null;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f769d057ebc31fb8e0df5af1914964a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f769d057ebc31fb8e0df5af1914964a6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Both registrations made in onCreate are released here, so neither EventBus nor the
        // system keeps a reference to this destroyed activity.
        resetState(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    private void resetState(Object state) {
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (PatchProxy.isSupport(new Object[]{direction}, this, changeQuickRedirect, false, "835ab2c9280b49ccc02ff91ba46ff728", 4611686018427387904L, new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{direction}, this, changeQuickRedirect, false, "835ab2c9280b49ccc02ff91ba46ff728", new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE);
            return;
        }
        presenter.loadData();
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    private void reload(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aebb3866a16d8c4c9893429ca3dcc38c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aebb3866a16d8c4c9893429ca3dcc38c", new Class[0], Void.TYPE);
            return;
        }
        loadFeed();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void registerRefreshReceiver(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59013f9e69cc6f8a16dbba63e58c4b12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59013f9e69cc6f8a16dbba63e58c4b12", new Class[0], Void.TYPE);
            return;
        }
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_INFO");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "7db93ed9478e1081c6d0f6658b6ee536", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "7db93ed9478e1081c6d0f6658b6ee536", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                onReceiveRefresh();
            }
        };
        registerReceiver(receiver, filter);
    }

    private void onReceiveRefresh(){
    }


    /**
     * EventBus calls this on the main thread. Type 6 must carry a WalaState and type 8 a
     * CommentState, or the cast throws. All other types are ignored. The adapter must already
     * exist.
     */
    public void onEventMainThread(EventDeliverModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "fe35c743cf7fd434fb71648e804a4c64", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "fe35c743cf7fd434fb71648e804a4c64", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        int type = model.eventType;
        Object object = model.payload;
        switch(type){
            case 6:
                adapter.onEventLikeWala((WalaState)object);
                break;
            case 8:
                adapter.onEventComment((CommentState)object);
                break;
            default:
                break;
        }
    }

}
