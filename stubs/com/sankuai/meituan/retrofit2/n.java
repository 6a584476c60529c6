// Stand-in for the Meituan retrofit2 HTTP client (com.sankuai.meituan.retrofit2), which no registry serves.
// n: a response header (name, value) as the Titans build of the client names it.
package com.sankuai.meituan.retrofit2;

public class n {
    private final String name;
    private final String value;

    public n(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** The header's name. */
    public String a() {
        return name;
    }

    /** The header's value. */
    public String b() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
