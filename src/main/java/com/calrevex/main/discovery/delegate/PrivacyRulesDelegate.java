package com.calrevex.main.discovery.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.main.adapterdelegates.BaseAdapterDelegate;
import com.calrevex.main.discovery.DiscoveryNavigator;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.main.discovery.entity.DiscoveryItem;
import com.calrevex.util.UriRouter;

/**
 * Adapter delegate for the privacy-rules entry, shown or collapsed according to the item's flag.
 */
public class PrivacyRulesDelegate extends BaseAdapterDelegate<DiscoveryItem> implements OnClickListener {

    public LayoutInflater inflater;

    /**
     * The activity is used only to obtain the inflater.
     */
    public PrivacyRulesDelegate(Activity activity, DiscoveryNavigator listener) {
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the rules container opens the link.
        if (id == R.id.rl_privacy_rules) {
            UriRouter.openHornDefaultLink(v.getContext());
        }
    }

    @Override
    public boolean isForViewType(@NonNull DiscoveryItem item, int position) {
        return (item instanceof BooleanViewable);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.layout_privacy_rules, parent, false);
        return new PrivacyRulesHolder(itemView);
    }

    @Override
    public void bindViewHolder(@NonNull DiscoveryItem item, int position, @NonNull RecyclerView.ViewHolder holder) {
        PrivacyRulesHolder privacyRulesHolder = (PrivacyRulesHolder) holder;
        BooleanViewable viewable = (BooleanViewable) item;
        boolean privacyShow = viewable.getFlag();
        // The click listener is attached only when the entry is shown.
        if (privacyShow) {
            privacyRulesHolder.rulesView.setVisibility(View.VISIBLE);
            privacyRulesHolder.rulesView.setOnClickListener(this);
        } else {
            //将控件高度设为0并隐藏
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            privacyRulesHolder.rulesView.setLayoutParams(params1);
            privacyRulesHolder.rulesView.setVisibility(View.GONE);
        }
    }

    public static class PrivacyRulesHolder extends RecyclerView.ViewHolder {
        public View rulesView;
        public TextView rulesText;

        public PrivacyRulesHolder(View itemView) {
            super(itemView);
            this.rulesView = itemView.findViewById(R.id.rl_privacy_rules);
            this.rulesText = (TextView) itemView.findViewById(R.id.tv_privacy_rules);
        }
    }
}
