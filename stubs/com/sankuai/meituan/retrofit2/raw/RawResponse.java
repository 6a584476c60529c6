// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// RawResponse: a raw HTTP response from a call factory.
package com.sankuai.meituan.retrofit2.raw;

public interface RawResponse extends b_2 {
}
