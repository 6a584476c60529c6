/*
 * Shows the service chat with userName as a list of message bubbles. The constructor and every
 * refresh copy the conversation's messages into a list, so the adapter only reads its own copy,
 * and that copy is replaced on the main thread. getView lays out each row in code: sent messages
 * sit on the right and received ones on the left. A sent message that failed gets a red resend
 * label, which passes the row position back to the screen. content turns a message body into
 * either a picture view or a text bubble.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.activity.usercenter.ServiceOnlineActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the online service chat with one user (ServiceOnlineActivity): ours on the
 * right, theirs on the left, text or picture; a message that failed to send offers "重发"
 * (the screen's resendMessage). The list follows the conversation: refresh() redraws,
 * refreshMessages() reads the conversation again, refreshMessage(position) redraws one row.
 */
public class ChatAdapter extends BaseAdapter {
    private final ServiceOnlineActivity activity;
    private final String userName;
    /**
     * Bound to the main looper, so refresh may be called from the chat library's background
     * callbacks and still touch the list on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    public ChatAdapter(ServiceOnlineActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
        load();
    }

    /**
     * Takes a copy of all messages, so later changes to the conversation only show after the next
     * load; if the user has no conversation, the list is empty.
     */
    private void load() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(userName);
        messages = conversation == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(conversation.getAllMessages());
    }

    /** Redraws with the conversation's messages (on the main thread). */
    public void refresh() {
        // Reloading and notifying happen in one posted task, so the list never holds new data
        // while the view still counts the old size.
        handler.post(new Runnable() {
            @Override
            public void run() {
                load();
                notifyDataSetChanged();
            }
        });
    }

    /** Reads the conversation again (new messages arrived) and redraws. */
    public void refreshMessages() {
        refresh();
    }

    /** Redraws after the message at position changed its state. */
    public void refreshMessage(int position) {
        refresh();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is built on every call, so each row reflects the message's current direction
        // and status.
        EMMessage message = messages.get(position);
        boolean mine = message.direct == EMMessage.Direct.SEND;
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(mine ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        row.setPadding(dp(10), dp(6), dp(10), dp(6));
        // Only our own failed messages get the resend label; received messages never show it.
        if (mine && message.status == EMMessage.Status.FAIL) {
            TextView resend = new TextView(activity);
            resend.setText("重发");
            resend.setTextColor(Color.RED);
            resend.setPadding(0, 0, dp(8), 0);
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is handed over, so the screen has to index the same message
                    // order that load copied.
                    activity.resendMessage(position);
                }
            });
            row.addView(resend);
        }
        row.addView(content(message.getBody(), mine));
        return row;
    }

    private View content(MessageBody body, boolean mine) {
        if (body instanceof ImageMessageBody) {
            ImageMessageBody image = (ImageMessageBody) body;
            ImageView view = new ImageView(activity);
            view.setAdjustViewBounds(true);
            view.setMaxWidth(dp(160));
            view.setMaxHeight(dp(160));
            // A local file is used only when its path is set and the file exists; otherwise a
            // thumbnail or remote URL is loaded instead.
            if (!TextUtils.isEmpty(image.getLocalUrl()) && new File(image.getLocalUrl()).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, for example 1600×1200 to 400×300,
                // which keeps the bitmap small for a 160dp view.
                options.inSampleSize = 4;
                view.setImageBitmap(BitmapFactory.decodeFile(image.getLocalUrl(), options));
            } else {
                // The thumbnail is preferred, and the full remote URL is the fallback; when both
                // are empty the view stays blank.
                String url = !TextUtils.isEmpty(image.getThumbnailUrl()) ? image.getThumbnailUrl() : image.getRemoteUrl();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance(activity).displayImage(view, url);
                }
            }
            return view;
        }
        TextView text = new TextView(activity);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(dp(10), dp(8), dp(10), dp(8));
        text.setBackgroundColor(mine ? Color.rgb(0xa0, 0xe7, 0x5a) : Color.WHITE);
        // Bodies that are neither picture nor text show an empty bubble rather than failing.
        text.setText(body instanceof TextMessageBody ? ((TextMessageBody) body).getMessage() : "");
        text.setMaxWidth(dp(240));
        return text;
    }
}
