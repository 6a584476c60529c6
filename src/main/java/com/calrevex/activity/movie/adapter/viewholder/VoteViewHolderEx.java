package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;

/**
 * 投票
 * 默认点击事件{@link BaseWalaAdapter}
 */
public class VoteViewHolderEx extends WalaCommonHolder {

    private HeadHolderEx headHolder;
    private WalaOperateHolder operateHolder;
    private PictureHolder picHolder;
    private VoteHolder voteHolder;

    /**
     * Only bit 1 of visible is checked here, so headHolder may be null, while the operate, picture
     * and vote holders are always built.
     */
    public VoteViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter) {
        super(rootview, ctx, adapter);
        rootview.setOnClickListener(this);
        this.context = ctx;
        this.adapter = adapter;

    }

    public VoteViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter, String from) {
        super(rootview, ctx, adapter, from);
        rootview.setOnClickListener(this);
        this.context = ctx;
        this.adapter = adapter;
        this.from = from;
    }

    @Override
    public void init(int visible, int leftPadding, int rightPadding) {
        super.init(visible, leftPadding, rightPadding);
        // 头像，昵称，心情，评论时间
        if ((visible & 1) != 0) {

            View headView = itemView.findViewById(R.id.wala_comment_item_header);
            headHolder = new HeadHolderEx(headView, context, adapter);
        }
        // 操作，赞，评论，
        View operatorView = itemView.findViewById(R.id.wala_operator);
        operateHolder = new WalaOperateHolder(operatorView, context, this, from);
        // 图片
        View picViewContainer = itemView.findViewById(R.id.wala_comment_item_picture);
        picHolder = new PictureHolder(picViewContainer, context, adapter.getImageViewOnClickListener());

        // 投票，(1) 构造holder
        View vote = itemView.findViewById(R.id.wala_vote);
        voteHolder = new VoteHolder(vote, context, this);
    }

    @Override
    public void resetView(final Comment comment) {
        // When blockRefreshContent is true nothing is rebound, not even the divider or operate
        // bar, and the flag is cleared so the next bind refreshes.
        if (comment.blockRefreshContent == false) {
            // 评论列表美化
            super.resetView(comment);

            // 头像部分
            if (headHolder != null) {
                headHolder.setViewData(comment);
            }

            // 图片部分
            picHolder.setViewData(comment);

            // 投票内容
            voteHolder.setViewData(comment);
            // The flag is cleared on a full refresh and after a skipped bind.
            comment.blockRefreshContent = false;

            // 操作部分（喜欢，评论，分享）
            operateHolder.setViewData(comment, getPosition());
        } else {
            comment.blockRefreshContent = false;
        }

    }

    @Override
    public void onClick(View viewClicked) {
        adapter.onClick(viewClicked, getPosition());
    }
}
