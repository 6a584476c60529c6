/*
 * Feeds AutoPagedAdapter with one row per followed label. Each row is built in code by
 * LabelHolder, and onBindData fills in text, unread badge and logo; the end type gets a
 * zero-height LoadingViewHolder. updateUnreadComment edits mContents in place from a
 * LabelCommentState and refreshes only the changed rows. Each bound row gets a click listener that
 * opens LabelDetailActivity with the label's id as text and its name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.LoadingViewHolder;
import com.calrevex.activity.label.LabelDetailActivity;
import com.calrevex.model.json.Label;

import java.util.List;

/**
 * Rows of the labels the user follows (LabelAttentionFragment): logo, name, fans and walas count,
 * and the number of unread walas; a tap opens the label's detail screen.
 */
public class LabelAdapter extends AutoPagedAdapter<Label> {

    public LabelAdapter(Context context, List<Label> labels) {
        super(context, labels);
    }

    /** Shows the new unread count of the label named by the event. */
    public void updateUnreadComment(LabelCommentState state) {
        // A null event or no list yet leaves nothing to update.
        if (state == null || mContents == null) {
            return;
        }
        for (int i = 0; i < mContents.size(); i++) {
            Label label = mContents.get(i);
            // Ids are compared as text because the event carries the id as a String. Every
            // matching row is updated, not just the first.
            if (String.valueOf(label.id).equals(state.labelId)) {
                label.unreadcount = state.unreadCount;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The end row is a zero-height view, so the paging footer takes no space.
        if (viewType == TYPE_END) {
            View end = new View(context);
            end.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new LoadingViewHolder(end);
        }
        return new LabelHolder(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types, such as the end row, get no data.
        if (!(holder instanceof LabelHolder)) {
            return;
        }
        final Label label = getItem(position);
        if (label == null) {
            return;
        }
        LabelHolder row = (LabelHolder) holder;
        row.name.setText(label.name);
        // Fans count and walas count on one line: 12 and 3 give "12人关注  3条哇啦".
        row.info.setText(label.fanscount + "人关注  " + label.commentcount + "条哇啦");
        if (label.unreadcount > 0) {
            row.unread.setVisibility(View.VISIBLE);
            // Counts above 99 show as 99+, and 0 or below hides the badge.
            row.unread.setText(label.unreadcount > 99 ? "99+" : String.valueOf(label.unreadcount));
        } else {
            row.unread.setVisibility(View.GONE);
        }
        // Cleared first because rows are recycled: without it, a row with no logo would keep the
        // previous label's image.
        row.logo.setImageDrawable(null);
        if (label.logo != null && label.logo.length() > 0) {
            ImageLoader.getInstance(context).displayImage(row.logo, label.logo);
        }
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LabelDetailActivity.class);
                // The id is sent as a String extra, so 42 becomes "42".
                intent.putExtra("intent_label_id", label.id + "");
                intent.putExtra("intent_label_name", label.name);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Converts dp to whole pixels by truncation; at density 3, 12 dp gives 36.
     */
    static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView info;
        final TextView unread;

        LabelHolder(Context context) {
            // Creates the row layout here so the private constructor can hand it to ViewHolder's
            // super call and then fill it.
            this(context, new LinearLayout(context));
        }

        private LabelHolder(Context context, LinearLayout row) {
            super(row);
            int pad = dp(context, 12);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            logo = new ImageView(context);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Fixed 48 dp square logo, cropped to fill.
            row.addView(logo, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            info = new TextView(context);
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(name);
            texts.addView(info);
            // The text column takes the remaining width by weight 1, which pushes the unread count
            // to the right end.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            unread = new TextView(context);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(unread);
        }
    }
}
