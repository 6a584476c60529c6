/*
 * A bus subscription keeps the tunnel state current. It is made once, when the class is first
 * loaded, so messages sent before that are not seen. Until the first matching message arrives, the
 * state is -10000.
 */
package com.dianping.sharkpush;

import android.os.Message;

import com.dianping.nvnetwork.util.RxBus;

import rx.functions.Action1;

/**
 * Shark push settings and the state of the Shark tunnel it rides on. The tunnel state follows
 * the tunnel messages on RxBus (arg1 13579): 10000 ready, -10000 broken.
 */
public final class PushConfig {

    /** Logs Shark push traffic. */
    public static volatile boolean debug;

    /**
     * Volatile so an update from the bus subscriber is seen by readers on other threads.
     */
    private static volatile int tunnelState = -10000;

    static {
        RxBus.getInstance().toObservable(Message.class).subscribe(new Action1<Message>() {
            @Override
            public void call(Message message) {
                // Only messages tagged arg1 13579 whose what is exactly 10000 or -10000 change the
                // state; every other bus message is ignored.
                if (message != null && message.arg1 == 13579 && (message.what == 10000 || message.what == -10000)) {
                    tunnelState = message.what;
                }
            }
        }, new Action1<Throwable>() {
            // This error handler drops errors, so an error on the bus does not surface as an
            // unhandled-error exception.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private PushConfig() {
    }

    /** 10000 while the Shark tunnel is ready, -10000 otherwise. */
    public static int getTunnelState() {
        return tunnelState;
    }
}
