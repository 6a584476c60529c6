/*
 * Base for the circle wala lists that have no header. Each adapter holds the screen's comment list
 * and adds one footer row after the walas. Screens set the footer state through setHasMore and
 * setEmpty, then notify the adapter. Wala, video and vote rows are inflated from the circle
 * layouts and set up with this list's headFlag.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VoteViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.model.VoteInfo;

import java.util.List;

/**
 * Common part of the circle wala lists: the walas (each row showing the parts named by headFlag,
 * see WalaViewHolder.init) and one footer row that shows loading while more may come, the end
 * of the list otherwise, or an empty tip when set. The screens page the list themselves.
 */
abstract class FooterWalaAdapter extends BaseWalaAdapter {
    static final int TYPE_LOADING = 3;
    static final int TYPE_END = 24;
    static final int TYPE_EMPTY = 35;

    private final int headFlag;
    private boolean hasMore = true;
    private boolean empty;

    /**
     * The comment list is shared with the screen, which adds pages to it itself.
     */
    FooterWalaAdapter(Context context, List<Comment> comments, int headFlag) {
        this.context = context;
        this.comments = comments;
        this.headFlag = headFlag;
        // No header rows, so wala positions start at 0.
        this.HEAD_SIZE = 0;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Back to the state of a new list: more may come, not empty.
     */
    public void reset() {
        hasMore = true;
        empty = false;
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(View v, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is always at least 1 because of the footer. For example, 3 walas give 4 rows,
        // and the footer sits at position 3.
        return HEAD_SIZE + comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer state is chosen in order: the empty tip first, then loading while more may
        // come, then the end of the list.
        if (position == getItemCount() - 1) {
            if (empty) {
                return TYPE_EMPTY;
            }
            return hasMore ? TYPE_LOADING : TYPE_END;
        }
        Comment comment = getComment(position);
        // A vote of any type other than COMMON gets the vote row. Every other wala gets the type
        // that getVideoType chooses, with 1 as the base type.
        if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
            return 5;
        }
        return getVideoType(1, comment);
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_wala, parent, false);
                WalaViewHolder walaHolder = new WalaViewHolder(view, context, this);
                walaHolder.init(headFlag);
                return walaHolder;
            case 40:
            case 41:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_video, parent, false);
                VideoViewHolder videoHolder = new VideoViewHolder(view, context, this);
                videoHolder.init(headFlag, viewType == 40 ? CommentItem.VedioType.CALREVEX : CommentItem.VedioType.YOUKU);
                return videoHolder;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_vote, parent, false);
                VoteViewHolder voteHolder = new VoteViewHolder(view, context, this);
                voteHolder.init(3);
                return voteHolder;
            case TYPE_EMPTY:
                TextView tip = new TextView(context);
                tip.setGravity(Gravity.CENTER);
                tip.setText(R.string.circle_wala_nodata);
                // The vertical padding is a quarter of the screen's dpi. For example, 480 dpi
                // gives 120 px above and below the tip.
                int pad = context.getResources().getDisplayMetrics().densityDpi / 4;
                tip.setPadding(0, pad, 0, pad);
                tip.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new DefaultCommnetBaseViewHolder(tip);
            // The loading and end footer types fall through to here and get a plain empty View.
            default:
                return new DefaultCommnetBaseViewHolder(new View(context));
        }
    }
}
