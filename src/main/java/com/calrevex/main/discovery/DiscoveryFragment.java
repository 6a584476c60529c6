package com.calrevex.main.discovery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvovia.fragment.DramaBaseFragment;
import com.calrevex.R;
import com.calrevex.base.statistic.StatisticsTracker;
import com.calrevex.main.discovery.delegate.BannerAdapterDelegate;
import com.calrevex.main.discovery.delegate.DiscountBannerDelegate;
import com.calrevex.util.CityLocationManager;
import com.calrevex.util.ScreenUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.views.CustomLinearLayoutManager;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

/**
 * Home discovery list with a top bar whose opacity follows the banner's scroll position.
 */
public class DiscoveryFragment extends DramaBaseFragment implements DiscoveryView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public Handler handler = new Handler();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public DiscoveryAdapter adapter;
    public DiscoveryTopBarHolder statusBarHelper;
    public int actionBarOffset = 0;
    public int scrollAlpha = 0;
    public ImageView upgradeNotice;
    public View mainActionSide;
    public DiscoveryPresenter presenter;
    // 登录状态与设置变化的广播
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is handled inside a posted task, not directly in onReceive.
            handler.post(() -> {
                String action = intent.getAction();
                if ("ACTION_OUT_INFO".equals(action)) {
                    presenter.loadInfo(false);
                } else if ("ACTION_REFRESH_INFO".equals(action) || "user_partner_update".equals(action)) {
                    presenter.loadInfo(true);
                } else if ("change_setting_change".equalsIgnoreCase(action)) {
                    presenter.reloadSettings();
                    statusBarHelper.setCityName(CityLocationManager.getCityName(getActivity()));
                }
            });
        }
    };

    /**
     * The result of createPresenter is discarded, so the presenter field is set only through
     * setPresenter.
     */
    public static DiscoveryFragment newInstance(@NonNull Activity activity, @Nullable Bundle bundle) {
        DiscoveryFragment fragment = new DiscoveryFragment();
        DiscoveryModule.createPresenter(activity, fragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On restore the system rebuilds the fragment without newInstance, so the presenter
            // must be created again here.
            DiscoveryModule.createPresenter(getContext(), this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_INFO");
        intentFilter.addAction("user_partner_update");
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("ACTION_OUT_INFO");
        intentFilter.addAction("ACTION_REFRESH_INFO");
        // Registered here and unregistered in onDestroy; both need the fragment to be attached to
        // an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(actionReceiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        upgradeNotice = (ImageView) view.findViewById(R.id.upgrade_notice);
        mainActionSide = view.findViewById(R.id.main_action_side);
        upgradeNotice.setOnClickListener(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        int actionBarHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        // The spinner moves from just below the status bar to 64dp lower; for example, a 72px bar
        // at density 3 gives an end of 72 + 192 = 264px.
        int progressEnd = statusBarHeight + (int) (64.0F * getResources().getDisplayMetrics().density);
        refreshLayout.setColorSchemeResources(R.color.theme);
        refreshLayout.setProgressViewOffset(true, statusBarHeight, progressEnd);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(recyclerView.getContext()));
        adapter = new DiscoveryAdapter(getActivity(), presenter.getNavigator(), presenter.getDataSource());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        statusBarHelper = new DiscoveryTopBarHolder(view);
        // For example, a 144px action bar and a 72px status bar give an offset of 144 - 36 =
        // 108px.
        actionBarOffset = actionBarHeight - (statusBarHeight / 2);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the view at adapter position 0 is checked; if it is off screen or has no
                // banner, the bar stays fully opaque.
                View item = DiscoveryFragment.this.recyclerView.getLayoutManager().findViewByPosition(0);
                if (item != null) {
                    View bannerView = item.findViewById(R.id.discovery_viewpager_view);
                    View bannerContainerView = item.findViewById(R.id.discovery_container_view);
                    if (null == bannerView) {
                        statusBarHelper.updateScrollState(true, 255);
                    } else {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
                        // With a banner on top, the list drops the top margin that
                        // onDataSetChanged adds when there is no banner.
                        lp.setMargins(0, 0, 0, 0);
                        int[] location = new int[2];
                        bannerView.getLocationOnScreen(location);
                        // This is the part of the banner container that is not covered by the bar.
                        int topBannerVisibleHeight = bannerContainerView.getHeight() - actionBarOffset;
                        scrollAlpha = calculateAlpha(bannerView, bannerContainerView.getHeight());
                        // Past the visible part, or still faint, the alpha is scaled over the
                        // whole container; otherwise it is scaled over the shorter visible height,
                        // so it reaches 255 sooner.
                        if (Math.abs(location[1]) >= topBannerVisibleHeight || scrollAlpha < 200) {
                            statusBarHelper.updateScrollState(false, scrollAlpha);
                        } else {
                            scrollAlpha = calculateAlpha(bannerView, topBannerVisibleHeight);
                            statusBarHelper.updateScrollState(false, scrollAlpha);
                        }
                    }
                } else {
                    statusBarHelper.updateScrollState(true, 255);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is null until onCreateView has run.
        if (null != statusBarHelper) {
            statusBarHelper.setCityName(CityLocationManager.getCityName(getActivity()));
        }
        StatisticsTracker.trackPageView(this, "c_f740bkf7");
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置MV埋点
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_f740bkf7");
    }

    /**
     * Returns 0..255. It is 0 while the view's top stays within actionBarOffset of that offset,
     * and 255 once it is enableHeight or more away. For example, with an offset of 108 and a top
     * at -300, the distance is 408, and with an enableHeight of 600 the alpha is round(408 / 600 *
     * 255) = 173.
     */
    public int calculateAlpha(View view, int enableHeight) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int offsetTop = location[1] - actionBarOffset;
        if (Math.abs(offsetTop) <= Math.abs(actionBarOffset)) {
            return 0;
        }

        int curHeight = Math.abs(offsetTop);
        if (curHeight > 0 && curHeight < enableHeight) {
            return Math.round((float) (curHeight - 0) / enableHeight * 255f);
        } else if (curHeight >= enableHeight) {
            return 255;
        }
        return 0;
    }

    @Override
    public void showNetworkError() {
        // Skips the snackbar when the fragment is detached or its activity is closing.
        if (getActivity() == null  || getActivity().isFinishing()) {
            return;
        }
        ToastLocationUtils.showSnackbarRes(getActivity(), R.string.yp_network_error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public void setPresenter(DiscoveryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpgradeNoticeVisible(boolean visible) {
        upgradeNotice.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void showRefreshing() {
        if (ViewCompat.isLaidOut(recyclerView)) {
            refreshLayout.setRefreshing(true);
        } else {
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        }
    }

    @Override
    public void hideRefreshing() {
        // Always posted, so it runs after any set(true) that showRefreshing queued earlier.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    }

    @Override
    public void onDataSetChanged() {
        // 0 为 banner 类型
        if (adapter != null && adapter.getItemCount() > 0 && adapter.getItemViewType(0) != 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams();
            // Pushes the list below mainActionSide when no banner is first; this is 0 if that view
            // has not been measured yet.
            lp.setMargins(0, mainActionSide.getMeasuredHeight(), 0, 0);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True only when the first visible row is past position 0.
     */
    public boolean isScrolled() {
        return recyclerView != null && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the list is scrolled, back scrolls it to the top instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && isScrolled()) {
            scrollToTop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabDuplicateClick() {
        scrollToTop();
    }

    @Override
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Does nothing when row 0 is already fully visible.
        if (manager.findFirstCompletelyVisibleItemPosition() != 0) {
            manager.scrollToPositionWithOffset(0, 0);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the shown ad id sets of both banner delegates are
        // emptied.
        if (!hidden) {
            if (BannerAdapterDelegate.getShownAdIds() != null) {
                BannerAdapterDelegate.getShownAdIds().clear();
            }
            if (DiscountBannerDelegate.getShownAdIdSet() != null) {
                DiscountBannerDelegate.getShownAdIdSet().clear();
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upgrade_notice) {
            presenter.openUpgradeNotice();
        }
    }
}
