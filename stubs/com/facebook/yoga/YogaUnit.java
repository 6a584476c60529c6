// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaUnit: the unit of a YogaValue.
package com.facebook.yoga;

public enum YogaUnit {
    UNDEFINED(0),
    POINT(1),
    PERCENT(2),
    AUTO(3);

    private final int intValue;

    YogaUnit(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaUnit a(int value) {
        for (YogaUnit v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
