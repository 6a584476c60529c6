/*
 * Immutable outcome with an optional typed payload; REPORTED and SKIPPED are shared payload-free
 * results for the two cases.
 */
package com.meituan.android.mrn.base.service.babel;

/**
 * Outcome of a Babel report request: handed to Babel, or skipped (switched off, bad parameters).
 */
public class MrnBabelResult<T> {
    public static final MrnBabelResult<Void> REPORTED = new MrnBabelResult<>(true, null);
    public static final MrnBabelResult<Void> SKIPPED = new MrnBabelResult<>(false, null);

    /**
     * True only when the request was passed on for reporting.
     */
    public final boolean reported;
    public final T data;

    public MrnBabelResult(boolean reported, T data) {
        this.reported = reported;
        this.data = data;
    }
}
