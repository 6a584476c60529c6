package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.views.AutoTextImage;
import com.makeramen.roundedimageview.RoundedImageView;

import unnamed.ContactNameHelper;
import unnamed.StringUtils;
import unnamed.TimeFormatUtils;

/**
 * Header of a comment: name, avatar, time, publish state and the first user mark.
 */
public class HeadHolderEx extends BaseSubHolder<Comment> {

    private BaseWalaAdapter adapter;
    private View head, headBuyed;
    private ImageView headPicIV;
    private TextView walaTimeTV;
    private final TextView walaState;
    private AutoTextImage autoTextImage;

    /**
     * Package-private, so it is built only from this package.
     */
    HeadHolderEx(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView, context);
        head = itemView.findViewById(R.id.wala_comment_item_header);
        headPicIV = (RoundedImageView) itemView.findViewById(R.id.wala_comment_item_headpic);
        headBuyed = itemView.findViewById(R.id.wala_comment_item_headimg_buy);
        autoTextImage = (AutoTextImage) itemView.findViewById(R.id.ll_wala_comment_item);

        walaTimeTV = (TextView) itemView.findViewById(R.id.wala_comment_item_timedesc);
        walaState = (TextView) itemView.findViewById(R.id.wala_comment_publish_state);
        this.adapter = adapter;
    }

    /**
     * true gives the nickname color, false gives white.
     */
    public void resetTextColor(boolean dark) {
        autoTextImage.setTextColor(context.getResources().getColor(dark ? R.color.wala_nickname_color : R.color.white));
    }

    @Override
    public boolean setViewData(final Comment comment) {
        headBuyed.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
        // A contact name found for the mobile number is shown instead of the nickname. Otherwise
        // the nickname is used.
        if (StringUtils.isNotEmpty(comment.mobile)) {
            String name = ContactNameHelper.getInstance().getNameByMobile(comment.mobile);
            if (StringUtils.isNotEmpty(name)) {
                autoTextImage.setText(name);
            } else {
                autoTextImage.setText(comment.nickname);
            }
        } else {
            autoTextImage.setText(comment.nickname);
        }
        if (!TextUtils.isEmpty(comment.addTimeStr)) {
            walaTimeTV.setText(TimeFormatUtils.formatTime(comment.addTimeStr));
            walaTimeTV.setVisibility(View.VISIBLE);
        } else {
            walaTimeTV.setVisibility(View.GONE);
        }

        // 发布状态
        if (comment.publishState == 0) {
            walaState.setVisibility(View.GONE);
        } else {
            walaState.setVisibility(View.VISIBLE);
            String stateString = "";
            if (comment.publishState == 1) {// 发布中
                stateString = "正在发送...";
            } else if (comment.publishState == 2) {// 发布失败
                stateString = "发送失败";
            }
            walaState.setText(stateString);
        }

        MemberHelper.setUserHeader(context, headPicIV, comment.logo);
        // Re-set on every bind so the click opens the member of the comment now shown.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserFootmarkActivity.class);
                intent.putExtra("member", comment.createRelatedMember());
                context.startActivity(intent);
            }
        });
        // The old image is removed first so a recycled view does not stack marks. Only userMark[0]
        // is shown.
        autoTextImage.removeImageView();
        if (!(comment.userMark == null || comment.userMark.size() <= 0)) {
            com.calrevex.model.UserMark url = comment.userMark.get(0);
            autoTextImage.addImage(url);
        }
        // Always true once bound.
        return true;
    }
}
