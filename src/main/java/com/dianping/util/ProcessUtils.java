/*
 * Forwards both process queries to the same-named common utility class. The context passes
 * straight through, so the results are exactly that class's.
 */
package com.dianping.util;

import android.content.Context;

/** Process name helpers (see com.sankuai.common.utils.ProcessUtils). */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getProcessName(Context context) {
        return com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return com.sankuai.common.utils.ProcessUtils.isMainProcess(context);
    }
}
