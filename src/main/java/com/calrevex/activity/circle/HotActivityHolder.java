/*
 * Shows one hot activity in a wala list. resetView copies fields from the Comment into the views
 * that item_movie_hotacticity provides, and keeps the Comment for the tap handler. A tap opens
 * ActivityDetailActivity with the activity's id and title.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.model.Comment;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.UrlUtils;

/**
 * Row of a hot activity inside a wala list (item_movie_hotacticity). The activity comes as a
 * Comment carrying activityid, title, activityLogo, the dates and the comment count; a tap opens
 * the activity's detail page.
 */
public class HotActivityHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final ImageView pic;
    private final TextView name;
    private final TextView timer;
    private final TextView num;
    private final TextView leftTimer;
    /**
     * The row's current data, set by resetView and read by the click listener at tap time.
     */
    private Comment comment;

    public HotActivityHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Any of these views may be missing from the layout, so resetView checks each one for
        // null.
        pic = (ImageView) itemView.findViewById(R.id.pic);
        name = (TextView) itemView.findViewById(R.id.attenation_name);
        timer = (TextView) itemView.findViewById(R.id.timer);
        num = (TextView) itemView.findViewById(R.id.num);
        leftTimer = (TextView) itemView.findViewById(R.id.left_timer);
        itemView.setOnClickListener(v -> {
            // A row without an activity id ignores taps.
            if (comment == null || TextUtils.isEmpty(comment.activityid)) {
                return;
            }
            Intent intent = new Intent(HotActivityHolder.this.context, ActivityDetailActivity.class);
            intent.putExtra("activityid", comment.activityid);
            intent.putExtra("activityname", comment.title);
            HotActivityHolder.this.context.startActivity(intent);
        });
    }

    public void resetView(Comment comment) {
        this.comment = comment;
        // A null comment leaves the views showing the previous row's content, although taps are
        // then ignored.
        if (comment == null) {
            return;
        }
        if (pic != null) {
            ImageLoader2.getInstance(context).display(pic, UrlUtils.formatUrl(comment.activityLogo), R.drawable.default_img, R.drawable.default_img);
        }
        if (name != null) {
            name.setText(comment.title);
        }
        if (timer != null) {
            // With both dates set, the text reads "start - end". Without an end date, only the
            // start date is shown.
            timer.setText(TextUtils.isEmpty(comment.enddate) ? comment.startdate : comment.startdate + " - " + comment.enddate);
        }
        if (num != null) {
            num.setText(TextUtils.isEmpty(comment.clickedtimes) ? "" : comment.clickedtimes);
        }
        if (leftTimer != null) {
            // This view shows the comment count with a "评论" suffix, and stays blank when the count
            // is empty.
            leftTimer.setText(TextUtils.isEmpty(comment.commentnum) ? "" : comment.commentnum + "评论");
        }
    }
}
