package com.dianping.titans.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Guards cached resource files by key: any number of readers, or one writer. A read mark is
 * refused while the file is written; a write mark is refused while it is read or written.
 */
public final class ResourceRWGuarder {

    /** key -> number of readers, or -1 while written */
    private static final Map<String, Integer> MARKS = new HashMap<>();

    private ResourceRWGuarder() {
    }

    /**
     * read true: takes a read mark (false when the key is being written); read false: gives one
     * back (false when none was held).
     */
    public static synchronized boolean checkAndSetRead(String key, boolean read) {
        Integer n = MARKS.get(key);
        int count = n == null ? 0 : n;
        if (read) {
            if (count < 0) {
                return false;
            }
            MARKS.put(key, count + 1);
            return true;
        }
        if (count <= 0) {
            return false;
        }
        if (count == 1) {
            MARKS.remove(key);
        } else {
            MARKS.put(key, count - 1);
        }
        return true;
    }

    /**
     * Changes the write mark from expected to update: (false, true) takes it when nobody reads or
     * writes the key; (true, false) gives it back. False when the mark was not as expected.
     */
    public static synchronized boolean checkAndSetWrite(String key, boolean expected, boolean update) {
        Integer n = MARKS.get(key);
        int count = n == null ? 0 : n;
        boolean writing = count < 0;
        if (writing != expected || (!writing && count > 0)) {
            return false;
        }
        if (update) {
            MARKS.put(key, -1);
        } else {
            MARKS.remove(key);
        }
        return true;
    }
}
