// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// Call: one invocation of a service method; run it with execute() or enqueue it with a(callback).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    /** Runs the call on a background thread and reports to the callback on the main thread. */
    void a(e_2<T> callback);

    void enqueue(e_2<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
