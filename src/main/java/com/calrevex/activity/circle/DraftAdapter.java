/*
 * Lists saved wala drafts as rows built in code. Each row shows a title, which falls back to the
 * subject's name, the text cut to three lines, the save time, and the edit and delete actions. The
 * adapter reads the caller's list directly, so the caller must notify the adapter after changing
 * that list. The actions report the holder's current position at tap time to the DraftListener.
 */
package com.calrevex.activity.circle;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.model.Comment;

import java.util.List;

/**
 * Rows of the wala drafts screen: title (or the subject's name), text, save time, and "编辑" /
 * "删除" actions that report the row's position in the drafts list to the DraftListener.
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {
    private final Context context;
    private final List<Comment> drafts;
    private final DraftListener listener;

    public DraftAdapter(Context context, List<Comment> drafts, DraftListener listener) {
        this.context = context;
        // The list is kept by reference, not copied, so the adapter always shows the caller's
        // current contents.
        this.drafts = drafts;
        this.listener = listener;
    }

    @Override
    public DraftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DraftHolder(context);
    }

    @Override
    public void onBindViewHolder(DraftHolder holder, int position) {
        Comment draft = drafts.get(position);
        // An empty title falls back to relevanceName. The title row is hidden only when both are
        // empty.
        String title = !TextUtils.isEmpty(draft.title) ? draft.title : draft.relevanceName;
        holder.title.setText(title);
        holder.title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        holder.body.setText(draft.body);
        // addtime is read as milliseconds since the epoch. A value of 0 or less shows no time.
        holder.time.setText(draft.addtime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", draft.addtime) : "");
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder never reads it.
        return drafts == null ? 0 : drafts.size();
    }

    public interface DraftListener {
        void onDeleteClick(int position);

        void onEditClick(int position);
    }

    /**
     * This is an inner class rather than a static one, so the click handlers can reach the
     * adapter's listener.
     */
    class DraftHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView body;
        final TextView time;

        DraftHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // The padding is 12 dp converted to pixels and used for the row edges and the gaps
            // between the actions.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            root.addView(title);
            body = new TextView(context);
            body.setMaxLines(3);
            body.setEllipsize(android.text.TextUtils.TruncateAt.END);
            root.addView(body);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            time = new TextView(context);
            // The time takes a width of 0 with weight 1, so it fills the free space and pushes the
            // two actions to the right.
            bar.addView(time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView edit = new TextView(context);
            edit.setText("编辑");
            edit.setPadding(pad, 0, pad, 0);
            bar.addView(edit);
            TextView delete = new TextView(context);
            delete.setText("删除");
            delete.setPadding(pad, 0, 0, 0);
            bar.addView(delete);
            root.addView(bar);
            edit.setOnClickListener(v -> {
                // The position is read at tap time rather than bind time, so it stays correct
                // after rows above it are deleted. NO_POSITION means the row is being laid out or
                // removed, and the tap is then ignored.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onEditClick(position);
                }
            });
            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onDeleteClick(position);
                }
            });
        }
    }
}
