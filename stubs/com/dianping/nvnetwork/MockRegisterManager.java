// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves. The Shark tunnel talks to the maker's servers, so tunnels here never connect.
// MockRegisterManager: registers the device with a mock server url; no mock server answers, so the callback gets a failure.
package com.dianping.nvnetwork;

import android.os.Handler;
import android.os.Looper;

public final class MockRegisterManager {
    private static final MockRegisterManager INSTANCE = new MockRegisterManager();

    public interface Callback {
        void onRegisterSuccess();

        void onRegisterFailed(String reason);
    }

    public static MockRegisterManager getInstance() {
        return INSTANCE;
    }

    public void register(String url, final Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegisterFailed("mock server not reachable");
                }
            });
        }
    }
}
