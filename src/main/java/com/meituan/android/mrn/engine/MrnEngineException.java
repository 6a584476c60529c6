package com.meituan.android.mrn.engine;

/**
 * Unchecked, so engine methods can throw it without declaring it.
 */
public class MrnEngineException extends RuntimeException {

    public MrnEngineException(String message) {
        super(message);
    }
}
