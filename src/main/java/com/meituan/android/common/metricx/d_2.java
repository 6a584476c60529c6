/*
 * Groups host-side types: d_2 itself cannot be created, and its nested abstract b_2 lists the
 * identity values a host implements and passes to MetricxManager.init.
 */
package com.meituan.android.common.metricx;

/**
 * Host-side types of the monitoring core.
 */
public final class d_2 {

    /**
     * The private constructor keeps d_2 a namespace for its nested types only.
     */
    private d_2() {
    }

    /** The host app's identity, handed to MetricxManager.init. */
    public abstract static class b_2 {

        /** App token the reports are filed under. */
        public abstract String a();

        /** App name. */
        public abstract String b();

        /** App version name. */
        public abstract String c();

        /** Release channel. */
        public abstract String e();

        /** App key. */
        public abstract String h();

        /** Logged-in user id ("" when none). */
        public abstract String i();

        /** Device id. */
        public abstract String j();

        /** Build (version code). */
        public abstract long k();
    }
}
