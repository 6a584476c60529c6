package com.meituan.android.mrn.base.service.babel;

/**
 * Extra data a caller may attach to a Babel report request.
 */
public class MrnBabelReportParamExtra {
}
