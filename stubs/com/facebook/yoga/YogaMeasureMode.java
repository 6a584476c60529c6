// Stand-in for Yoga (com.facebook.yoga), React Native's native layout engine, in the shrunk form the app's copy of YogaNode/YogaConfig/YogaValue uses; the native engine cannot load on the JVM.
// YogaMeasureMode: how a measure function's size limit applies.
package com.facebook.yoga;

public enum YogaMeasureMode {
    UNDEFINED(0),
    EXACTLY(1),
    AT_MOST(2);

    private final int intValue;

    YogaMeasureMode(int intValue) {
        this.intValue = intValue;
    }

    /** The value's number. */
    public int a() {
        return intValue;
    }

    /** The value of a number. */
    public static YogaMeasureMode a(int value) {
        for (YogaMeasureMode v : values()) {
            if (v.intValue == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("Unknown enum value: " + value);
    }
}
