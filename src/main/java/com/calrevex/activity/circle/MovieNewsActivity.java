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

import com.calrevex.R;
import com.calrevex.activity.hotact.ActTitleHelper;
import com.calrevex.activity.hotact.HeadOffsetComputer;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.json.CommentNtFeed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayout;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieNewsActivity extends BaseActivity implements CircleHotWalaPresenter.CircleView, ActTitleHelper.Finishable, SwipyRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private CircleHotWalaPresenter presenter;
    private CommonLoadView loadView;
    private SwipyRefreshLayout refreshLayout;

    private CommentNtFeed feed;
    private CircleAdapter adapter;

    private Movie movie;
    private String movieId;
    private String title;
    private boolean isMovieMode;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_zixun_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        initViews();

        EventBus.getDefault().register(this);

        registerRefreshReceiver();
    }

    private void requestNews() {
        Map<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.getVTalkOrInfoOrMalaActivity");
        params.put("type", "zx");
        FeedRequest<CommentNtFeed> request = new FeedRequest<CommentNtFeed>(CommentNtFeed.class, params, new com.android.volley.n.a<CommentNtFeed>() {
            @Override
            public void onResponse(CommentNtFeed result) {
                if(result != null && result.success()){
                    feed = result;
                    loadView.loadSuccess();
                }
                // This runs even when the result is null or unsuccessful, so the comment list
                // still loads without news.
                bindAdapter();
            }

            @Override
            public void onErrorResponse(com.android.volley.s error) {
                loadView.loadFail();
                // A failed news request still binds the adapter and starts the comment load.
                bindAdapter();
            }

            @Override
            public void onStart() {
            }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    public void bindAdapter(){
        // An empty feed stands in when the news request failed or was not made, so the adapter
        // never receives null.
        if(feed == null){
            feed = new CommentNtFeed();
        }
        // A new adapter is built on every call and must be attached before loadComments runs,
        // because onDataLoaded and onLoadError write into this adapter.
        adapter = new CircleAdapter(feed, this, 10, isMovieMode);
        adapter.setLayoutManager(recyclerView.getLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        presenter.loadComments(isMovieMode, movieId);
    }

    private void initViews(){
        presenter = new CircleHotWalaPresenter(this);

        View headView = findViewById(R.id.detail_header_top_layout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) (findViewById(R.id.xiaomi_status_backgroud_movie)).getLayoutParams();
        params.height = getStatusBarHeight();

        ActTitleHelper helper = new ActTitleHelper(headView, this);
        movie = (Movie)getIntent().getSerializableExtra("movie");
        // A "movie" extra switches to movie mode: the title becomes the movie name plus " · 相关资讯",
        // comments are filtered by movieid, and the news request is skipped.
        if(movie != null){
            title = movie.moviename + " · 相关资讯";
            movieId = movie.movieid;
            isMovieMode = true;

            helper.setBackBtnImg(R.drawable.icon_backorange);
            helper.setScroll(false);
        } else {
            title = getResources().getString(R.string.circle_news_title);
        }
        helper.setTitle(title);

        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header offset is 48dp plus the status bar. At density 2.0 that is 96px plus the
        // status bar height.
        HeadOffsetComputer computer = new HeadOffsetComputer(helper, 0, DensityUtil.dip2px(this, 48.0F) + getStatusBarHeight());
        recyclerView.setOnScrollListener(computer);

        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        // Retry repeats the same path as the first load: news then comments, or comments only in
        // movie mode.
        loadView.setCommonLoadListener(() -> loadData());

        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.zixun_wala_refresh);
        refreshLayout.setOnRefreshListener(this);
        // A pull must travel 50dp, which is 100px at density 2.0, before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(this, 50.0F));
        findViewById(R.id.music_indicator_btn).setVisibility(View.INVISIBLE);

        if(isMovieMode){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            lp.setMargins(0, headView.getHeight() + ScreenUtil.getStatusBarHeight(this) + getActionBarHeight(), 0, 0);

            bindAdapter();
        } else {
            requestNews();
        }
    }

    private void loadData(){
        if(isMovieMode){
            bindAdapter();
        } else {
            requestNews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReference(null);
        EventBus.getDefault().unregister(this);
        // This pairs with registerRefreshReceiver in onCreate. That method must have run, or
        // receiver is null.
        unregisterReceiver(receiver);
    }

    private void clearReference(Object object){

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull-to-refresh reloads only the comments. The news feed is not requested again.
        presenter.loadComments(isMovieMode, movieId);
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void registerRefreshReceiver(){
        String action = "ACTION_REFRESH_INFO";
        IntentFilter filter = new IntentFilter(action);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefreshInfo();
            }
        };
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver;

    private void onRefreshInfo(){
    }

    @Override
    public void onDataLoaded(final List<Comment> walaList, boolean replace, Object refreshTag) {
        loadView.loadSuccess();
        // A replacing load always refreshes the list, even with an empty page. An empty page that
        // does not replace shows the empty-state view instead.
        if (replace || walaList.size() != 0) {
            refreshLayout.setRefreshing(false);
            // A null refreshTag is passed to the adapter as true.
            adapter.updateData(walaList, refreshTag == null);
        } else {
            loadView.noData(R.drawable.icon_def_fav_empty, getResources().getString(R.string.circle_news_nodata));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(String message, Object refreshTag) {
        // The failure state is shown only while the load view is still visible, so a failed
        // refresh over existing content does not cover it.
        if(loadView.getVisibility() == View.VISIBLE){
            loadView.loadFail();
        }
        refreshLayout.setRefreshing(false);
        // The toast appears only when refreshTag is null and a message is present.
        if(!TextUtils.isEmpty(message) && refreshTag == null){
            DensityUtil.showToast(this, message);
        }
    }

    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        Object payload = eventDeliverModel.payload;
        switch (eventDeliverModel.eventType) {
            case 6:
                // Event type 6 carries a WalaState payload, and type 8 carries a CommentState
                // payload.
                WalaState walaState = ((WalaState) payload);
                adapter.onEventLikeWala(walaState);
                break;
            case 8:
                CommentState commentState = ((CommentState) payload);
                adapter.onEventComment(commentState);
                break;
            default:
        }
    }
}
