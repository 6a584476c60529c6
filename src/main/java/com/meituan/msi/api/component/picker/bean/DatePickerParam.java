/*
 * Picker request data. current and the range bounds are text whose precision follows fields, and a
 * null range leaves the bounds unset.
 */
package com.meituan.msi.api.component.picker.bean;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A date picker: fields "year", "month" or "day"; dates as text in that precision.
 */
@MsiSupport
public class DatePickerParam {
    public String fields;
    public String current;
    public Range range;

    @MsiSupport
    public static class Range {
        public String start;
        public String end;
    }
}
