/*
 * Splits the semicolon-separated string from the Alipay SDK and takes from each part the text
 * inside its key's braces; toString rebuilds the same form.
 */
package com.calrevex.pay;

import android.text.TextUtils;

/**
 * The result string the Alipay SDK returns from a pay call, split into its parts. The string has
 * the form {@code resultStatus={9000};memo={...};result={...}}; a part that is missing stays "".
 */
public class Result {

    public String resultStatus = "";
    public String memo = "";
    public String result = "";

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            // A part that starts with resultStatus also starts with result, so it is excluded here
            // to keep result from taking the status value.
            if (resultParam.startsWith("result")) {
                if (!resultParam.startsWith("resultStatus")) {
                    result = gatValue(resultParam, "result");
                }
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * The value runs from just after key={ to the last } in the part. For memo={abc} that gives
     * abc, and a part with no closing brace after the prefix gives "".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
