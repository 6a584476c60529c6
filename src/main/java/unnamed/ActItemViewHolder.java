package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.model.CommendAct;

/**
 * Row of an activity in the activity lists (item_movie_hotacticity): picture, title, dates,
 * clicks and comment count; a tap opens the activity's detail page.
 */
public class ActItemViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    protected final ImageView pic;
    protected final TextView name;
    protected final TextView timer;
    protected final TextView num;
    protected final TextView leftTimer;
    protected CommendAct act;

    public ActItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        pic = (ImageView) itemView.findViewById(R.id.pic);
        name = (TextView) itemView.findViewById(R.id.attenation_name);
        timer = (TextView) itemView.findViewById(R.id.timer);
        num = (TextView) itemView.findViewById(R.id.num);
        leftTimer = (TextView) itemView.findViewById(R.id.left_timer);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(ActItemViewHolder.this.context, act);
            }
        });
    }

    static void openDetail(Context context, CommendAct act) {
        if (context == null || act == null || TextUtils.isEmpty(act.activityid)) {
            return;
        }
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("activityid", act.activityid);
        intent.putExtra("activityname", act.title);
        intent.putExtra("activitymodel", act);
        context.startActivity(intent);
    }

    static String dates(CommendAct act) {
        String start = !TextUtils.isEmpty(act.strStartDate) ? act.strStartDate : act.startdate;
        String end = !TextUtils.isEmpty(act.strEndDate) ? act.strEndDate : act.enddate;
        if (TextUtils.isEmpty(start)) {
            return end == null ? "" : end;
        }
        return TextUtils.isEmpty(end) || end.equals(start) ? start : start + " - " + end;
    }

    public void bind(CommendAct act) {
        this.act = act;
        if (act == null) {
            return;
        }
        if (pic != null) {
            pic.setImageResource(R.drawable.default_img);
            String url = !TextUtils.isEmpty(act.logo) ? act.logo : act.bodyFirstPic;
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance(context).displayImage(pic, url, R.drawable.default_img, R.drawable.default_img);
            }
        }
        if (name != null) {
            name.setText(act.title);
        }
        if (timer != null) {
            timer.setText(dates(act));
        }
        if (num != null) {
            num.setText(TextUtils.isEmpty(act.clickedtimes) ? "" : act.clickedtimes);
        }
        if (leftTimer != null) {
            leftTimer.setText(TextUtils.isEmpty(act.commentNum) ? "" : act.commentNum + "评论");
        }
    }
}
