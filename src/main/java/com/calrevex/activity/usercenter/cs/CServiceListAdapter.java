/*
 * Adapts the caller's EMMessage list for a ListView. The list is held by reference, so changes
 * made to it show after notifyDataSetChanged. getItemViewType sorts each message into a bubble
 * type or a provider type. getView then either lets the provider build a CSChatRowLayout, or
 * builds a BubbleRow that is kept in the view's tag. Taps from both kinds of row can end at the
 * ResendListener: bubbles call onResend, and robot items go through robotCallback unless the
 * context itself is a CSMessageItemCallback. The provider and the listener are set after
 * construction and may stay null.
 */
package com.calrevex.activity.usercenter.cs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;

import java.util.List;

/**
 * Messages of the customer-service chat. Messages the row provider knows (robot menus) get its
 * rows; the others are text bubbles, received ones on the left and sent ones on the right. A
 * sent message that failed shows "重发", which reports the row to the ResendListener.
 */
public class CServiceListAdapter extends BaseAdapter {
    /**
     * Bubble view types; provider types are numbered from 2 up.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    private final Context context;
    private final List<EMMessage> messages;
    private CSChatRowProvider rowProvider;
    private ResendListener resendListener;

    public CServiceListAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setRowProvider(CSChatRowProvider rowProvider) {
        this.rowProvider = rowProvider;
    }

    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted above.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With a provider of count N there are 2 bubble types plus N+1 provider slots: N=2 gives
        // 5, covering types 0 to 4. This stays above the largest value getItemViewType can return,
        // 2+N, because of the min below.
        return 2 + (rowProvider != null ? rowProvider.getCustomChatRowTypeCount() + 1 : 0);
    }

    /**
     * Provider types (robot menus 6 and 7) come after the two bubble types.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (rowProvider != null) {
            int custom = rowProvider.getCustomChatRowType(message);
            if (custom > 0) {
                // With a provider count of 2, provider type 6 maps to 2+1=3 and type 7 maps to
                // 2+2=4; larger provider types are capped at 2 plus the count.
                return 2 + Math.min(custom - 5, rowProvider.getCustomChatRowTypeCount());
            }
        }
        // Sent and received messages get separate types, so the ListView recycles each bubble only
        // into a bubble of the same direction.
        return message.direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        int type = getItemViewType(position);
        // Only provider types try a custom row; if the provider returns no row, the message falls
        // through to a bubble.
        if (type >= 2) {
            // A recycled CSChatRowLayout is reused as it is, because the ListView only hands back
            // views of the same type. It is then set up again for this message.
            CSChatRowLayout row = convertView instanceof CSChatRowLayout ? (CSChatRowLayout) convertView
                    : rowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                // A context that implements CSMessageItemCallback takes row taps itself; otherwise
                // robotCallback forwards them to the ResendListener.
                row.setUpView(message, position, context instanceof CSMessageItemCallback ? (CSMessageItemCallback) context : robotCallback);
                return row;
            }
        }
        // A convert view is reused only when its tag is a BubbleRow, which the BubbleRow
        // constructor sets. A null or different view gets a fresh BubbleRow.
        BubbleRow bubble = convertView != null && convertView.getTag() instanceof BubbleRow ? (BubbleRow) convertView.getTag() : new BubbleRow(context);
        bubble.bind(message, position);
        return bubble.root;
    }

    /**
     * Any body that isn't a TextMessageBody, including null, shows as an empty string.
     */
    private static String textOf(EMMessage message) {
        MessageBody body = message.getBody();
        if (body instanceof TextMessageBody) {
            return ((TextMessageBody) body).getMessage();
        }
        return "";
    }

    /** The screen's answers to taps in the rows: resend a failed message, ask the robot a menu item. */
    public interface ResendListener {
        void onResend(int position);

        void sendRobotMessage(String text, String menuId);
    }

    /** Robot menu rows hand their taps on to the ResendListener; avatars stay as the row draws them. */
    private final CSMessageItemCallback robotCallback = new CSMessageItemCallback() {
        @Override
        public void setUserAvatar(EMMessage msg, ImageView userAvatarView) {
        }

        @Override
        public void sendRobotMessage(String question, String id) {
            // resendListener is read at each tap, so a listener set after the rows were bound
            // still receives the taps.
            if (resendListener != null) {
                resendListener.sendRobotMessage(question, id);
            }
        }
    };

    /**
     * The view holder also owns the views: it is built once per new row, stored as the root's tag,
     * and bound again by bind for each message.
     */
    private class BubbleRow {
        final LinearLayout root;
        final TextView text;
        final TextView resend;

        BubbleRow(Context context) {
            // 10dp in pixels, for example 20px at density 2; the row and the text use half of it
            // vertically.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            // AbsListView.LayoutParams because the root is returned directly to the ListView.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setGravity(Gravity.CENTER_VERTICAL);
            resend = new TextView(context);
            resend.setText("重发");
            resend.setTextColor(Color.RED);
            resend.setPadding(pad, 0, pad, 0);
            // The resend label comes before the text, so on a sent row it sits to the left of the
            // text.
            root.addView(resend);
            text = new TextView(context);
            text.setPadding(pad, pad / 2, pad, pad / 2);
            root.addView(text);
            root.setTag(this);
        }

        void bind(EMMessage message, final int position) {
            boolean sent = message.direct == EMMessage.Direct.SEND;
            // Sent and received rows share one layout; gravity alone packs both children to the
            // right or to the left.
            root.setGravity((sent ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            text.setText(textOf(message));
            // Only a sent message in FAIL status offers resend.
            boolean failed = sent && message.status == EMMessage.Status.FAIL;
            resend.setVisibility(failed ? View.VISIBLE : View.GONE);
            // The listener is set or cleared on every bind, so a recycled row never reports the
            // position it showed before.
            resend.setOnClickListener(failed ? v -> {
                if (resendListener != null) {
                    resendListener.onResend(position);
                }
            } : null);
        }
    }
}
