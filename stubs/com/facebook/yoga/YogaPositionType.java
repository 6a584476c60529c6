// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaPositionType: relative or absolute positioning.
package com.facebook.yoga;

public enum YogaPositionType {
    RELATIVE(0),
    ABSOLUTE(1);

    private final int intValue;

    YogaPositionType(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaPositionType a(int value) {
        for (YogaPositionType v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
