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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleVSuperActivity extends BaseActivity implements CircleHotWalaPresenter.CircleView, ActTitleHelper.Finishable, SwipyRefreshLayout.OnRefreshListener {
    public static ChangeQuickRedirect changeRedirect;


    private RecyclerView recyclerView;
    private CommonLoadView loadView;
    private CircleAdapter adapter;
    private CircleHotWalaPresenter presenter;
    private CommentNtFeed commentFeed;
    private SwipyRefreshLayout refreshLayout;
    private String type;
    private Movie movie;
    private boolean hasMovie;
    private String title;
    private BroadcastReceiver refreshReceiver;
    private String movieId;

    public CircleVSuperActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_zixun_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeRedirect, false, "", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        initViews();
        EventBus.getDefault().register(this);
        registerRefreshReceiver();
    }

    private void loadComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("method", "com.calrevex.mobile.getVTalkOrInfoOrMalaActivity");
        param.put("type", type);
        FeedRequest commentsRequest = new FeedRequest<>(CommentNtFeed.class,
                param, new com.android.volley.n.a<CommentNtFeed>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
                    return;
                }
            }

            @Override
            public void onResponse(CommentNtFeed rsp) {
                handleFeed(rsp);
            }

            public void handleFeed(CommentNtFeed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{CommentNtFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeRedirect, false, "", new Class[]{CommentNtFeed.class}, Void.TYPE);
                    return;
                }
                if (feed != null && feed.success()) {
                    commentFeed = feed;
                    loadView.loadSuccess();
                }
                bindAdapter();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                loadView.loadFail();
                bindAdapter();
            }
        });
        ImageLoader2.getInstance(this).addToQueue("", commentsRequest, true);
    }

    private void bindAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }

        if (commentFeed == null) {
            commentFeed = new CommentNtFeed();
        }
        adapter = new CircleAdapter(commentFeed, this, 11, hasMovie);
        adapter.setLayoutManager(recyclerView.getLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        presenter.requestComments(type, hasMovie, movieId);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }

        View headerLayout = findViewById(R.id.detail_header_top_layout);
        View statusBg = findViewById(R.id.xiaomi_status_backgroud_movie);
        ((FrameLayout.LayoutParams) statusBg.getLayoutParams()).height = getStatusBarHeight();
        ActTitleHelper act = new ActTitleHelper(headerLayout, this);
        type = getIntent().getStringExtra("type");
        title = titleForType(type);

        movie = (Movie) getIntent().getSerializableExtra("movie");
        if (movie != null) {
            title = movie.moviename + "";
            movieId = movie.calrevexMovieId;
            type = "";
            hasMovie = true;
            act.setBackBtnImg(R.drawable.icon_backorange);
            act.setScroll(false);
        }
        presenter = new CircleHotWalaPresenter(this);
        act.setTitle(title);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HeadOffsetComputer offsetComputer = new HeadOffsetComputer(act, 0, DensityUtil.dip2px(this, 48.0F) + getStatusBarHeight());
        recyclerView.setOnScrollListener(offsetComputer);
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        loadView.setCommonLoadListener(() -> reload());
        refreshLayout = (SwipyRefreshLayout) findViewById(R.id.zixun_wala_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(DensityUtil.dip2px(this, 50.0F));
        findViewById(R.id.music_indicator_btn).setVisibility(View.INVISIBLE);
        if (hasMovie) {
            ((FrameLayout.LayoutParams) refreshLayout.getLayoutParams()).setMargins(0, headerLayout.getHeight() + ScreenUtil.getTopInset(this) + getActionBarHeight(), 0, 0);
            bindAdapter();
        } else {
            loadComments();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(refreshReceiver);
    }

    private void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        if (hasMovie) {
            bindAdapter();
        } else {
            loadComments();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (PatchProxy.isSupport(new Object[]{direction}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{direction}, this, changeRedirect, false, "", new Class[]{SwipyRefreshLayoutDirection.class}, Void.TYPE);
            return;
        }
        presenter.requestComments(type, hasMovie, movieId);
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void registerRefreshReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "", new Class[0], Void.TYPE);
            return;
        }
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_INFO");
        refreshReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeRedirect, false, "", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                reserved();
            }
        };
        registerReceiver(refreshReceiver, filter);
    }

    // Refresh broadcasts currently trigger no action.
    private void reserved() {
    }

    @Override
    public void showComments(List<Comment> comments, boolean hasClearData, Object payload) {
        if (PatchProxy.isSupport(new Object[]{comments, new Byte(hasClearData ? (byte) 1 : (byte) 0), payload}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comments, new Byte(hasClearData ? (byte) 1 : (byte) 0), payload}, this, changeRedirect, false, "", new Class[]{List.class, Boolean.TYPE, Object.class}, Void.TYPE);
            return;
        }
        loadView.loadSuccess();
        if (hasClearData || comments.size() != 0) {
            refreshLayout.setRefreshing(false);
            adapter.updateComments(comments, payload == null);
        } else {
            loadView.noData(R.drawable.icon_def_fav_empty, title);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyTip(String msg, Object payload) {
        if (PatchProxy.isSupport(new Object[]{msg, payload}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, payload}, this, changeRedirect, false, "", new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        if (loadView.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(msg)) {
                loadView.setNoDataStr(msg);
                loadView.setTipNoIcon(R.drawable.icon_nowala);
                loadView.noData();
            } else {
                loadView.loadFail();
            }
        }
        refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(msg) && payload == null) {
            DensityUtil.showToast(this, msg);
        }
    }

    public void onEventMainThread(EventDeliverModel update) {
        if (PatchProxy.isSupport(new Object[]{update}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{update}, this, changeRedirect, false, "", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object object = update.payload;
        switch (update.eventType) {
            case 8:
                adapter.onEventComment((CommentState) object);
                break;
            case 6:
                adapter.onEventLikeWala((WalaState) object);
                break;
            default:
                break;

        }
    }

    private String titleForType(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeRedirect, false, "", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type}, this, changeRedirect, false, "", new Class[]{String.class}, String.class);
        }
        String title = null;
        if (TextUtils.isEmpty(type)) return title;
        switch (type) {
            case "mala":
                title = "";
                break;
            case "zx":
                title = "";
                break;
            case "vs":
                title = "";
                break;
            case "fShow":
                title = "";
                break;
            case "qAnswers":
                title = "";
                break;
            case "material":
                title = "";
                break;
        }
        return title;
    }
}
