// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// adapter.rxjava.f_2: RxJavaCallAdapterFactory as the shrunk builds name it.
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import rx.Scheduler;

public class f_2 extends RxJavaCallAdapterFactory {
    protected f_2(Scheduler scheduler) {
        super(scheduler);
    }

    /** create() */
    public static f_2 a() {
        return new f_2(null);
    }

    /** createWithScheduler(scheduler) */
    public static f_2 a(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new f_2(scheduler);
    }
}
