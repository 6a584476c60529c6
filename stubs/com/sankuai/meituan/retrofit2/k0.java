// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// k0: the response body type of the Titans build; bodies this client hands out are k0.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public abstract class k0 extends ResponseBody {

    /** The length in bytes, or -1 if unknown. */
    public long a() {
        return contentLength();
    }

    /** The body's stream. */
    public InputStream i() {
        return source();
    }

    /** A body over a stream. */
    public static k0 of(final String contentType, final long length, final InputStream in) {
        return new k0() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return length;
            }

            @Override
            public InputStream source() {
                return in;
            }
        };
    }

    /** A body holding bytes; source() starts from the first byte every time. */
    public static k0 of(final String contentType, final byte[] bytes) {
        return new k0() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public InputStream source() {
                return new ByteArrayInputStream(bytes);
            }
        };
    }

    /** The body itself if it is a k0, else a k0 reading through it. */
    public static k0 wrap(final ResponseBody body) {
        if (body == null || body instanceof k0) {
            return (k0) body;
        }
        return new k0() {
            @Override
            public String contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public InputStream source() {
                return body.source();
            }
        };
    }
}
