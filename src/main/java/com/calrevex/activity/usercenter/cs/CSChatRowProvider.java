package com.calrevex.activity.usercenter.cs;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * Lets a BaseAdapter-backed chat list use custom row layouts for selected messages.
 */
public interface CSChatRowProvider {

    /**
     * get num of customer chat row style.
     */
    public int getCustomChatRowTypeCount();

    /**
     * get type of current customer row style.
     */
    public int getCustomChatRowType(EMMessage messageType);

    /**
     * get customer chat row view.
     */
    public CSChatRowLayout getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
