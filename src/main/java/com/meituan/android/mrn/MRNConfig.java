/*
 * Implemented by the host app to hand its list of ReactPackage instances to MRN.
 */
package com.meituan.android.mrn;

import com.facebook.react.ReactPackage;

import java.util.List;

/** The host's MRN settings: the React packages every MRN page loads. */
public interface MRNConfig {
    List<ReactPackage> getReactPackages();
}
