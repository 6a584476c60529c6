/*
 * Three fixed download modes, compared by identity, with no data attached to them.
 */
package com.meituan.android.mrn.update;

/**
 * How a bundle is downloaded (shrunk name as Bundle.getUrl/getHash call it): the whole zip
 * (zip0 packed with zip9), the legacy zip, or a diff against the installed zip.
 */
public enum f {
    WHOLE, LEGACY, DIFF
}
