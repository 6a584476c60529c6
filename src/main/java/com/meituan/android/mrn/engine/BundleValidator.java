/*
 * Runnable means non-null, with an existing folder that holds index.android.bundle as a file.
 */
package com.meituan.android.mrn.engine;

/**
 * Whether an installed bundle can be run: its folder holds the JS entry file.
 */
public class BundleValidator {

    public static boolean isValid(BundleInfo bundle) {
        return bundle != null && bundle.dir.isDirectory() && bundle.getIndexFile().isFile();
    }
}
