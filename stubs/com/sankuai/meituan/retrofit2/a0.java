// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// a0: a multipart body; a0.a_2 builds one from a0.b_2 parts.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class a0 extends g0 {
    public static final String e = "multipart/mixed";
    /** multipart/form-data, the type for forms with files. */
    public static final String f = "multipart/form-data";

    private final String boundary;
    private final String type;
    private final List<b_2> parts;

    a0(String boundary, String type, List<b_2> parts) {
        this.boundary = boundary;
        this.type = type;
        this.parts = new ArrayList<>(parts);
    }

    @Override
    public String contentType() {
        return type + "; boundary=" + boundary;
    }

    @Override
    public long contentLength() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return out.size();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] crlf = "\r\n".getBytes("UTF-8");
        for (b_2 part : parts) {
            out.write(("--" + boundary).getBytes("UTF-8"));
            out.write(crlf);
            for (Header h : part.headers) {
                out.write((h.getName() + ": " + h.getValue()).getBytes("UTF-8"));
                out.write(crlf);
            }
            String ct = part.body.contentType();
            if (ct != null) {
                out.write(("Content-Type: " + ct).getBytes("UTF-8"));
                out.write(crlf);
            }
            long len = part.body.contentLength();
            if (len != -1) {
                out.write(("Content-Length: " + len).getBytes("UTF-8"));
                out.write(crlf);
            }
            out.write(crlf);
            part.body.writeTo(out);
            out.write(crlf);
        }
        out.write(("--" + boundary + "--").getBytes("UTF-8"));
        out.write(crlf);
    }

    /** One part of a multipart body: its headers and body. */
    public static final class b_2 {
        final List<Header> headers;
        final RequestBody body;

        b_2(List<Header> headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        /** A form-data part named name; filename may be null. */
        public static b_2 a(String name, String filename, RequestBody body) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            StringBuilder disposition = new StringBuilder("form-data; name=");
            quote(disposition, name);
            if (filename != null) {
                disposition.append("; filename=");
                quote(disposition, filename);
            }
            List<Header> headers = new ArrayList<>();
            headers.add(new Header("Content-Disposition", disposition.toString()));
            return new b_2(headers, body);
        }

        /** A form-data part with a plain text value. */
        public static b_2 a(String name, String value) {
            return a(name, null, g0.create(value, "text/plain; charset=UTF-8"));
        }

        private static void quote(StringBuilder sb, String s) {
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\n') {
                    sb.append("%0A");
                } else if (c == '\r') {
                    sb.append("%0D");
                } else if (c == '"') {
                    sb.append("%22");
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** Builds a multipart body. */
    public static final class a_2 {
        private final String boundary = UUID.randomUUID().toString();
        private String type = e;
        private final List<b_2> parts = new ArrayList<>();

        public a_2() {
        }

        /** Sets the multipart type, e.g. a0.f. */
        public a_2 a(String type) {
            if (type == null) {
                throw new NullPointerException("type == null");
            }
            this.type = type;
            return this;
        }

        public a_2 a(b_2 part) {
            parts.add(part);
            return this;
        }

        public a0 a() {
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new a0(boundary, type, parts);
        }
    }
}
