// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaDisplay: whether a node is laid out.
package com.facebook.yoga;

public enum YogaDisplay {
    FLEX(0),
    NONE(1);

    private final int intValue;

    YogaDisplay(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaDisplay a(int value) {
        for (YogaDisplay v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
