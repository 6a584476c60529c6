/*
 * Forwards a pay call's error code and message to OrderErrorHandler and returns its boolean
 * unchanged.
 */
package unnamed;

import android.content.Context;

/** Pay call errors that need more than their message (see {@link OrderErrorHandler}). */
public final class ErrorCodeHandler {
    private ErrorCodeHandler() {
    }

    public static boolean handle(Context context, String code, String error) {
        return OrderErrorHandler.handle(context, code, error);
    }
}
