/*
 * Static checks that return their argument on success, so they can be used inline, and throw a
 * runtime exception on failure.
 */
package com.drarevel.account.utils;

/**
 * Argument checks of the account module.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns reference, or throws a NullPointerException with message when it is null.
     */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into "null" instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /**
     * Returns index when 0 <= index < size, else throws an IndexOutOfBoundsException naming desc.
     */
    public static int checkElementIndex(int index, int size, String desc) {
        // A negative size is rejected before the index check; e.g. index 3 with size 3 fails,
        // since the valid range is 0 to 2.
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(desc + " (index " + index + ", size " + size + ")");
        }
        return index;
    }
}
