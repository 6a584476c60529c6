package com.meituan.android.mrn.update;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BundleInfo {
    /**
     * Immutable holder. meta is kept as the caller's list reference.
     */
    public final String id;
    public final String version;

    public final String zip0Md5;
    public final List<MetaBundleInfo> meta;

    public BundleInfo(String id, String version, List<MetaBundleInfo> meta) {
        this.id = id;
        this.version = version;
        this.meta = meta;
        String tempZip0Md5 = null;
        try {
            // Any exception is caught and passed to j.a, leaving zip0Md5 null so construction
            // never fails here.
            tempZip0Md5 = com.meituan.android.mrn.engine.MRNBundleManager.sharedInstance().getZip0Md5(id, version);
        } catch (Exception e) {
            com.meituan.android.mrn.monitor.j.a("mrn_bundle_getZip0Md5_report_error", e);
        }
        zip0Md5 = tempZip0Md5;
    }
}
