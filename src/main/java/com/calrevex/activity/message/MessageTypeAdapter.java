/*
 * Binds one paged list of messages into plain rows built in code and handles taps on them. A tap
 * marks the message read in both of its flags, redraws that row, recounts the unread ones and
 * tells the listener only when the count reaches 0. It then opens the message's web link, or else
 * its drama, or nothing. The unread count is always recomputed from the items and never stored.
 */
package com.calrevex.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.model.MessageComm;
import com.calrevex.views.autoloadview.AutoPagedAdapter;

import java.util.List;

/**
 * Messages of one kind in the message centre (system notices, recommendations, walas to review,
 * show reminders): title, text and time, unread ones in bold. A tap marks the message read (once
 * none is left unread the listener is told, with 0) and opens its link or its drama.
 */
public class MessageTypeAdapter extends AutoPagedAdapter<MessageComm> {
    /**
     * Value of the read field that marks a message read.
     */
    private static final String READ = "1";
    private final OnDataChangeListener listener;

    public MessageTypeAdapter(Context context, List<MessageComm> messages, OnDataChangeListener listener) {
        super(context, messages);
        this.listener = listener;
    }

    public int getUnreadCount() {
        int unread = 0;
        // Counts from scratch on each call, with one pass over the loaded messages.
        for (int i = 0; i < getContentCount(); i++) {
            if (!isRead(getItem(i))) {
                unread++;
            }
        }
        return unread;
    }

    private static boolean isRead(MessageComm message) {
        // A null message counts as read; otherwise either read equal to 1 or the isReaded flag is
        // enough.
        return message == null || READ.equals(message.read) || message.isReaded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // One row kind serves every viewType.
        return new MessageHolder(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        ((MessageHolder) holder).bind(getItem(position));
    }

    public interface OnDataChangeListener {
        void onChanged(int unreadCount);
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView body;
        private final TextView time;
        private MessageComm message;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp of padding converted to pixels, for example 36 px at density 3.0.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(title);
            body = new TextView(context);
            row.addView(body);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            row.addView(time);
            // The listener reads the holder's current message, so a recycled row acts on whatever
            // bind last gave it.
            row.setOnClickListener(v -> onClick());
        }

        void bind(MessageComm message) {
            this.message = message;
            title.setText(message.title);
            // An empty title is hidden so the row does not keep a blank line.
            title.setVisibility(TextUtils.isEmpty(message.title) ? android.view.View.GONE : android.view.View.VISIBLE);
            // Bold marks unread. bind must set it every time, because a recycled row may still
            // carry bold from an earlier message.
            title.getPaint().setFakeBoldText(!isRead(message));
            body.setText(message.body);
            // Prefers time; addtime is shown when time is empty or null.
            time.setText(!TextUtils.isEmpty(message.time) ? message.time : message.addtime);
        }

        private void onClick() {
            if (message == null) {
                return;
            }
            // Both read flags are set, so isRead holds whichever one the data used. With three
            // unread messages, tapping them in turn gives counts 2, 1 and 0, and only the third
            // tap calls onChanged(0).
            if (!isRead(message)) {
                message.read = READ;
                message.isReaded = true;
                // Redraws just this row so its title loses the bold.
                notifyItemChanged(getAdapterPosition());
                int unread = getUnreadCount();
                if (listener != null && unread == 0) {
                    listener.onChanged(unread);
                }
            }
            // A url wins over a dramaid; with neither, the tap only marks the message read.
            if (!TextUtils.isEmpty(message.url)) {
                Intent intent = new Intent(context, AdActivity.class);
                intent.putExtra(AdActivity.WEB_LINK, message.url);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(message.dramaid)) {
                Intent intent = new Intent(context, DramaDetailActivity.class);
                intent.putExtra("dramaid", message.dramaid);
                context.startActivity(intent);
            }
        }
    }
}
