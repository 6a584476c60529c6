package com.dianping.sharkpush;

import com.dianping.nvnetwork.util.Logger;

/** The Shark push log: lines go to the Shark network log when PushConfig.debug is on. */
public final class SharkPushLogger {

    private SharkPushLogger() {
    }

    public static void log(String tag, String msg) {
        if (PushConfig.debug) {
            Logger.log(tag + ":" + msg);
        }
    }
}
