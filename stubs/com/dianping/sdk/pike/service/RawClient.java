// Stand-in for the Dianping Pike long-connection messaging SDK (com.dianping.sdk.pike), which no registry serves; the first commit holds only its ReceiverManager.
// RawClient: the client behind a Pike connection; execute() runs a task on its single worker thread, in order.
package com.dianping.sdk.pike.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RawClient {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        if (task != null) {
            worker.execute(task);
        }
    }
}
