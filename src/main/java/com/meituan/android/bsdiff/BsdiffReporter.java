package com.meituan.android.bsdiff;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.kitefly.Log;

import java.util.HashMap;
import java.util.Map;

public class BsdiffReporter {

    public static void report(String eventId, String msg) {
        // Any failure while building or sending is printed and swallowed, so reporting never
        // throws to the caller.
        try {
            Log.Builder builder = new Log.Builder("");
            Map<String, Object> map = new HashMap<>();
            map.put("msg", msg);

            // Every event counts as one, and msg travels in the optional map.
            builder.reportChannel("prism-report-ddd")
                    .tag(eventId)
                    .lv4LocalStatus(true)
                    .value(1L)
                    .optional(map);
            BabelReporter.report(builder.build());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
