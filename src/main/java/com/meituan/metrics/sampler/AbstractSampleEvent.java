/*
 * Adds a source marker and one shared two-decimal format to the event base.
 */
package com.meituan.metrics.sampler;

import com.meituan.metrics.model.AbstractEvent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An event built from repeated samples; values are written with two decimals.
 */
public abstract class AbstractSampleEvent extends AbstractEvent {
    /**
     * Where the samples came from (e.g. 2 page sampling).
     */
    public int sourceType;
    /**
     * US symbols keep the decimal separator a dot whatever the device locale: 3.14159 formats as
     * 3.14 and 5 as 5.00.
     */
    public static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
}
