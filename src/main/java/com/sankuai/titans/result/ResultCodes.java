/*
 * Integer constants for permission outcomes. fromCode maps any other integer to UNKNOWN, so
 * callers switch over a closed set; the class holds only constants and cannot be instantiated.
 */
package com.sankuai.titans.result;

/** The result codes of permission requests as handed to ResultCallback. */
public final class ResultCodes {

    /** No permission was asked for. */
    public static final int NONE = 0;
    /** Every permission was granted. */
    public static final int GRANTED = 2;
    /** Denied, and the system will not ask again ("don't ask again"). */
    public static final int DENIED_FOREVER = -4;
    /** Denied; the user may be asked again (a rationale should be shown first). */
    public static final int DENIED = -7;
    /** A code this version does not know. */
    public static final int UNKNOWN = -1;

    private ResultCodes() {
    }

    /** The code itself when it is one of the known codes; UNKNOWN otherwise. */
    public static int fromCode(int code) {
        switch (code) {
            case NONE:
            case GRANTED:
            case DENIED_FOREVER:
            case DENIED:
                return code;
            default:
                return UNKNOWN;
        }
    }
}
