// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// o: a response header as the location (Mars) build of the client names it.
package com.sankuai.meituan.retrofit2;

public class o extends n {
    public o(String name, String value) {
        super(name, value);
    }
}
