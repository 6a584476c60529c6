package com.calrevex.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.Member;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.MemberStateAdapter;

import java.util.List;

/**
 * Members the user follows, or who follow the user: one member row per item. When the loading
 * footer comes into view the next page is asked for from the loaded count; reload() starts over.
 */
public class FollowAdapter extends AutoPagedAdapter<Member> {

    public interface LoadListener {
        void autoLoad(int from);
    }

    private final LoadListener loadListener;
    /** True for the list of members the user follows. */
    private final boolean followOthers;

    public FollowAdapter(Context context, List<Member> data, LoadListener loadListener, boolean followOthers) {
        super(context, data);
        this.loadListener = loadListener;
        this.followOthers = followOthers;
    }

    /** Drops the loaded members and loads the first page again. */
    public void reload() {
        refreshData();
        if (loadListener != null) {
            loadListener.autoLoad(0);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == TYPE_LOADING && loadListener != null) {
            loadListener.autoLoad(getContentCount());
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberStateAdapter.MemberViewHolder) {
            ((MemberStateAdapter.MemberViewHolder) holder).setData(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new MemberStateAdapter.MemberViewHolder(context,
                mInflater.inflate(R.layout.recommended_user_item, parent, false), this, !followOthers);
    }
}
