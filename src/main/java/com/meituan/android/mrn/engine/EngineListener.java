package com.meituan.android.mrn.engine;

/**
 * Receives each EngineEvent through a single callback.
 */
public interface EngineListener {

    void onEvent(EngineEvent event);
}
