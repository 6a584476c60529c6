// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// EMConversation: the messages exchanged with one user, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final List<EMMessage> messages = new ArrayList<>();

    public EMConversation(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    /**
     * Counts only messages in memory, the same as getMsgCount; the SDK's version also counts
     * messages stored in the local database but not yet loaded.
     */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread && m.direct == EMMessage.Direct.RECEIVE) {
                n++;
            }
        }
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    /** Loads older messages from the local database; there is none beyond memory, so none are added. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<>();
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = getMessage(msgId);
        if (m != null) {
            messages.remove(m);
        }
    }

    public synchronized void clear() {
        messages.clear();
    }
}
