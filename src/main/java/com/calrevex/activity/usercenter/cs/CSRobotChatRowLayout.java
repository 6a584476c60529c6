/*
 * Builds its whole view tree in code in onInflatView. onSetUpView then reads the message's choice
 * JSON and rebuilds the item lines, so a reused row never keeps the items of an earlier message.
 * Item taps go to itemCallback, a field of CSChatRowLayout; while it is null, taps do nothing. The
 * avatar, progress and status views carry fixed ids so they can be found by id.
 */
package com.calrevex.activity.usercenter.cs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevex.R;
import com.easemob.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat row of a robot menu message (a "msgtype" attribute with a "choice": a title and items of
 * id and name): the avatar, the title and one line per item; tapping an item sends it to the
 * robot as the next question.
 */
public class CSRobotChatRowLayout extends CSChatRowLayout {
    private TextView titleView;
    private LinearLayout itemsView;

    public CSRobotChatRowLayout(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /**
     * Converts dp to pixels for this display, truncating: 10dp at density 1.5 gives 15px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void onInflatView() {
        // Left to right: avatar, bubble, then the sending and status indicators, all aligned to
        // the top.
        setOrientation(HORIZONTAL);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        ImageView avatar = new ImageView(getContext());
        avatar.setId(R.id.iv_userhead);
        addView(avatar, new LayoutParams(dp(40), dp(40)));
        LinearLayout bubble = new LinearLayout(getContext());
        bubble.setOrientation(VERTICAL);
        // Half padding vertically: 10dp at density 2 gives 20px at the sides and 10px at top and
        // bottom.
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        titleView = new TextView(getContext());
        bubble.addView(titleView);
        itemsView = new LinearLayout(getContext());
        itemsView.setOrientation(VERTICAL);
        bubble.addView(itemsView);
        // Width 0 with weight 1 gives the bubble whatever width the 40dp avatar and the two 20dp
        // views leave.
        LayoutParams bubbleParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        bubbleParams.leftMargin = pad;
        addView(bubble, bubbleParams);
        ProgressBar sending = new ProgressBar(getContext());
        sending.setId(R.id.pb_sending);
        // Hidden from the start; nothing in this class shows them.
        sending.setVisibility(GONE);
        addView(sending, new LayoutParams(dp(20), dp(20)));
        ImageView status = new ImageView(getContext());
        status.setId(R.id.msg_status);
        status.setVisibility(GONE);
        addView(status, new LayoutParams(dp(20), dp(20)));
        setGravity(Gravity.TOP);
    }

    @Override
    public void onFindViewById() {
    }

    @Override
    public void onSetUpView() {
        // Cleared first because rows are reused; otherwise a message without a valid choice would
        // keep the previous message's title and lines.
        itemsView.removeAllViews();
        titleView.setText("");
        try {
            // Any exception while reading the attribute or its choice object, such as the
            // JSONException getJSONObject throws for a missing key, goes to the catch below.
            JSONObject choice = message.getJSONObjectAttribute("msgtype").getJSONObject("choice");
            titleView.setText(choice.optString("title"));
            JSONArray items = choice.optJSONArray("items");
            // Items come from "items", or from "list" when "items" is missing or not an array.
            if (items == null) {
                items = choice.optJSONArray("list");
            }
            // The null check in the loop condition ends the loop at once when neither key holds an
            // array.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // An item is an object with id and name, or a plain value. A plain value becomes
                // the name with an empty id, so ["A"] sends ("A", ""). Missing keys read as "".
                final String id = item != null ? item.optString("id") : "";
                final String name = item != null ? item.optString("name") : items.optString(i);
                TextView line = new TextView(getContext());
                line.setText(name);
                line.setTextColor(Color.parseColor("#3a8bd6"));
                line.setPadding(0, dp(4), 0, dp(4));
                // itemCallback is read at tap time, not at bind time, so a callback set after
                // binding still receives taps.
                line.setOnClickListener(v -> {
                    if (itemCallback != null) {
                        itemCallback.sendRobotMessage(name, id);
                    }
                });
                itemsView.addView(line);
            }
        } catch (Exception e) {
            // not a robot menu after all: the row stays empty
        }
    }

    @Override
    public void onBubbleClick() {
    }

    @Override
    public void onUpdateView() {
        // A status update redraws the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }
}
