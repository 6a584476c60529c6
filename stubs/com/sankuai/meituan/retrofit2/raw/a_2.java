// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// raw.a_2: RawCall as the app's builds name it; raw.a_2.a_3 is the call factory type they use.
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Request;

public interface a_2 extends RawCall {

    interface a_3 extends RawCall.Factory {
        @Override
        a_2 get(Request request);
    }
}
