package com.meituan.android.mrn.update;

import androidx.annotation.Keep;

@Keep
public class MetaBundleInfo {
    public final String bundleName;
    public final String version;
    public final String bundleVersion;

    public final String zip0Md5;

    public MetaBundleInfo(String bundleName, String version) {
        this.bundleName = bundleName;
        this.version = version;
        // bundleVersion always equals version.
        this.bundleVersion = version;
        String tempZip0Md5 = null;
        try {
            // Any exception is caught and passed to j.a, leaving zip0Md5 null so construction
            // never fails here.
            tempZip0Md5 = com.meituan.android.mrn.engine.MRNBundleManager.sharedInstance().getZip0Md5(bundleName, version);
        } catch (Exception e) {
            com.meituan.android.mrn.monitor.j.a("mrn_bundle_getZip0Md5_report_error", e);
        }
        zip0Md5 = tempZip0Md5;
    }
}
