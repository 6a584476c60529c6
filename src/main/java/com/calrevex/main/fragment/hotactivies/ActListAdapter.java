package com.calrevex.main.fragment.hotactivies;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.model.CommendAct;
import com.calrevex.model.json.ActRecommend;
import com.zalnovan.ad.YPAdvertisement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActItemViewHolder;
import unnamed.BigActItemViewHolder;
import unnamed.ToastUtils;

/**
 * Row order is: the banner at 0 if advertisements is non-empty, then the function row if
 * actRecomend is non-empty, then one row per activity. Every position lookup subtracts these
 * header rows.
 */
public class ActListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The type values only need to be distinct from each other.
     */
    private final int TYPE_HEAD = 1;
    private final int TYPE_FUNCTION = 4;
    private final int TYPE_NORMAL_ACT = 2;
    private final int TYPE_BIG_ACT = 3;

    private List<CommendAct> mActivity;
    public List<ActRecommend> actRecomend = new ArrayList<>();
    public List<YPAdvertisement> advertisements = new ArrayList<>();

    private final Context mContext;
    LayoutInflater inflater;


    public ActListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Neither setter notifies. Adding or removing a header row shifts every activity position, so
     * the caller must refresh the list.
     */
    public void setActFeed(List<ActRecommend> feed) {
        actRecomend = feed;
    }

    public void setYPAdvertisement(List<YPAdvertisement> eyes) {
        advertisements = eyes;
    }

    /**
     * mActivity must not be null. Notifies all rows, since the number of activity rows may change:
     * with both headers, the activities start at row 2.
     */
    public void setCommonList(List<CommendAct> mActivity) {
        this.mActivity = mActivity;
        int start = 0;
        if (hasBanner()) {
            start = 1;
        }
        if (hasFunction()) {
            start += 1;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasBanner()) {
            count = 1;
        }
        if (hasFunction()) {
            count += 1;
        }
        return count + (!ToastUtils.isEmpty(mActivity) ? mActivity.size() : 0);
    }

    public String getCommentId(int position) {
        if (!ToastUtils.isEmpty(mActivity)) {
            CommendAct act = getActivityByPosition(position);
            if (act != null) {
                return act.activityid;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Maps an adapter position to an activity index. With both headers, position 2 gives index 0.
     * Header positions and out-of-range positions return null.
     */
    private CommendAct getActivityByPosition(int position) {
        if (!ToastUtils.isEmpty(mActivity)) {
            int offset = 0;
            if (hasBanner()) {
                offset++;
            }
            if (hasFunction()) {
                offset++;
            }

            position -= offset;

            if (ToastUtils.isValidIndex(mActivity, position)) {
                return mActivity.get(position);
            }
        }
        return null;
    }

    private boolean hasBanner() {
        return !ToastUtils.isEmpty(advertisements);
    }

    private boolean hasFunction() {
        return !ToastUtils.isEmpty(actRecomend);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CommendAct act = null;
        int type = getItemViewType(i);
        switch (type) {
            case TYPE_HEAD:
                ((HeadViewHolder)holder).changeHead(advertisements);
                break;
            case TYPE_FUNCTION:
                ((FunctionViewHolder)holder).resetView(actRecomend);
                break;
            case TYPE_NORMAL_ACT:
                act = getActivityByPosition(i);
                ((ActItemViewHolder)holder).bind(act);
                break;
            case TYPE_BIG_ACT:
                act = getActivityByPosition(i);
                ((BigActItemViewHolder)holder).bind(act);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int t) {

        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        switch (t) {
            case TYPE_HEAD:
                itemView = inflater.inflate(R.layout.main_activities_head_layout, viewGroup, false);
                holder = new HeadViewHolder(mContext, itemView);
                break;
            case TYPE_FUNCTION:
                itemView = inflater.inflate(R.layout.main_activities_function_layout, viewGroup, false);
                holder = new FunctionViewHolder(mContext, itemView);
                break;
            case TYPE_NORMAL_ACT:
                itemView = inflater.inflate(R.layout.item_movie_hotacticity, viewGroup, false);
                holder = new ActItemViewHolder(itemView, viewGroup.getContext());
                break;
            case TYPE_BIG_ACT:
                itemView = inflater.inflate(R.layout.item_movie_recommend_acticity, viewGroup, false);
                holder = new BigActItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0&&hasBanner()) {
            return TYPE_HEAD;
        } else if (position == (hasBanner() ? 1 : 0)&&hasFunction()) {
            return TYPE_FUNCTION;
        } else {
            // act must be non-null here, so every remaining position must map to an activity, as
            // getItemCount ensures.
            CommendAct act = getActivityByPosition(position);
            if (act.isBigPic) {
                return TYPE_BIG_ACT;
            } else {
                return TYPE_NORMAL_ACT;
            }
        }
    }
}
