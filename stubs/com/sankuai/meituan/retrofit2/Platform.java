// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// Platform: where asynchronous callbacks run (the Android main thread) and where calls run (internal).
package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class Platform {
    private Platform() {
    }

    static final ExecutorService CALL_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "retrofit2-call");
            t.setDaemon(true);
            return t;
        }
    });

    static Executor mainThreadExecutor() {
        return new Executor() {
            private Handler handler;

            @Override
            public void execute(Runnable r) {
                synchronized (this) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                }
                handler.post(r);
            }
        };
    }
}
