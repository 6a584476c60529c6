package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;

import unnamed.StringUtils;

/**
 * 看点评
 * 默认点击事件{@link BaseWalaAdapter}
 */
public class WalaViewHolderEx extends WalaCommonHolder {

    private HeadHolderEx headHolder;
    private ScoreHolder scoreHolder;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private PictureHolder picHolder;
    private ImageView mRecommendTag;

    public WalaViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter) {
        super(rootview, ctx, adapter);
    }

    public WalaViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter, String from) {
        super(rootview, ctx, adapter, from);
    }

    @Override
    public void init(int visible, int leftPadding, int rightPadding) {
        // Header and text depend on bits 1 and 8 of visible; the score, operate and picture
        // holders are always built, and only one picture is shown.
        super.init(visible, leftPadding, rightPadding);
        // 头像，昵称，心情，评论时间
        if ((visible & 1) != 0) {
            View headView = itemView.findViewById(R.id.wala_comment_item_header);
            headHolder = new HeadHolderEx(headView, context, adapter);
        }

        // 评分
        View scoreView = itemView.findViewById(R.id.wala_score);
        scoreHolder = new ScoreHolder(scoreView, context);

        // 文本
        if ((visible & 8) != 0) {
            View view = itemView.findViewById(R.id.wala_comment_text);
            textHolder = new WalaTextHolder(view, context, adapter, true);
        }

        // 操作，赞，评论，
        View operatorView = itemView.findViewById(R.id.wala_operator);
        operateHolder = new WalaOperateHolder(operatorView, context, this, from);

        // 图片
        View picViewContainer = itemView.findViewById(R.id.wala_comment_item_picture);
        picHolder = new PictureHolder(picViewContainer, context, adapter.getImageViewOnClickListener());
        picHolder.setPicListSize(1); //只显示一张图

        mRecommendTag = (ImageView) itemView.findViewById(R.id.wala_comment_item_image_tag);
    }

    @Override
    public void resetView(final Comment comment) {
        // 评论列表美化
        super.resetView(comment);
        // Content is skipped for one bind while blockRefreshContent is set; the divider, operate
        // bar and recommend tag still refresh.
        if (comment.blockRefreshContent == false) {
            // 图片部分
            picHolder.setViewData(comment);
            if (headHolder != null) {
                headHolder.resetTextColor(true);
            }

            // 头像部分
            if (headHolder != null) {
                headHolder.setViewData(comment);
            }
            // 评分部分
            if (scoreHolder != null) {
                scoreHolder.setViewData(comment);
            }
            // 文本部分
            if (textHolder != null) {
                textHolder.setViewData(comment);
            }
        }
        // Cleared unconditionally, so the block covers only this bind.
        comment.blockRefreshContent = false;

        // 操作部分（喜欢，评论，分享）
        if (StringUtils.isEmpty(comment.commentid) || "-1".equalsIgnoreCase(comment.commentid)) {
            //假如commentid为空，则直接不显示操作部分
            operateHolder.hide();
        } else {
            // Only comments with a real id get like, comment and share actions bound to this
            // position.
            operateHolder.setViewData(comment, getPosition());
        }
        if (mRecommendTag != null) {
            // Set on every bind so a recycled row never keeps the previous comment's tag.
            mRecommendTag.setImageResource(comment.recommendRes);
        }
    }
}
