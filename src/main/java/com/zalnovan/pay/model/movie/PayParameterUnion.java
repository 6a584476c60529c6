package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * Read-only holder with no setters or defaults, so any getter may return null.
 */
public class PayParameterUnion implements UnProguardable {

    private String payNo;

    private String httpMethod;

    private String httpEncoding;

    private String payUrl;

    private List<PayParam> payParams;

    public String getPayNo() {
        return payNo;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getHttpEncoding() {
        return httpEncoding;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public List<PayParam> getPayParams() {
        return payParams;
    }

    /**
     * Returns the value of the first entry whose name equals "tn" ignoring case. Null entries are
     * skipped. The result is null when the list is null or empty or nothing matches. A match can
     * also return a null value. Example: [{"TN","a"},{"tn","b"}] gives "a".
     */
    public String getTn() {
        String tn = null;
        if (payParams != null && !payParams.isEmpty()) {
            for (int i = 0; i < payParams.size(); i++) {
                PayParam payParam = payParams.get(i);
                if (payParam != null && "tn".equalsIgnoreCase(payParam.paramName)) {
                    tn = payParam.paramValue;
                    break;
                }
            }
        }

        return tn;
    }

    public static class PayParam implements UnProguardable {

        private String paramName;

        private String paramValue;

        public String getParamValue() {
            return paramValue;
        }

        public String getParamName() {
            return paramName;
        }
    }

}
