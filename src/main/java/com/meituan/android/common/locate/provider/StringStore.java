package com.meituan.android.common.locate.provider;

/**
 * Holds one string in a static field; setValue overwrites it.
 */
public class StringStore {

    public static String value;

    public static void setValue(String value) {
        StringStore.value = value;
    }

}
