// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// NVNetworkService: runs requests; execSync blocks, exec returns an Observable.
package com.dianping.nvnetwork;

import rx.Observable;

public interface NVNetworkService {
    Observable<Response> exec(Request request);

    h execSync(Request request);
}
