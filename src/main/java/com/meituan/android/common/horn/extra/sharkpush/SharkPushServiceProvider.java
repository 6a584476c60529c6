/*
 * Adapts the SharkPush library to SharkPushService through one process-wide instance; register
 * sets up SharkPush, then passes each received payload unchanged to Horn's callback.
 */
package com.meituan.android.common.horn.extra.sharkpush;

import com.dianping.sharkpush.SharkPush;
import com.dianping.sharkpush.SharkPushRequest;

/**
 * Gives Horn the app's Shark push channel (com.dianping.sharkpush.SharkPush).
 */
public final class SharkPushServiceProvider {

    private static final SharkPushServiceProvider INSTANCE = new SharkPushServiceProvider();

    /**
     * Created once with the provider, so every getService call returns this same object.
     */
    private final SharkPushService service = new SharkPushService() {
        @Override
        public int register(String command, final PushCallback callback) {
            // Called on every register, so the channel is set up before the first subscription
            // without the host doing it.
            SharkPush.init();
            // The library's id is returned as is; Horn treats a negative one as refused.
            return SharkPush.register(command, new SharkPushRequest.PushCallback() {
                @Override
                public void onReceive(String cmd, byte[] data) {
                    callback.onReceive(cmd, data);
                }

                @Override
                public void onError(String cmd, int code, String message) {
                    // Horn keeps its cached config when the channel fails.
                }
            });
        }

        @Override
        public void unregister(int id) {
            SharkPush.unregister(id);
        }
    };

    private SharkPushServiceProvider() {
    }

    public static SharkPushServiceProvider getInstance() {
        return INSTANCE;
    }

    public SharkPushService getService() {
        return service;
    }
}
