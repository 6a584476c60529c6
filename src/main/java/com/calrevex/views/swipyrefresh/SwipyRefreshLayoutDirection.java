/*
 * Lists the edges a pull may start from; each carries a fixed int code that getFromInt maps back.
 */
package com.calrevex.views.swipyrefresh;

/**
 * Edge from which a SwipyRefreshLayout pull starts: TOP pulls down at the start of the content,
 * BOTTOM pulls up at its end, BOTH allows either.
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private final int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    /**
     * Any code other than 0, 1 or 2 gives BOTH.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        return BOTH;
    }
}
