/*
 * Paged RecyclerView adapter for followed activities, built on AutoPagedAdapter. The end type gets
 * a zero-height placeholder, and every other type gets a row built in code by ActHolder. Binding
 * fills the title, a date and address text and a picture, then sets a tap that opens
 * ActivityDetailActivity with the activity's id, title and model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.LoadingViewHolder;
import com.calrevex.activity.hotact.ActivityDetailActivity;
import com.calrevex.model.CommendAct;

import java.util.List;

/**
 * Rows of the activities the user follows (ActsAttentionFragment): picture, title, time and
 * place; a tap opens the activity's detail screen.
 */
public class CommendActAdapter extends AutoPagedAdapter<CommendAct> {

    public CommendActAdapter(Context context, List<CommendAct> acts) {
        super(context, acts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The end marker from AutoPagedAdapter gets zero height, so it takes no space at the
        // bottom of the list.
        if (viewType == TYPE_END) {
            View end = new View(context);
            end.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new LoadingViewHolder(end);
        }
        return new ActHolder(context, new LinearLayout(context));
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        // Only activity rows are bound; the end placeholder is left as built.
        if (!(holder instanceof ActHolder)) {
            return;
        }
        final CommendAct act = getItem(position);
        // A position without an item leaves the row unbound.
        if (act == null) {
            return;
        }
        ActHolder row = (ActHolder) holder;
        row.title.setText(act.title);
        StringBuilder info = new StringBuilder();
        // The end date is added only when present and different from the start. For example, start
        // 05-01 with end 05-01 shows "05-01", while end 05-03 shows "05-01 - 05-03".
        if (act.strStartDate != null && act.strStartDate.length() > 0) {
            info.append(act.strStartDate);
            if (act.strEndDate != null && act.strEndDate.length() > 0 && !act.strEndDate.equals(act.strStartDate)) {
                info.append(" - ").append(act.strEndDate);
            }
        }
        if (act.address != null && act.address.length() > 0) {
            // The address starts a new line only when a date precedes it.
            if (info.length() > 0) {
                info.append('\n');
            }
            info.append(act.address);
        }
        row.info.setText(info);
        // Cleared first so a recycled row does not show the previous activity's picture while the
        // new one loads or when there is no url.
        row.pic.setImageDrawable(null);
        // The logo is preferred, and bodyFirstPic is used when the logo is null or empty.
        String picUrl = act.logo != null && act.logo.length() > 0 ? act.logo : act.bodyFirstPic;
        if (picUrl != null && picUrl.length() > 0) {
            ImageLoader.getInstance(context).displayImage(row.pic, picUrl);
        }
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An activity without an id ignores taps.
                if (act.activityid == null || act.activityid.length() == 0) {
                    return;
                }
                Intent intent = new Intent(context, ActivityDetailActivity.class);
                intent.putExtra("activityid", act.activityid);
                intent.putExtra("activityname", act.title);
                // The model itself goes along, so the detail screen starts with data before
                // loading by id.
                intent.putExtra("activitymodel", act);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds its row in code: a fixed picture on the left and a weighted column of title and info
     * text.
     */
    static class ActHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;
        final TextView info;

        ActHolder(Context context, LinearLayout row) {
            super(row);
            int pad = LabelAdapter.dp(context, 12);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture is a fixed 90 by 60 dp. The text column has width 0 and weight 1, so it
            // takes the rest of the row.
            row.addView(pic, new LinearLayout.LayoutParams(LabelAdapter.dp(context, 90), LabelAdapter.dp(context, 60)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            info = new TextView(context);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(title);
            texts.addView(info);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
