package com.calrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre list: the top entries (recommendations, system messages, show reminders
 * ...), a section header, then the user's messages. Unread messages are marked; opening one marks
 * it read and remembers its id, so getIds() gives the ids read here.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_TOP_ITEM = 1;
    public static final int TYPE_SECTION_HEADER = 2;

    private final Context context;
    private final List<Message> messages;
    private final List<String> readIds = new ArrayList<String>();

    public MessageListAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages == null ? new ArrayList<Message>() : messages;
    }

    /** Ids of the messages opened (and so read) in this list. */
    public List<String> getIds() {
        return readIds;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** The message at position, or null when there is none. */
    public Message getItem(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        row.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(Color.parseColor("#333333"));
        texts.addView(title);
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        content.setTextColor(Color.parseColor("#999999"));
        content.setSingleLine();
        content.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.parseColor("#ff5200"));
        badge.setPadding(pad / 2, 0, pad / 2, 0);
        row.addView(badge);
        if (viewType == TYPE_SECTION_HEADER) {
            icon.setVisibility(View.GONE);
            badge.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            title.setTextColor(Color.parseColor("#999999"));
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        final Message message = messages.get(position);
        ImageView icon = (ImageView) row.getChildAt(0);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        TextView title = (TextView) texts.getChildAt(0);
        TextView content = (TextView) texts.getChildAt(1);
        final TextView badge = (TextView) row.getChildAt(2);
        if (message.type == TYPE_SECTION_HEADER) {
            title.setText("我的消息");
            row.setOnClickListener(null);
            return;
        }
        if (message.resId != 0) {
            icon.setImageResource(message.resId);
        }
        title.setText(!TextUtils.isEmpty(message.title) ? message.title : message.sender);
        content.setText(message.content);
        if (message.type == TYPE_TOP_ITEM) {
            // For a top entry "read" holds its unread count.
            badge.setText(String.valueOf(message.read));
            badge.setVisibility(message.read > 0 ? View.VISIBLE : View.GONE);
        } else {
            badge.setText("新");
            badge.setVisibility(message.read == 0 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.read == 0) {
                        message.read = 1;
                        if (!TextUtils.isEmpty(message.messageID) && !readIds.contains(message.messageID)) {
                            readIds.add(message.messageID);
                        }
                        badge.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
