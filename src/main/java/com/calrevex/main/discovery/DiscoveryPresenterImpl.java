/*
 * Connects the discovery view to its loader and item store. start, refresh and reloadSettings all
 * go through loadData, which decides whether a loading round starts and whether progress shows.
 * When the round ends, the loader calls onLoadingChanged: on success the store is trimmed and the
 * view redrawn from it, and on error a network error is shown. The upgrade notice's visibility is
 * computed from the stored constant feed in start(). openUpgradeNotice records the click but does
 * not recompute the visibility.
 */
package com.calrevex.main.discovery;

import android.text.TextUtils;

import com.calrevex.base.AppConstantHelper;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.main.discovery.entity.AdBannerViewable;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.main.discovery.entity.DramaListViewable;
import com.calrevex.main.discovery.entity.HotShowsViewable;
import com.calrevex.main.discovery.entity.DrareVelAdViewable;
import com.calrevex.main.discovery.entity.VenueListViewable;
import com.calrevex.model.ConstantFeed;
import com.calrevex.model.json.MYMovie;
import com.calrevex.util.ToastLocationUtils;

import java.util.List;

public class DiscoveryPresenterImpl implements DiscoveryPresenter,
        DiscoveryLoader.DiscoveryListener {

    /**
     * Public fields, set once in the constructor.
     */
    public DiscoveryView view;
    public DiscoveryNavigator navigator;
    public DiscoveryLoader loader;
    public DiscoveryItemStore store;
    /**
     * Holds the AlipayConfig.getAuthCode() value of the last load.
     */
    public String lastCity;

    /**
     * Registers itself with both the view and the loader. lastCity is compared later in
     * reloadSettings.
     */
    public DiscoveryPresenterImpl(DiscoveryView v, DiscoveryNavigator navi, DiscoveryLoader loader, DiscoveryItemStore store) {
        view = v;
        v.setPresenter(this);
        navigator = navi;
        this.loader = loader;
        this.store = store;
        loader.setListener(this);
        lastCity = AlipayConfig.getAuthCode();
    }

    @Override
    public void start() {
        // Not forced, so a round still in flight, or one that fully succeeded, is not repeated.
        loadData(false, true);
        updateNotificationFlag();
    }

    @Override
    public void refresh() {
        // Forced, so it always restarts the round and shows progress.
        loadData(true, true);
    }

    @Override
    public void reloadSettings() {
        // Reloads only when the value from AlipayConfig.getAuthCode() differs. TextUtils.equals
        // treats two nulls as equal.
        if (!TextUtils.equals(lastCity, AlipayConfig.getAuthCode())) {
            lastCity = AlipayConfig.getAuthCode();
            loadData(true, true);
        }
    }

    @Override
    public DiscoveryNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void openUpgradeNotice() {
        // Saves the click under notification_clicked; the notice stays visible until start() runs
        // updateNotificationFlag again.
        AppConstantHelper.getInstance().saveString("notification_clicked", "1");
        navigator.openDefault();
    }

    @Override
    public DiscoveryItemStore getDataSource() {
        return store;
    }

    public final void updateNotificationFlag() {
        boolean show = false;
        ConstantFeed constantModel = AppConstantHelper.getInstance().loadConstantFeed();
        if (constantModel != null) {
            // Example: flag "1", url set, updated "0", clicked "1" hides the notice. Changing
            // clicked to "0" shows it.
            String flag = constantModel.getNotification_flag();
            String updated = constantModel.getNotification_update();
            String clicked = constantModel.getNotification_clicked();
            String url = constantModel.getNotification_url();
            // Shown only when flag is "1" and url has text, and either updated is "1" or clicked
            // is "0".
            if (StringUtils.hasText(flag)
                    && StringUtils.hasText(url)
                    && "1".equals(flag) && ("1".equals(updated) || "0".equals(clicked))) {
                show = true;
            }
        }
        view.setUpgradeNoticeVisible(show);
    }

    public final void loadData(boolean force, boolean showProgress) {
        boolean shouldShowFeedback = false;
        if (force) {
            // reset cancels in-flight requests and clears both masks before the new round starts.
            loader.reset();
            loader.loadAll();
            shouldShowFeedback = true;
        } else {
            // Loads again only before the first round or after a round ended with at least one
            // failure.
            if (loader.isIdle() && !loader.isComplete()) {
                loader.loadAll();
                shouldShowFeedback = true;
            }
        }

        // Progress shows only when a round actually started.
        if (showProgress && shouldShowFeedback) {
            view.showRefreshing();
        }
    }

    @Override
    public void onLoadingChanged(boolean hasError) {
        // Refresh is hidden on every ending, including rounds that started without showing
        // progress.
        view.hideRefreshing();
        // On error the store is left untouched.
        if (hasError) {
            view.showNetworkError();
        } else {
            trimStore();
            view.onDataSetChanged();
        }
    }

    public final void trimStore() {
        // 删除不足三条的演出数据项
        int index = store.findDramaIndex();
        if (index >= 0) {
            // The cast relies on findDramaIndex returning only the index of a DramaListViewable.
            DramaListViewable item = (DramaListViewable) store.getItem(index);
            if (!ToastLocationUtils.isCollectionEmpty(item.dramas)
                    && item.dramas.size() < 3) {
                store.removeItem(index);
            }
        }
    }

    @Override
    public void loadInfo(boolean isResume) {
    }

    /**
     * The per-item callbacks are empty; rows reach the view only through the store commit.
     */
    @Override
    public void onAdsLoaded(AdBannerViewable adBanner) {
    }

    @Override
    public void onSecondAdsLoaded(DrareVelAdViewable adBanner) {
    }

    @Override
    public void onEmptyStateChanged(BooleanViewable booleanViewable) {
    }

    @Override
    public void onVenuesLoaded(VenueListViewable venues) {
    }

    @Override
    public void onComingLoaded(List<MYMovie> movies) {
    }

    @Override
    public void onHotLoaded(List<MYMovie> movies) {
    }

    @Override
    public void onShowsLoaded(List<HotShowsViewable> shows) {
    }
}
