/*
 * Builds one request parameter from a list of option objects, each supplying its service value
 * through ValueHolder.
 */
package com.sankuai.meituan.mapsdk.internal;

/** Joins the service values of query options into one parameter. (The SDK names this helper so.) */
public final class ProcessLockFactory {

    /** An option that stands for a value of the search service. */
    public interface ValueHolder {
        String getValue();
    }

    private ProcessLockFactory() {
    }

    /** The options' values joined by the separator (nulls skipped); null when there are none. */
    public static String join(String separator, ValueHolder... values) {
        if (values == null || values.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ValueHolder v : values) {
            // Null holders and null values are skipped, and getValue is called again below, so it
            // should return the same text each time.
            if (v == null || v.getValue() == null) {
                continue;
            }
            // The separator goes only between appended values, so skipped entries leave no doubled
            // or leading separator. With separator "|" and values "a", null, "b", the result is
            // "a|b"; if every value is null, the result is null.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(v.getValue());
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
