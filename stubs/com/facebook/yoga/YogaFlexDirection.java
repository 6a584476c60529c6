// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaFlexDirection: the main axis.
package com.facebook.yoga;

public enum YogaFlexDirection {
    COLUMN(0),
    COLUMN_REVERSE(1),
    ROW(2),
    ROW_REVERSE(3);

    private final int intValue;

    YogaFlexDirection(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaFlexDirection a(int value) {
        for (YogaFlexDirection v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
