/*
 * Single-method interface through which the host hands string key-value parameters to MRN.
 */
package com.meituan.android.mrn.config;

import java.util.Map;

/** Extra parameters the host adds to MRN pages' requests. */
public interface ParamsProvider {
    Map<String, String> getParams();
}
