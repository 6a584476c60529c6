package com.calrevex.activity.drama;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.pulltorefresh.CalrevexPullToRefreshListView;
import com.calrevex.model.drama.Style;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base style list screen. Subclasses supply the paging requests and detail opening, while this
 * class wires the views, adapter, pull-to-refresh, retry and wala updates from EventBus.
 */
public abstract class BaseStyleListActivity extends BaseActivity {
    private static final String simpleName = BaseStyleListActivity.class.getSimpleName();
    protected String dramaId = "";
    protected String dramaTitle = "";
    protected PinkActionBar actionBar;
    // 风格的tag
    private int styleTag = 0;
    protected CommonLoadView loadView;
    protected CalrevexPullToRefreshListView refreshListView;
    protected com.calrevex.activity.drama.adapter.StyleListAdapter adapter;
    protected List<Style> styles = new ArrayList<Style>();

    // 别的风格
    protected LinearLayout otherStyleLayout;
    protected TextView otherStyleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events stop reaching the activity once
        // it is destroyed.
        EventBus.getDefault().register(this);
        readIntentExtras();
        // Order matters: views are found before initListeners uses them, and the adapter is built
        // there before requestFirstPage can fill the list.
        setupViews();
        initListeners();
        requestFirstPage();
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    private void readIntentExtras() {
        // The tag falls back to 0 when absent. The drama id and title become null if those extras
        // are not passed.
        styleTag = getIntent().getIntExtra("style_tag", 0);
        dramaId = getIntent().getStringExtra("drama_id");
        dramaTitle = getIntent().getStringExtra("drama_title");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_style_list;
    }

    public void setupViews() {
        hideActionBar();
        actionBar = (PinkActionBar) findViewById(R.id.pab_style_list);
        ((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);
        refreshListView = (CalrevexPullToRefreshListView) findViewById(R.id.ptr_style_list);
        otherStyleLayout = (LinearLayout) findViewById(R.id.ll_other_style);
        otherStyleText = (TextView) findViewById(R.id.id_other_style);
    }

    public void initListeners() {
        loadView.startLoad();

        // 标题的监听
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {

            @Override
            public void onActionBarClicked() {
                finish();
            }
        });

        // The adapter holds this same list, so subclasses must change styles in place and call
        // notifyDataSetChanged rather than assign a new list.
        adapter = new com.calrevex.activity.drama.adapter.StyleListAdapter(this, styles, styleTag);
        adapter.setOnStyleClickListener(new com.calrevex.activity.drama.adapter.StyleListAdapter.OnStyleClickListener() {

            @Override
            public void onStyleClick(int index) {
                // The static dispatcher runs first, then the subclass opens the detail screen for
                // that index.
                dispatchItemClick(BaseStyleListActivity.this, index);
                openWalaDetail(index);
            }
        });
        refreshListView.getRefreshableView().setAdapter(adapter);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onPullDownRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }

        });

        loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {

            @Override
            public void commonLoad() {
                retryLoad();
            }

        });
    }

    public abstract void requestFirstPage();

    public abstract void onPullDownRefresh();

    public abstract void loadMore();

    public abstract void retryLoad();

    public abstract void openWalaDetail(int position);

    private void selectStyle(int index) {
    }

    public static void dispatchItemClick(BaseStyleListActivity activity, int index) {
        activity.selectStyle(index);
    }

    /**
     * Delivered by EventBus on the main thread. The payload is cast before the type is checked, so
     * every event arriving here must carry a WalaState or null. Only type 6 is acted on.
     */
    public void onEventMainThread(EventDeliverModel state) {
        Log.d(simpleName, "onEventMainThread");
        WalaState walaState = (WalaState) state.payload;
        switch (state.eventType) {
            case 6:
                onWalaStateChanged(walaState);
                break;

            default:
                break;
        }
    }

    /**
     * Ignores updates by default. Subclasses override it to refresh matching rows.
     */
    public void onWalaStateChanged(WalaState state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
