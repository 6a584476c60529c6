package com.calrevex.activity.usercenter.cs;

import android.content.Context;
import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Gives robot menu text messages their own row layout and leaves every other message to the
 * caller's rows.
 */
public class CSChatRowProviderImpl implements CSChatRowProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;

    public CSChatRowProviderImpl(Context mContext) {
        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false,
                "39068e712d3f44d2343c5e47e4da8b99", 6917529027641081856L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false,
                    "39068e712d3f44d2343c5e47e4da8b99", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = mContext;
    }


    @Override
    public int getCustomChatRowTypeCount() {

        // This counts the two custom types, 6 and 7, that getCustomChatRowType returns. It must
        // change whenever a type is added or removed.
        return 2;
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "6d3f01d015688c1cb22e1034a386ddb2", 4611686018427387904L, new Class[]{EMMessage.class},
                Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "6d3f01d015688c1cb22e1034a386ddb2", new Class[]{EMMessage.class}, Integer.TYPE);
        }
        // 0 代表其他类型消息
        // 6 发送的customer消息
        // 7 收到的customer消息
        if (message.getType() == EMMessage.Type.TXT && CSHelper.isRobotMenuMessage(message)) {
            // The direction picks the type, so rows for sent and received messages are never
            // reused for each other.
            return message.direct == EMMessage.Direct.RECEIVE ? 7 : 6;
        }
        return 0;
    }

    @Override
    public CSChatRowLayout getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(position), adapter}, this, changeQuickRedirect,
                false, "1d15c14e40bf6ddd1c95149099a5a2ee", 4611686018427387904L,
                new Class[]{EMMessage.class, Integer.TYPE, BaseAdapter.class}, CSChatRowLayout.class)) {
            return (CSChatRowLayout) PatchProxy.accessDispatch(new Object[]{message, new Integer(position), adapter},
                    this, changeQuickRedirect, false, "1d15c14e40bf6ddd1c95149099a5a2ee",
                    new Class[]{EMMessage.class, Integer.TYPE, BaseAdapter.class}, CSChatRowLayout.class);
        }
        // This is the same test as getCustomChatRowType, and the two must stay in agreement.
        if (message.getType() == EMMessage.Type.TXT && CSHelper.isRobotMenuMessage(message)) {
            return new CSRobotChatRowLayout(mContext, message, position, adapter);
        }
        // Returns null for any message without a custom type, so the caller must fall back to its
        // own row.
        return null;
    }
}
