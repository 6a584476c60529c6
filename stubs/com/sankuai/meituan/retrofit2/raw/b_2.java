// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// raw.b_2: a raw HTTP response as interceptors pass it on (RawResponse in other builds).
package com.sankuai.meituan.retrofit2.raw;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.List;

public interface b_2 {
    String url();

    int code();

    String reason();

    List<Header> headers();

    ResponseBody body();
}
