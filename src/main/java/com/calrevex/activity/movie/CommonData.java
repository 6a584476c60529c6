/*
 * Keeps two process-wide values behind static synchronized methods, so reads and writes from any
 * thread see each other in order. The message summary is stored and handed out through its own
 * getMessageTopFeed call, not as the object passed in.
 */
package com.calrevex.activity.movie;

import android.content.Context;

import com.calrevex.model.MessageTopFeed;

/**
 * Data several screens share while the app runs: the unread summary of the message centre and the
 * account's security-verify state.
 */
public class CommonData {
    /**
     * Message types as the message screens number them.
     */
    public static final int MESSAGE_TYPE_NOTIFICATION = 0;
    public static final int MESSAGE_TYPE_RECOMMEND = 1;
    public static final int MESSAGE_TYPE_COMMENT = 2;
    public static final int MESSAGE_TYPE_INTERACTION = 4;
    public static final int MESSAGE_TYPE_SHOW = 5;

    /**
     * Null until setMessageTopFeed gets a non-null summary; every access holds the class lock.
     */
    private static MessageTopFeed sMessageTopFeed;
    private static int sSecurityVerifyState;

    /**
     * A copy of the last message summary, or null while none has been loaded, so callers cannot
     * change the shared one.
     */
    public static synchronized MessageTopFeed getMessageTopFeed() {
        return sMessageTopFeed == null ? null : sMessageTopFeed.getMessageTopFeed();
    }

    public static synchronized void setMessageTopFeed(MessageTopFeed feed) {
        // Null clears the summary, after which getMessageTopFeed returns null and
        // resetMessageByType does nothing.
        sMessageTopFeed = feed == null ? null : feed.getMessageTopFeed();
    }

    /**
     * Sets the unread count of one message type in the shared summary: 0 when hasUnread is false
     * (the type's messages were read), 1 when it is true. Unknown types and a missing summary are
     * left alone.
     */
    public static synchronized void resetMessageByType(Context context, int type, boolean hasUnread) {
        if (sMessageTopFeed == null) {
            return;
        }
        // The real count is not kept: a type with 7 unread that is reset with true stores 1.
        int unread = hasUnread ? 1 : 0;
        switch (type) {
            case MESSAGE_TYPE_NOTIFICATION:
                sMessageTopFeed.unreadNotification = unread;
                break;
            case MESSAGE_TYPE_RECOMMEND:
                sMessageTopFeed.unreadRecommend = unread;
                break;
            case MESSAGE_TYPE_COMMENT:
                sMessageTopFeed.unreadComment = unread;
                break;
            case MESSAGE_TYPE_INTERACTION:
                sMessageTopFeed.unreadInteraction = unread;
                break;
            case MESSAGE_TYPE_SHOW:
                sMessageTopFeed.unreadShow = unread;
                break;
            default:
                break;
        }
    }

    /**
     * Starts loading the seat-theme pictures ahead of the seat screens (see SeatTheme).
     */
    public static void requstThemePic(Context context) {
        // Not synchronized; it only forwards to SeatTheme.
        SeatTheme.requstThemePic(context);
    }

    /**
     * The security-verify state last stored with setSecurityVerifyState; 0 until then.
     */
    public static synchronized int getSecurityVerifyState() {
        return sSecurityVerifyState;
    }

    public static synchronized void setSecurityVerifyState(int state) {
        // Any int is stored as given, with no range check.
        sSecurityVerifyState = state;
    }
}
