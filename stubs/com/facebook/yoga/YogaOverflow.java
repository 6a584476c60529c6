// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaOverflow: what happens to content beyond the box.
package com.facebook.yoga;

public enum YogaOverflow {
    VISIBLE(0),
    HIDDEN(1),
    SCROLL(2);

    private final int intValue;

    YogaOverflow(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaOverflow a(int value) {
        for (YogaOverflow v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
