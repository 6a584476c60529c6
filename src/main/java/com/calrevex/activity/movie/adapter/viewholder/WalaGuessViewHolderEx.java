package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;

import unnamed.StringUtils;

/**
 * 竞猜点评
 * 默认点击事件{@link BaseWalaAdapter}
 */
public class WalaGuessViewHolderEx extends WalaCommonHolder {

    private HeadHolderEx headHolder;
    private WalaOperateHolder operateHolder;
    private PictureHolder picHolder;
    private WalaTextHolder textHolder;
    private ImageView mRecommendTag;
    private TextView guessTag;

    public WalaGuessViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter) {
        super(rootview, ctx, adapter);

    }

    public WalaGuessViewHolderEx(View rootview, Context ctx, BaseWalaAdapter adapter, String from) {
        super(rootview, ctx, adapter, from);
    }

    @Override
    public void init(int visible, int leftPadding, int rightPadding) {
        // Bit 1 builds the header and bit 8 the text; this layout has no score holder.
        super.init(visible, leftPadding, rightPadding);

        // 头像，昵称，心情，评论时间
        if ((visible & 1) != 0) {
            View headView = itemView.findViewById(R.id.wala_comment_item_header);
            headHolder = new HeadHolderEx(headView, context, adapter);
        }

        // 不展示评分
        // 文本
        if ((visible & 8) != 0) {
            View view = itemView.findViewById(R.id.wala_comment_text);
            // The text holder wraps the same wala_comment_text view whose margins the base init
            // just set.
            textHolder = new WalaTextHolder(view, context, adapter, true);
        }

        // 操作，赞，评论，
        View operatorView = itemView.findViewById(R.id.wala_operator);
        operateHolder = new WalaOperateHolder(operatorView, context, this, from);
        // 图片
        View picViewContainer = itemView.findViewById(R.id.wala_comment_item_picture);
        picHolder = new PictureHolder(picViewContainer, context, adapter.getImageViewOnClickListener());
        picHolder.setPicListSize(1); //竞猜只显示一张图

        mRecommendTag = (ImageView) itemView.findViewById(R.id.wala_comment_item_image_tag);

        guessTag = (TextView) itemView.findViewById(R.id.wala_comment_item_tag);
    }

    @Override
    public void resetView(final Comment comment) {
        // 评论列表美化
        super.resetView(comment);

        // Unlike the vote holder, the divider, operate bar and tags refresh on every bind, and the
        // block flag lasts only one bind.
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

            // 文本部分
            if (textHolder != null) {
                textHolder.setViewData(comment);
            }
        }
        // Cleared unconditionally, so the next bind of this comment redraws its content.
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
            mRecommendTag.setImageResource(comment.recommendRes);
        }

        //竞猜的参与人数
        guessTag.setVisibility(View.GONE);
        if (comment.typeData != null && guessTag != null) {
            String totalUser = String.valueOf(comment.typeData.totalUser);
            String winpercent = comment.typeData.winpercent;
            boolean isWinPercentEmpty = TextUtils.isEmpty(winpercent);
            Drawable top = context.getResources().getDrawable(R.drawable.icon_guessbar);
            // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is
            // applied first; it goes in the left slot.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            guessTag.setCompoundDrawables(top, null, null, null);
            try {
                String text;
                if (!isWinPercentEmpty) {
                    text = context.getResources().getString(R.string.guess_des, totalUser, winpercent);
                } else {
                    text = context.getResources().getString(R.string.guess_des_none, totalUser);
                }

                SpannableString ss = new SpannableString(text);
                // Colours the first totalUser.length() characters, so the count must open both
                // guess strings; a count of 1234 colours characters 0 to 4.
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vote_text_orange)), 0, totalUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (!isWinPercentEmpty) {
                    final int subStart = totalUser.length();
                    // The search starts after the count so a percentage equal to it is not matched
                    // there: with count 50 and percent 50 the second 50 is coloured. If absent,
                    // start is -1 and setSpan throws.
                    final int start = text.indexOf(winpercent, subStart);
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vote_text_orange)), start, start + winpercent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Made visible only after both spans succeed; any exception leaves the tag GONE.
                guessTag.setVisibility(View.VISIBLE);
                guessTag.setText(ss);
            } catch (Exception ignored) {
            }
        }
    }
}
