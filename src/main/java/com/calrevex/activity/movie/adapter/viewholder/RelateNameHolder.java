package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.views.ScoreView;
import com.meituan.robust.ChangeQuickRedirect;

public class RelateNameHolder extends BaseSubHolder<Comment> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootview;
    private TextView stateView;

    public RelateNameHolder(View itemView, Context context) {
        super(itemView, context);
        this.rootview=itemView;
        mItemMovieHref = (TextView) itemView.findViewById(R.id.user_center_wala_href);
        mWalaScore = (ScoreView) itemView.findViewById(R.id.user_center_wala_score);
        stateView=(TextView)itemView.findViewById(R.id.user_center_publish_state);
    }


    @Override
    public boolean setViewData(Comment item) {
        // Reset to visible first, because the branches below may hide the row and the holder is
        // reused.
        rootview.setVisibility(View.VISIBLE);
        // publishState: 0 = published, 1 = sending, 2 = failed
        if (item.publishState == 0) {
            stateView.setVisibility(View.GONE);
        } else {
            stateView.setVisibility(View.VISIBLE);
            // Any publishState other than 1 or 2 shows the state view with empty text.
            String state = "";
            if (item.publishState == 1) {
                state = "正在发送...";
            } else if (item.publishState == 2) {
                state = "发送失败";
            }
            stateView.setText(state);
        }
        if (!TextUtils.isEmpty(item.selectType)) {
            // With a selectType, the row is hidden for "activity" or when relateid is missing.
            if (item.selectType.equals("activity") || TextUtils.isEmpty(item.relateid)) {
                rootview.setVisibility(View.GONE);
            } else {
                setWalaHerfTag(item);
            }
        } else {
            // Without a selectType, both relateid and relatedDetail are needed to show the name
            // link.
            if (!TextUtils.isEmpty(item.relateid) && !TextUtils.isEmpty(item.relatedDetail)) {
                setWalaNameHref(item, rootview);
            } else {
                rootview.setVisibility(View.GONE);
            }
        }
        // Returns true even when the row was hidden.
        return true;
    }

}
