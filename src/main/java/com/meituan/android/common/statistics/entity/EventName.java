package com.meituan.android.common.statistics.entity;

/** Kinds of analytics events. */
public enum EventName {
    /** Page view. */
    PAGE_VIEW,
    /** Module view. */
    MODEL_VIEW,
    /** Module click. */
    CLICK,
    /** Business event (generic "mge"). */
    MGE,
    /** Order event. */
    ORDER,
    /** Payment event. */
    PAY
}
