// Stand-in for the Dianping "Shark" network SDK (com.dianping.nvnetwork), which no registry serves.
// h: Response as the shrunk builds name it: a() status code, b() headers, d() body bytes.
package com.dianping.nvnetwork;

import java.util.HashMap;

public class h extends Response {
    public h(int statusCode, HashMap<String, String> headers, byte[] result, Object error) {
        super(statusCode, headers, result, error);
    }

    static h of(Response r) {
        if (r instanceof h) {
            return (h) r;
        }
        return new h(r.statusCode(), r.headers(), r.result(), r.error());
    }

    public int a() {
        return statusCode();
    }

    public HashMap<String, String> b() {
        return headers();
    }

    public byte[] d() {
        return result();
    }
}
