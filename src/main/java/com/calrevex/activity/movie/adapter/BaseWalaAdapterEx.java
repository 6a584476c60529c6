package com.calrevex.activity.movie.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DraftViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.FriendCountViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.FriendLikeViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.LoadingViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.ScoreViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.ShowHotViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoViewHolderEx;
import com.calrevex.activity.movie.adapter.viewholder.VoteViewHolderEx;
import com.calrevex.activity.movie.adapter.viewholder.WalaFilterHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaGuessViewHolderEx;
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolderEx;
import com.calrevex.activity.movie.adapter.viewholder.WriteWalaHolder;
import com.calrevex.model.CommentItem;

import unnamed.ToastUtils;

public class BaseWalaAdapterEx extends BaseWalaAdapter {
    protected boolean isMovieDetail = false;
    protected boolean isMovieDetailList = false;
    /**
     * Read only when a holder is created and passed as both margins. Set it before the list is
     * first laid out, or the holders get 0.
     */
    public int commonMargin ;

    public void setIsMovieDetail(boolean isMovieDetail) {
        this.isMovieDetail = isMovieDetail;
    }

    public void setIsMovieDetailList(boolean isMovieDetailList) {
        this.isMovieDetailList = isMovieDetailList;
    }

    /**
     * Maps view type codes to holders. Any code not listed here falls through to BaseWalaAdapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hodler = null;
        View view = null;

        switch (viewType) {

            // 40: calrevex video, 41: youku video
            case 40:
            // 40 and 41 share one layout; only the video type passed to init differs.
            case 41:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_video_ex, parent, false);
                VideoViewHolderEx videoViewHolderEx = new VideoViewHolderEx(view, context, this);
                videoViewHolderEx.init(9, viewType == 40 ?
                        CommentItem.VedioType.CALREVEX : CommentItem.VedioType.YOUKU, commonMargin, commonMargin);
                videoViewHolderEx.setVideoHolderMargin(ToastUtils.dip2px(context, 10.0F));
                hodler = videoViewHolderEx;
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_wala_ex, parent, false);
                WalaViewHolderEx walaViewHolderEx = new WalaViewHolderEx(view, context, this);
                hodler = walaViewHolderEx;
                walaViewHolderEx.init(9, commonMargin, commonMargin);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_vote_ex, parent, false);
                VoteViewHolderEx voteViewHolderEx = new VoteViewHolderEx(view, context, this);
                voteViewHolderEx.init(3, commonMargin, commonMargin);
                hodler = voteViewHolderEx;
                break;
            case 55:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_wala_guess, parent, false);
                WalaGuessViewHolderEx guess = new WalaGuessViewHolderEx(view, context, this);
                guess.init(9, commonMargin, commonMargin);
                hodler = guess;
                break;

            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_score, parent, false);
                hodler = new ScoreViewHolder(view, context, this);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_draft_ex, parent, false);
                hodler = new DraftViewHolder(view, context, this);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.walalist_loading_layout, parent, false);
                hodler = new LoadingViewHolder(view);
                break;
            case 14:
                // The layout is chosen when the holder is created, so changing isMovieDetailList
                // later does not affect holders that already exist.
                if (isMovieDetailList) {
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_filter_ex, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_filter, parent, false);
                }
                hodler = new WalaFilterHolder(view, this);
                break;
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_friendlike, parent, false);
                hodler = new FriendLikeViewHolder(view, context, this);
                break;
            case 19:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_item_friendcount, parent, false);
                hodler = new FriendCountViewHolder(view, this);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_movie_showhot, parent, false);
                hodler = new ShowHotViewHolder(view, this);
                break;
            // Same holder class as type 4, but with a different layout.
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_wala_show_more_friend, parent, false);
                hodler = new ShowHotViewHolder(view, this);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_usercenter_writewala, parent, false);
                WriteWalaHolder writeWalaHolder = new WriteWalaHolder(view, context, this);
                hodler = writeWalaHolder;
                writeWalaHolder.init();
                break;
            case 24:
                view = LayoutInflater.from(context).inflate(R.layout.load_end_layout, parent, false);
                hodler = new DefaultCommnetBaseViewHolder(view);
                break;
            case 25:
                // empty placeholder item
                view = new View(context);
                hodler = new DefaultCommnetBaseViewHolder(view);
                break;

        }

        // A null holder means the type was not handled here, so the base adapter creates it.
        return hodler == null ? super.onCreateViewHolder(parent, viewType) : hodler;
    }

}
