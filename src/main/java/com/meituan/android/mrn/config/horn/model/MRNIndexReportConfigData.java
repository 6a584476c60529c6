package com.meituan.android.mrn.config.horn.model;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public class MRNIndexReportConfigData {
    /**
     * Boxed Booleans can be null, which keeps an absent value distinct from false.
     */
    public Boolean mrnLXReportEnable;
    public Boolean mrnReportPageStartTimeEnable;
    public Boolean mrnReportBundleLoadTimeEnable;
    public List<String> reportInitialPropsBundleWhiteList;

    /**
     * Fallback values. The whitelist comes from Arrays.asList, so it is fixed-size and adding or
     * removing entries throws.
     */
    public static MRNIndexReportConfigData DEFAULT = new MRNIndexReportConfigData();
    static {
        DEFAULT.mrnLXReportEnable = true;
        DEFAULT.mrnReportPageStartTimeEnable = true;
        DEFAULT.mrnReportBundleLoadTimeEnable = true;
        DEFAULT.reportInitialPropsBundleWhiteList = Arrays.asList("rn_group_mrn-gamevideo", "rn_group_mrn-gamevideo-series",
                "rn_group_mrn-gamevideo-tag", "rn_group_mrn-gamevideo-author");
    }
}
