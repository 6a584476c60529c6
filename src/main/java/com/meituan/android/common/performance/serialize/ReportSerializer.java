/*
 * Holds the fields of the report server's reply.
 */
package com.meituan.android.common.performance.serialize;

/**
 * The performance report protocol: what the report server answers.
 */
public class ReportSerializer {

    public static class ReportResponse {
        public int code;
        public String msg;

        public boolean isSuccess() {
            // Both 0 and 200 count as success; any other code, e.g. 500, is a failure.
            return code == 0 || code == 200;
        }
    }
}
