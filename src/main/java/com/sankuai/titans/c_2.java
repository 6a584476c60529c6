/*
 * Singleton reporter reached through b(). Each a(step, scope, code) call sends one Babel entry
 * whose value is the code and whose optional map repeats step, scope and code.
 */
package com.sankuai.titans;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the steps of offline-bundle updates (step, scope, result code; 0 is success) through
 * Babel under "titans_offline_update". (The SDK names this reporter so.)
 */
public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 b() {
        return INSTANCE;
    }

    public void a(int step, String scope, int code) {
        Map<String, Object> optional = new HashMap<>();
        optional.put("step", step);
        optional.put("scope", scope);
        optional.put("code", code);
        // Example: a(2, "main", 0) sends value 0 with {step: 2, scope: "main", code: 0}.
        BabelReporter.report(new Log.Builder("").tag("titans_offline_update").value(code).optional(optional).build());
    }
}
