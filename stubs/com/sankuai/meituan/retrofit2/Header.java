// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// Header: a request or response header; also an n and an o, so every build's header list can hold it.
package com.sankuai.meituan.retrofit2;

public class Header extends o {
    public Header(String name, String value) {
        super(name, value);
    }

    public String getName() {
        return a();
    }

    public String getValue() {
        return b();
    }
}
