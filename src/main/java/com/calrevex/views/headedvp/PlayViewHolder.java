package com.calrevex.views.headedvp;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calrevex.R;
import com.zalnovan.cinema.model.YPMovieDailySchedule;

public class PlayViewHolder extends RecyclerView.ViewHolder {
    public static final int AM_START = 1;
    public static final int PM_START = 2;
    public static final int NIGHT_START = 3;
    View content;
    View timeTop;
    //添加一个上午,下午,晚上时段panel.
    View timeFlag;
    MoviePlayItemView playItemView;

    public View.OnClickListener mOnclickListener;

    public PlayViewHolder(View view, View.OnClickListener mOnclickListener) {
        super(view);
        content = view.findViewById(R.id.baseItem);
        timeTop = view.findViewById(R.id.play_item_time_top);
        timeFlag = view.findViewById(R.id.play_item_time_flag);
        playItemView = (MoviePlayItemView) view.findViewById(R.id.play_item_view);
        this.mOnclickListener = mOnclickListener;
    }

    public void setPlay(YPMovieDailySchedule play, boolean isVisiable, int fritist) {
        playItemView.setupContent(play, isVisiable, fritist);
        //把第一个空出来
        if (getPosition() == 0) {
            timeTop.setVisibility(View.INVISIBLE);
        } else {
            timeTop.setVisibility(View.VISIBLE);
        }

        //设置时间的类型
        if (0 < play.topFlag) {
            switch (play.topFlag) {
                case AM_START:
                    //上午
                    timeFlag.setBackgroundResource(R.drawable.icon_am);
                    timeFlag.setVisibility(View.VISIBLE);
                    break;
                case PM_START:
                    //下午
                    timeFlag.setBackgroundResource(R.drawable.icon_day);
                    timeFlag.setVisibility(View.VISIBLE);
                    break;
                case NIGHT_START:
                    //夜晚
                    timeFlag.setBackgroundResource(R.drawable.icon_night);
                    timeFlag.setVisibility(View.VISIBLE);
                    break;
                default:
                    timeFlag.setVisibility(View.GONE);
                    break;
            }
        } else {
            timeFlag.setVisibility(View.GONE);
        }

        // A non-empty showDesc with a positive topFlag forces the night icon, overriding the
        // switch even for values outside 1 to 3.
        if (!TextUtils.isEmpty(play.showDesc) && play.topFlag > 0) {
            timeFlag.setBackgroundResource(R.drawable.icon_night);
            timeFlag.setVisibility(View.VISIBLE);
        }

        // The shared listener reads this tag to know which schedule was clicked.
        content.setTag(play);
        content.setOnClickListener(mOnclickListener);
    }
}
