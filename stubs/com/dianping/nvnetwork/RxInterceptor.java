// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// RxInterceptor: sees each request of the network service and returns its response as an Observable.
package com.dianping.nvnetwork;

import rx.Observable;

public interface RxInterceptor {
    Observable<Response> intercept(a_2 chain);

    interface a_2 {
        Request request();

        /** Passes the request on down the chain. */
        Observable<Response> a(Request request);
    }
}
