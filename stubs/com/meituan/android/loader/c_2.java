// Stand-in for the Meituan dynamic native-library loader (com.meituan.android.loader), which no registry serves.
// c_2: a download request (the libraries to fetch) as the shrunk build names it, with its builder a_2.
package com.meituan.android.loader;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public final List<String> names;

    c_2(List<String> names) {
        this.names = names;
    }

    public static class a_2 {
        private final List<String> names = new ArrayList<>();

        public a_2 a(List<String> libNames) {
            if (libNames != null) {
                names.addAll(libNames);
            }
            return this;
        }

        public c_2 a() {
            return new c_2(new ArrayList<>(names));
        }
    }
}
