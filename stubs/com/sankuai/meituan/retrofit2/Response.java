// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// Response: the result of a Call: status, headers and the converted body.
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.b_2;

import java.util.ArrayList;
import java.util.List;

public final class Response<T> {
    private final b_2 raw;
    private final T body;
    private final ResponseBody errorBody;

    private Response(b_2 raw, T body, ResponseBody errorBody) {
        this.raw = raw;
        this.body = body;
        this.errorBody = errorBody;
    }

    public static <T> Response<T> success(T body, b_2 raw) {
        return new Response<>(raw, body, null);
    }

    public static <T> Response<T> error(ResponseBody body, b_2 raw) {
        return new Response<>(raw, null, body);
    }

    public b_2 raw() {
        return raw;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.reason();
    }

    public String url() {
        return raw.url();
    }

    /** The headers, as a new ArrayList. */
    public List<o> headers() {
        List<Header> hs = raw.headers();
        return hs == null ? new ArrayList<o>() : new ArrayList<o>(hs);
    }

    public boolean isSuccessful() {
        int code = raw.code();
        return code >= 200 && code < 300;
    }

    /** The converted body of a successful response, else null. */
    public T body() {
        return body;
    }

    /** The raw body of an unsuccessful response, else null. */
    public ResponseBody errorBody() {
        return errorBody;
    }

    /** body() */
    public T a() {
        return body;
    }

    /** code() */
    public int b() {
        return code();
    }

    /** message() */
    public String c() {
        return message();
    }

    /** The headers, as a new ArrayList. */
    public List<n> d() {
        List<Header> hs = raw.headers();
        return hs == null ? new ArrayList<n>() : new ArrayList<n>(hs);
    }

    /** isSuccessful() */
    public boolean e() {
        return isSuccessful();
    }

    @Override
    public String toString() {
        return "Response{code=" + code() + ", url=" + url() + "}";
    }
}
