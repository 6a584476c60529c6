package com.sankuai.meituan.android.knb.util;

import java.util.AbstractList;
import java.util.Iterator;

public class Strings {
    public String separator;

    public Strings(String str) {
        this.separator = str;
    }

    public static Strings on(String str) {
        return new Strings(str);
    }

    /**
     * Joins the items with the separator between them, e.g. on(",").join("a", "b") gives "a,b". A
     * null or empty array returns the separator itself, not "".
     */
    public String join(final String... strArr) {
        String str = this.separator;
        if (strArr != null && strArr.length > 0) {
            Iterator<String> it = iterator(strArr);
            if (it != null) {
                StringBuilder sb = new StringBuilder();
                if (it.hasNext()) {
                    sb.append(it.next());
                    while (it.hasNext()) {
                        sb.append(this.separator);
                        sb.append(it.next());
                    }
                }
                return sb.toString();
            }
        }
        return str;
    }

    /**
     * Returns null for a null array, so callers must check before iterating. Otherwise it gives a
     * read-only view over the array without copying it.
     */
    public static Iterator<String> iterator(final String... strArr) {
        if (strArr == null) {
            return null;
        }
        return new AbstractList<String>() {
            @Override 
            public int size() {
                return strArr.length;
            }

            @Override 
            public String get(int i) {
                return strArr[i];
            }
        }.iterator();
    }
}
