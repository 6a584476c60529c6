/*
 * Describes an installed bundle by name, version and folder; its paths are derived from the
 * folder.
 */
package com.meituan.android.mrn.engine;

import java.io.File;

/**
 * A bundle installed on the device: name, version and the folder its files were unpacked to.
 */
public class BundleInfo {
    public final String name;
    public final String version;
    public final File dir;
    /**
     * Set by MRNBundleManager.getBundle from its lock set; volatile so other threads see the
     * latest value.
     */
    public volatile boolean locked;

    public BundleInfo(String name, String version, File dir) {
        this.name = name;
        this.version = version;
        this.dir = dir;
    }

    public String getPath() {
        return dir.getAbsolutePath();
    }

    /**
     * The bundle's JS entry file.
     */
    public File getIndexFile() {
        return new File(dir, "index.android.bundle");
    }
}
