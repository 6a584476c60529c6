// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// m: a form body (application/x-www-form-urlencoded); m.b_2 builds one.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class m extends g0 {
    static final String CONTENT_TYPE = "application/x-www-form-urlencoded";
    private final List<String> names;
    private final List<String> values;

    m(List<String> encodedNames, List<String> encodedValues) {
        this.names = new ArrayList<>(encodedNames);
        this.values = new ArrayList<>(encodedValues);
    }

    /** The number of fields. */
    public int a() {
        return names.size();
    }

    /** The url-encoded name of field i. */
    public String a(int i) {
        return names.get(i);
    }

    /** The url-encoded value of field i. */
    public String b(int i) {
        return values.get(i);
    }

    private byte[] bytes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(names.get(i)).append('=').append(values.get(i));
        }
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return bytes().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes());
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds a form body. */
    public static final class b_2 {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public b_2() {
        }

        /** Adds a field, url-encoding name and value. */
        public b_2 a(String name, String value) {
            names.add(encode(name));
            values.add(encode(value));
            return this;
        }

        /** Adds a field whose name and value are already url-encoded. */
        public b_2 b(String encodedName, String encodedValue) {
            names.add(encodedName);
            values.add(encodedValue);
            return this;
        }

        public m a() {
            return new m(names, values);
        }
    }
}
