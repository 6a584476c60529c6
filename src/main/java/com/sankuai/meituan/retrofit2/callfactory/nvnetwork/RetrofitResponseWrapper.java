package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.f;
import com.dianping.nvnetwork.h;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts the f request and h response pair to RawResponse.
 */
public class RetrofitResponseWrapper implements RawResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private f request;
    private h response;
    private List<Header> headersList;

    public String reason() {
        return null;
    }

    public RetrofitResponseWrapper(h response, f request) {
        List<Header> list = null;
        // When PatchProxy takes the call, none of the fields are set here.
        if (PatchProxy.isSupport(new Object[]{response, request}, this, changeQuickRedirect, false, "87e51be57c9ce2a8870fc6f2c74c539b", 6917529027641081856L, new Class[]{h.class, f.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, request}, this, changeQuickRedirect, false, "87e51be57c9ce2a8870fc6f2c74c539b", new Class[]{h.class, f.class}, Void.TYPE);
            return;
        }
        this.request = request;
        this.response = response;
        // Headers are copied into a new list once, here. Later changes to the response's map are
        // not seen through headers().
        HashMap<String, String> headerMap = response.b();
        // A null or empty map leaves headersList null, so headers() returns null rather than an
        // empty list.
        if (headerMap != null && headerMap.size() > 0) {
            list = new ArrayList<>(headerMap.size());
            for (Map.Entry next : headerMap.entrySet()) {
                list.add(new Header((String) next.getKey(), (String) next.getValue()));
            }
        }
        this.headersList = list;
    }

    public String url() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15b3972ae05c2215de7fec341ca78d9c", 6917529027641081856L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15b3972ae05c2215de7fec341ca78d9c", new Class[0], String.class) : this.request.c();
    }

    public int code() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "314228f94eea7d9ba2ffe6e3c2eb4aa3", 6917529027641081856L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "314228f94eea7d9ba2ffe6e3c2eb4aa3", new Class[0], Integer.TYPE)).intValue() : this.response.a();
    }

    public List<Header> headers() {
        return this.headersList;
    }

    public ResponseBody body() {
        // Each call builds a new body. Its type and length are looked up in response.b() at call
        // time, not taken from headersList.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11835f083697a14a03e8f90947339005", 6917529027641081856L, new Class[0], ResponseBody.class) ? (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11835f083697a14a03e8f90947339005", new Class[0], ResponseBody.class) : new ResponseBody() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String contentType() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "224acc5af5095881f00ca21c7c4b574c", 6917529027641081856L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "224acc5af5095881f00ca21c7c4b574c", new Class[0], String.class) : HttpHeaders.getHeader(RetrofitResponseWrapper.this.response.b(), "Content-Type");
            }

            public long contentLength() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b44d913d3fefa6d257463da54539087", 6917529027641081856L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b44d913d3fefa6d257463da54539087", new Class[0], Long.TYPE)).longValue() : HttpHeaders.contentLength(RetrofitResponseWrapper.this.response.b());
            }

            // Each call wraps response.d() in a new stream, so every read starts at the first
            // byte.
            public InputStream source() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "842784ce781c47199ae0a9c631dd0c0c", 6917529027641081856L, new Class[0], InputStream.class) ? (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "842784ce781c47199ae0a9c631dd0c0c", new Class[0], InputStream.class) : new ByteArrayInputStream(RetrofitResponseWrapper.this.response.d());
            }
        };
    }
}
