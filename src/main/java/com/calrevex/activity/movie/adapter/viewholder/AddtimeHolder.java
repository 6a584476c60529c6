package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.views.ScoreView;

import unnamed.DensityUtils;
import unnamed.StringUtils;

/**
 * Binds the time, publish state and type badge of a comment.
 */
public class AddtimeHolder extends BaseSubHolder<Comment> {
    private TextView commentTime;
    private TextView stateView;
    private String timeStr = "";
    private String from;
    private View mWalaScoreBg;
    private ScoreView mWalaScore;

    public AddtimeHolder(View view, Context context) {
        super(view, context);
        commentTime = (TextView) view.findViewById(R.id.tv_comment_time);
        stateView = (TextView) view.findViewById(R.id.wala_comment_publish_state);
        mWalaScoreBg = view.findViewById(R.id.user_center_wala_score_bg);
        mWalaScore = (ScoreView) view.findViewById(R.id.user_center_wala_score);
    }

    public AddtimeHolder(View view, Context context, String from) {
        super(view, context);
        commentTime = (TextView) view.findViewById(R.id.tv_comment_time);
        stateView = (TextView) view.findViewById(R.id.wala_comment_publish_state);
        mWalaScoreBg = view.findViewById(R.id.user_center_wala_score_bg);
        mWalaScore = (ScoreView) view.findViewById(R.id.user_center_wala_score);
        this.from = from;
    }

    @Override
    public boolean setViewData(Comment comment) {
        // Returns false without touching any view when there is neither timedesc nor addtime.
        if (StringUtils.isEmpty(comment.timedesc) && comment.addtime == 0L) {
            return false;
        } else {
            commentTime.setVisibility(View.VISIBLE);
            if ("usercenter".equals(from)) {
                try {
                    // Keeps the text before the first space, so "a b" gives "a". With no space, or
                    // a null string, the exception is swallowed and timeStr keeps the value from
                    // the previous bind.
                    timeStr = comment.addTimeStr.substring(0, comment.addTimeStr.indexOf(" "));
                } catch (Exception e) {
                }
                commentTime.setText(timeStr);
            } else {
                commentTime.setText(comment.timedesc);
            }

            // 发布状态
            if (comment.publishState == 0) {
                stateView.setVisibility(View.GONE);
            } else {
                stateView.setVisibility(View.VISIBLE);
                String stateString = "";
                if (comment.publishState == 1) {// 发布中
                    stateString = "正在发送...";
                } else if (comment.publishState == 2) {// 发布失败
                    stateString = "发送失败";
                }
                stateView.setText(stateString);
            }
            //selectType = movie|vote|activity|cinema|star
            if (!TextUtils.isEmpty(comment.selectType)) {
                setViewVisiable(true);
                String type = comment.selectType.trim();
                // An unlisted selectType leaves typeInt at -1. The badge is then shown with its
                // background unchanged.
                int typeInt = -1;
                switch (type) {
                    case "star":
                        typeInt = 1;
                        break;
                    case "movie":
                        typeInt = 2;
                        break;
                    case "activity":
                        typeInt = 3;
                        break;
                    case "cinema":
                        typeInt = 4;
                        break;
                    case "vote":
                        typeInt = 0;
                        break;
                }
                switch (typeInt) {
                    case 0: //投票
                        mWalaScoreBg.setBackgroundResource(R.drawable.movie_circle_toupiao);
                        break;
                    case 1://影人
                        mWalaScoreBg.setBackgroundResource(R.drawable.movie_circle_yingren);
                        break;
                    case 2://影评
                        // A movie type without generalmark leaves the badge visible but empty.
                        if (StringUtils.isNotEmpty(comment.generalmark)) {
                            mWalaScoreBg.setBackgroundResource(R.drawable.movie_circle_pingfen);
                        } else {
                            break;
                        }
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mWalaScore.getLayoutParams();
                        // A score of "10" or "10.0" gets a 5dp right margin instead of 10dp.
                        if (comment.generalmark.equalsIgnoreCase("10") || comment.generalmark.equalsIgnoreCase("10.0")) {
                            layoutParams.rightMargin = DensityUtils.dip2px(context, 5);
                        } else {
                            layoutParams.rightMargin = DensityUtils.dip2px(context, 10);
                        }
                        mWalaScore.setLayoutParams(layoutParams);
                        mWalaScore.setText(comment.generalmark, 18, 10);
                        break;
                    case 3://活动
                        mWalaScoreBg.setBackgroundResource(R.drawable.movie_circle_huodong);
                        break;
                    case 4://影院
                        mWalaScoreBg.setBackgroundResource(R.drawable.movie_circle_yingyuan);
                        break;
                }
            } else {
                setViewVisiable(false);
            }
        }
        return true;
    }

    public void setViewVisiable(boolean isShow) {
        if (isShow) {
            // Clears the score text so a recycled view never shows the previous comment's score on
            // a non-score badge.
            mWalaScore.setText("");
            mWalaScoreBg.setVisibility(View.VISIBLE);
            mWalaScore.setVisibility(View.VISIBLE);
        } else {
            mWalaScore.setVisibility(View.GONE);
            mWalaScoreBg.setVisibility(View.GONE);
        }
    }
}
