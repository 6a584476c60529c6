package com.calrevex.activity.search.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.base.ItemClickListener;
import com.calrevex.base.UserManager;
import com.calrevex.util.StringUtils;
import com.calrevex.util.ToastLocationUtils;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.stateasync.TheatreFollowManager;
import com.calbefen.view.ScoreView;
import com.drarevel.account.model.MYUserInfo;

/**
 * Unlike the ClickBaseViewHolder rows, this holder keeps its own context, listener and query text,
 * which the caller sets through the fluent setters.
 */
public class TheatreViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTheatreName;
    public TextView mTvLocation;
    public ImageView mIvLocation;
    public TextView mTvAddress;
    public TextView mTvNowShow;
    public TextView mTvRecent;
    public TextView mTvCollect;
    public TextView mTvNoScore;
    public ImageView mIvCollect;
    public View mCollect;
    public ItemClickListener mListener;
    public Context mContext;
    public ScoreView mScoreView;
    public String mType;
    public int index;
    public Theatre mTheatre;
    public String mText;


    public TheatreFollowManager mHelper;


    /**
     * Row clicks report getPosition() to mListener; when no listener is set, clicks do nothing.
     * The follow manager is fetched once here.
     */
    public TheatreViewHolder(View itemView, Context mContext, String type) {
        super(itemView);
        mType = type;
        this.mContext = mContext;
        initView(itemView);
        mHelper = TheatreFollowManager.getInstance(this.mContext);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, getPosition());
                }
            }
        });
    }


    /**
     * The row index is handed to the shared manager before the toggle. Both index and mTheatre
     * come from the last setView call.
     */
    private void collectOperate() {
        TheatreFollowManager.getInstance(mContext).setPosition(index);
        TheatreFollowManager.getInstance(mContext).toggleFollow(mTheatre);
    }

    /**
     * Unfollowed rows get the add style and followed rows the followed style. A logged-out tap
     * starts login, and afterwards it only redraws this row without toggling. mContext must be a
     * SearchAllActivity for that cast.
     */
    private void initCollect(Theatre theatre) {
        if (!mHelper.isFollowed(theatre)) {
            mCollect.setBackgroundResource(R.drawable.shape_border_is_collect);
            mTvCollect.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
            mIvCollect.setImageResource(R.drawable.icon_follow_add);
        } else {
            mCollect.setBackgroundResource(R.drawable.shape_border_no_collect);
            mTvCollect.setTextColor(mContext.getResources().getColor(R.color.common_t3));
            mIvCollect.setImageResource(R.drawable.icon_followed);
        }
        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().isLoggedIn()) {
                    collectOperate();
                } else {
                    UserManager.getInstance().loginAndNotify((SearchAllActivity) mContext,
                            (MYUserInfo info) -> initCollect(theatre));
                }
            }
        });
    }

    private void initView(View itemView) {
        mTvTheatreName = itemView.findViewById(R.id.tv_venue_address);
        mTvLocation = itemView.findViewById(R.id.tv_location_number);
        mTvAddress = itemView.findViewById(R.id.tv_venue_address_number);
        mTvNowShow = itemView.findViewById(R.id.tv_now_show_number);
        mTvRecent = itemView.findViewById(R.id.tv_recent_drama);
        mIvCollect = itemView.findViewById(R.id.iv_is_collect);
        mTvCollect = itemView.findViewById(R.id.tv_collect);
        mScoreView = itemView.findViewById(R.id.search_drama_score);
        mCollect = itemView.findViewById(R.id.ll_layout_collect);
        mTvCollect = itemView.findViewById(R.id.tv_collect);
        mIvLocation = itemView.findViewById(R.id.iv_location_icon);
        mTvNoScore = itemView.findViewById(R.id.search_drama_no_score);
    }

    public TheatreViewHolder setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
        return this;
    }


    /**
     * Query to highlight in name and address; a null or empty value shows plain text.
     */
    public TheatreViewHolder setTextView(String text) {
        mText = text;
        return this;
    }

    public void setView(Theatre theatre, int i) {
        if (StringUtils.isNotEmpty(mText)) {
            mTvTheatreName.setText(StringUtils.highlight(theatre.theatrename, mText));
        } else {
            mTvTheatreName.setText(theatre.theatrename);
        }
        // Only the exact string "0.0" counts as no score. Any other value goes to the score view.
        if ("0.0".equalsIgnoreCase(theatre.generalmark)) {
            mTvNoScore.setVisibility(View.VISIBLE);
            mScoreView.setVisibility(View.GONE);
        } else {
            mTvNoScore.setVisibility(View.GONE);
            mScoreView.setVisibility(View.VISIBLE);
            mScoreView.setText(theatre.generalmark);
        }

        // 排除位置不存在的情况

        if (!"未知".equals(ToastLocationUtils.formatDistance(ToastLocationUtils.distanceToCurrent(theatre.getDefaultY(), theatre.getDefaultX())))) {
            mIvLocation.setVisibility(View.VISIBLE);
            mTvLocation.setText(ToastLocationUtils.formatDistance(ToastLocationUtils.distanceToCurrent(theatre.getDefaultY(), theatre.getDefaultX())));
        } else {
            mIvLocation.setVisibility(View.GONE);
            mTvLocation.setText("");
        }
        if (StringUtils.isNotEmpty(mText)) {
            mTvAddress.setText(StringUtils.highlight(theatre.address, mText));
        } else {
            mTvAddress.setText(theatre.address);
        }
        // Any sellnum other than "0" shows the count: "12" becomes "在售演出12场".
        if (!"0".equals(theatre.sellnum)) {
            StringBuffer s = new StringBuffer().append("在售演出").append(theatre.sellnum).append("场");
            mTvNowShow.setText(s);
            if (StringUtils.isNotEmpty(theatre.dramaname)) {
                mTvRecent.setText("近期演出《" + theatre.dramaname + "》");
            } else {
                mTvRecent.setText("");
            }
        } else {
            mTvNowShow.setText("");
            mTvRecent.setText("");
        }

        // index and mTheatre are read later by the follow click, so they must match the theatre
        // bound here.
        index = i;
        initCollect(theatre);
        this.mTheatre = theatre;
    }
}
