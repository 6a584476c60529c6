// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// EMChatManager: logs in, keeps the conversations and event listeners, and sends messages (which fail: no server).
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private static final String NO_SERVER = "the chat server is not available";
    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, final EMCallBack callback) {
        fail(callback);
    }

    public void logout() {
        currentUser = null;
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void createAccountOnServer(String username, String password) throws EaseMobException {
        throw new EaseMobException(EMError.UNABLE_CONNECT_TO_SERVER, NO_SERVER);
    }

    /**
     * Loads nothing, unlike the SDK, which reads saved conversations from the local database into
     * memory; here only conversations made during this run exist.
     */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation c = conversations.get(username);
        if (c == null) {
            c = new EMConversation(username);
            conversations.put(username, c);
        }
        return c;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /** Keeps the message in its conversation and reports that it could not be sent. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String user = message.getUserName();
        if (user != null) {
            getConversation(user).addMessage(message);
        }
        message.status = EMMessage.Status.FAIL;
        fail(callback);
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        sendMessage(message, null);
        throw new EaseMobException(EMError.UNABLE_CONNECT_TO_SERVER, NO_SERVER);
    }

    public void registerEventListener(EMEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The events array is ignored, so the listener is registered for every event; the SDK delivers
     * only the listed kinds.
     */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        registerEventListener(listener);
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Does nothing, while the SDK sends the other user a read receipt for the message.
     */
    public void ackMessageRead(String username, String msgId) {
    }

    private void fail(final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(EMError.UNABLE_CONNECT_TO_SERVER, NO_SERVER);
            }
        });
    }
}
