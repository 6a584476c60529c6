/*
 * Mutable holder of a bundle's name, version and the React Native version it targets, all set by
 * the constructor.
 */
package com.meituan.android.mrn.engine;

/**
 * The bundle an engine runs: name, version and the React Native version it was built for.
 */
public class MRNBundle {
    public String name;
    public String version;
    public String rnVersion;

    public MRNBundle(String name, String version, String rnVersion) {
        this.name = name;
        this.version = version;
        this.rnVersion = rnVersion;
    }
}
