// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// exception.b_2: wraps an error a converter raised while turning a response body into the result; getCause() is that error.
package com.sankuai.meituan.retrofit2.exception;

public class b_2 extends RuntimeException {
    public b_2(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
