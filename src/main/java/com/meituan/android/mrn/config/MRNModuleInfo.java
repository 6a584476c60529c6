package com.meituan.android.mrn.config;

public interface MRNModuleInfo extends com.facebook.react.j_2 {
    /**
     * Adds a name to whatever com.facebook.react.j_2 declares.
     */
    String getName();
}
