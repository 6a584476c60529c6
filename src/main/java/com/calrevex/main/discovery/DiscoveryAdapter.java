package com.calrevex.main.discovery;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.main.adapterdelegates.DelegateManager;
import com.calrevex.main.discovery.delegate.BannerAdapterDelegate;
import com.calrevex.main.discovery.delegate.DiscountBannerDelegate;
import com.calrevex.main.discovery.delegate.DiscoveryMovieDelegate;
import com.calrevex.main.discovery.delegate.HotShowsDelegate;
import com.calrevex.main.discovery.delegate.PrivacyRulesDelegate;
import com.calrevex.main.discovery.delegate.TheatreAdapterDelegate;
import com.calrevex.main.discovery.entity.DiscoveryItem;

/**
 * Rows come from the item store, and each row kind is handled by the delegate registered for its
 * view type.
 */
public class DiscoveryAdapter extends RecyclerView.Adapter {

    public DiscoveryItemStore dataSource;
    public DelegateManager<DiscoveryItem> delegateManager;

    public DiscoveryAdapter(Activity activity, DiscoveryNavigator navigator, DiscoveryItemStore dataSource) {
        this.dataSource = dataSource;
        this.delegateManager = new DelegateManager<>();
        // Keys are the view types passed to onCreateViewHolder. DiscoveryFragment treats type 0 as
        // the banner, so that key must stay on BannerAdapterDelegate.
        delegateManager.addDelegate(0, new BannerAdapterDelegate(activity, navigator));
        delegateManager.addDelegate(1, new PrivacyRulesDelegate(activity, navigator));
        delegateManager.addDelegate(2, new DiscoveryMovieDelegate(activity, navigator));
        delegateManager.addDelegate(4, new HotShowsDelegate(activity, navigator));
        delegateManager.addDelegate(19, new DiscountBannerDelegate(activity, navigator));
        delegateManager.addDelegate(18, new TheatreAdapterDelegate(activity, navigator));
    }

    @Override
    public int getItemCount() {
        // The count must match what getItem accepts, since every position is read from the same
        // store.
        return dataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        return delegateManager.getItemViewType(dataSource.getItem(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegateManager.bindViewHolder(dataSource.getItem(position), position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateManager.createViewHolder(parent, viewType);

    }
}
