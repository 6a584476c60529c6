package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.main.adapterdelegates.AdapterDelegate;
import com.calrevex.main.discovery.DiscoveryActionHandler;
import com.calrevex.main.discovery.entity.DiscoveryActivityEntity;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 发现首页 [功能入口] 栏目 Delegate
 */
public class FunctionAdapterDelegate extends AdapterDelegate<DiscoveryItem> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LayoutInflater inflater;
    public DiscoveryActionHandler listener;
    public ImageLoader2 networkManager;

    public FunctionAdapterDelegate(Activity activity, DiscoveryActionHandler actionHandler) {
        // When a patch handles this constructor, inflater, listener and networkManager stay null.
        if (PatchProxy.isSupport(new Object[]{activity, actionHandler}, this, changeQuickRedirect, false, "ccba58a810b85ad54109cc658d5b946b", 6917529027641081856L, new Class[]{Activity.class, DiscoveryActionHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, actionHandler}, this, changeQuickRedirect, false, "ccba58a810b85ad54109cc658d5b946b", new Class[]{Activity.class, DiscoveryActionHandler.class}, Void.TYPE);
            return;
        }

        inflater = activity.getLayoutInflater();
        listener = actionHandler;
        networkManager = ImageLoader2.getInstance(activity);
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        // The row is chosen by entity type alone and position is ignored. This method has no patch
        // check.
        return item instanceof DiscoveryActivityEntity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "d934ffff68e88977c24698d1564a13c5", 4611686018427387904L, new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "d934ffff68e88977c24698d1564a13c5", new Class[]{ViewGroup.class}, RecyclerView.ViewHolder.class) : new Holder(inflater.inflate(R.layout.item_layout_discovery_recommend, parent, false));
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position), viewHolder}, this, changeQuickRedirect, false, "9765cdc6dc05b2cd46768f334fe2f539", 4611686018427387904L, new Class[]{DiscoveryItem.class, Integer.TYPE, RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(position), viewHolder}, this, changeQuickRedirect, false, "9765cdc6dc05b2cd46768f334fe2f539", new Class[]{DiscoveryItem.class, Integer.TYPE, RecyclerView.ViewHolder.class}, Void.TYPE);
            return;
        }

        Holder holder = (Holder) viewHolder;
        DiscoveryActivityEntity model = (DiscoveryActivityEntity) item;
        // Binding the same entity instance again is skipped. A different instance with equal
        // contents is still rebound.
        if (holder.item == model) {
            return;
        }
        holder.item = model;

        String countActivity = model.activityCount;
        String countRedGift = model.redGiftCount;
        // 更新活动优惠数量
        holder.mTvCountActivity.setText(countActivity + "个优惠");

        // This delegate is the single click listener for every row, and onClick tells the views
        // apart by id.
        holder.mBtnActivity.setOnClickListener(this);
        holder.mBtnRedGift.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e5b767ab8777555405589d7cb8534a0b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e5b767ab8777555405589d7cb8534a0b", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Only the hot activity button is matched by id. Every other view registered in
        // onBindViewHolder takes the red packet branch. Each click is reported to EventTracker
        // after the action runs.
        if (v.getId() == R.id.hot_activity_container) {
            listener.openPage("热门活动", "calrevex://com.calrevex.movie?pageid=4");
            EventTracker.onEvent(v.getContext(), "home_function_hot_activity", "热门活动");
        } else {
            listener.onRedPacketClick();
            EventTracker.onEvent(v.getContext(), "home_function_red_packet", "每日红包");
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_activity_container)
        public View mBtnActivity;
        @BindView(R.id.red_packet_container)
        public View mBtnRedGift;
        @BindView(R.id.hot_activity_text)
        public TextView mTvCountActivity;
        @BindView(R.id.red_packet_text)
        public TextView mTvCountHotGift;

        /**
         * The last entity bound to this holder, compared by reference in onBindViewHolder to skip
         * repeat binds.
         */
        public DiscoveryActivityEntity item;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
