/*
 * Plain data holder for one bundle. BundleUpdater reads name, version, url and zipMd5, and meta
 * can nest further bundles of the same shape.
 */
package com.meituan.android.mrn.update;

import java.util.List;

/**
 * A bundle as the bundle server lists it: where to download it and its hashes.
 */
public class ResponseBundle {
    public String id;
    public String name;
    public String version;
    public String url;
    /**
     * Hash of the unpacked bundle.
     */
    public String md5;
    /**
     * Hash of the downloaded zip.
     */
    public String zipMd5;
    public String tags;
    public Bundle.BundleDiff diff;
    public List<ResponseBundle> meta;
}
