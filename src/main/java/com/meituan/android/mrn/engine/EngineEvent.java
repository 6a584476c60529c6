/*
 * Mutable event record: bundle, component and type are set at construction, and error is left null
 * for the caller to fill.
 */
package com.meituan.android.mrn.engine;

/**
 * State of an MRN engine as listeners see it: which bundle and component it runs, and what just
 * happened (a type such as "start", "loaded", "error", "destroy").
 */
public class EngineEvent {
    public MRNBundle bundle;
    public String componentName;
    public String type;
    public Throwable error;

    public EngineEvent(MRNBundle bundle, String componentName, String type) {
        this.bundle = bundle;
        this.componentName = componentName;
        this.type = type;
    }
}
