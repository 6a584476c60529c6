/*
 * BabelReporter.report reads this identity source on every report. Subclasses supply the strings,
 * and e() defaults to no extra fields.
 */
package com.meituan.android.common.babel;

import java.util.Collections;
import java.util.Map;

/**
 * The host app's identity as Babel attaches it to every report (handed to BabelReporter.init).
 */
public abstract class b_2 {

    /** App token the reports are filed under. */
    public abstract String c();

    /** App key. */
    public abstract String i();

    /** App name. */
    public abstract String d();

    /** App version. */
    public abstract String f();

    /** Extra environment fields added to every report. */
    public Map<String, Object> e() {
        // Returns an immutable empty map. BabelReporter skips a null result from an override.
        return Collections.emptyMap();
    }

    /** Release channel. */
    public abstract String h();

    /** Device id. */
    public abstract String j();
}
